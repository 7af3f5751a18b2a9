/*
 * Lists the skins of one hero. The hero arrives as a Serializable extra, and an optional load flag
 * defaults to false. initValue fetches the skins by the hero's code and binds a HeroSkinAdapter
 * built with that flag. When no hero was passed, the screen gets no title and no adapter.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.he.box.adapter.HeroSkinAdapter;
import com.nd.he.box.database.table.HeroSkinTable;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.view.delegate.HeroSkinActDelegate;

import java.util.List;

public class HeroSkinActivity  extends BaseActivity<HeroSkinActDelegate>{

    private HeroTable heroTable;

    private int heroCode;

    /**
     * Keys shared by both startActivity overloads and getIntentData. CODE_KEY is not read in this
     * class.
     */
    private static final String HERO_MODEL_KEY = "hero_model";
    private static final String LOAD_KEY = "load";
    private static final String CODE_KEY = "code";

    private HeroSkinAdapter skinAdapter;

    private boolean load;

    /**
     * This overload omits LOAD_KEY, so getIntentData reads load as false.
     */
    public static void startActivity(Context context , HeroTable heroTable){
        Intent i = new Intent(context,HeroSkinActivity.class);
        i.putExtra(HERO_MODEL_KEY,heroTable);
        context.startActivity(i);
    }

    public static void startActivity(Context context , HeroTable heroTable , boolean load){
        Intent i = new Intent(context,HeroSkinActivity.class);
        i.putExtra(HERO_MODEL_KEY,heroTable);
        i.putExtra(LOAD_KEY,load);
        context.startActivity(i);
    }

    @Override
    protected Class<HeroSkinActDelegate> getDelegateClass() {
        return HeroSkinActDelegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        heroTable = (HeroTable)getIntent().getSerializableExtra(HERO_MODEL_KEY);
        // heroCode stays 0 when no hero was passed.
        if(heroTable!=null)
            this.heroCode = heroTable.getCode();
        load = getIntent().getBooleanExtra(LOAD_KEY,false);
    }

    @Override
    protected void initValue() {
        super.initValue();
        CommonUI.init();
        // Title, skin query and adapter all depend on the hero; without one the list stays empty.
        if(heroTable!=null){
            viewDelegate.setTitle(heroTable.getName());
            List<HeroSkinTable> data = HeroSkinTable.getSkins(heroCode);
            skinAdapter = new HeroSkinAdapter(this,data,load);
            viewDelegate.bindAdapter(skinAdapter);
        }
    }
}
