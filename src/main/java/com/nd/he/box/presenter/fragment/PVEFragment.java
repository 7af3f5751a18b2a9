/*
 * Shows a searchable hero list read from PVEHeroTable and a radio group that switches to other
 * pages. initValue creates the adapter and gives it to the delegate. onLazyLoad fills the list
 * with every hero, and bindEvenListener wires up the tab listener, the search text watcher and the
 * clear button. mHeroAdapter is null until initValue runs, and both loading paths use it. Typed
 * text is filtered in afterTextChanged, which calls searchByContent only when the filtered keyword
 * differs from lastKeyword. The other tabs open their pages through the delegate and show a dialog
 * until each page first reports that it has loaded.
 */
package com.nd.he.box.presenter.fragment;

import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.nd.he.box.R;
import com.nd.he.box.adapter.PVEHeroListAdapter;
import com.nd.he.box.callback.RefreshCallBack;
import com.nd.he.box.database.table.PVEHeroTable;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.KeyboardUtils;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.view.delegate.PVEFragDelegate;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PVEFragment extends BaseFragment<PVEFragDelegate> implements TextWatcher {
    private PVEHeroListAdapter mHeroAdapter;
    /**
     * Keyword of the last search. It starts empty, so an empty box at startup causes no search,
     * and the same keyword twice in a row is searched only once.
     */
    private String lastKeyword = "";
    @Override
    protected void initValue() {
        super.initValue();
        // The adapter starts with a null list; getHeroData or searchByContent supply the rows
        // later.
        mHeroAdapter = new PVEHeroListAdapter(null,getActivity());
        viewDelegate.setHeroAdapter(mHeroAdapter);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        getHeroData();

    }
    private void getHeroData(){
        // The query and the adapter update both run inside activity.runOnUiThread, so the database
        // read happens on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<PVEHeroTable> tables = PVEHeroTable.getAllPVEHero();
                // A null or empty result shows the empty state, and the adapter is still given the
                // same value, null included.
                if(tables != null && tables.size() > 0){
                    viewDelegate.showEmptyState(false);
                }else{
                    viewDelegate.showEmptyState(true);
                }
                mHeroAdapter.updateHeroes(tables);
            }
        });

    }

    @Override
    protected Class<PVEFragDelegate> getDelegateClass() {
        return PVEFragDelegate.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setTabCheckListener(new checkedChangeListener());
        viewDelegate.addSearchWatcher(this);
        viewDelegate.setOnClickListener(this,R.id.clear_input);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Surrounding whitespace is trimmed first, so a box holding only spaces takes the empty
        // branch below.
        String key = s.toString().trim();
        if(key.length() != 0){
            // keep only latin letters and CJK characters
            Pattern pattern = Pattern.compile("[^a-zA-Z\\u4e00-\\u9fa5]+");
            Matcher matcher = pattern.matcher(key);
            // Example: "ab1 c" contains the run "1 ", so key becomes "abc" and is passed back
            // through setSearchText. Only input with a disallowed character is rewritten.
            if(matcher.find()){
                key = key.replaceAll("[^a-zA-Z\\u4e00-\\u9fa5]+","").trim();
                Log.e("sgl","ss-----");
                viewDelegate.setSearchText(key);
            }
            // The check uses the filtered key, so typing a character that gets stripped (a digit
            // after "abc") searches nothing new.
            if(!key.equals(lastKeyword)){
                Log.e("sgl","ff-----");
                viewDelegate.showClearButton();
                // searchByContent reads the keyword back through viewDelegate.getSearchText()
                // rather than receiving key, so it depends on the delegate's current text.
                searchByContent();
                lastKeyword = key;
            }
        }else{
            // Clearing the box resets lastKeyword to empty, so the next non-empty key always
            // searches again.
            if(!key.equals(lastKeyword)){
                viewDelegate.hideClearButton();
                searchByContent();
                lastKeyword = key;
            }

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // After the super call, only clear_input is handled here; it asks the delegate to reset
        // the search.
        switch (v.getId()){
            case R.id.clear_input:
                viewDelegate.resetSearch();
                break;
        }
    }


    /**
     * Maps each checked radio id to a delegate page. rbtn_yxtj simply shows the hero list. Every
     * other branch uses its own loaded flag on the delegate and a RefreshCallBack that marks the
     * page loaded.
     */
    private class checkedChangeListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if(checkedId == R.id.rbtn_yxtj){
                viewDelegate.showHeroList();
            }else if(checkedId == R.id.rbtn_hdyj){
                // The dialog is shown only while the page's loaded flag is false, and the callback
                // sets the flag, so later visits to this tab skip the dialog.
                if(!viewDelegate.hdyjLoaded) showDialog();
                viewDelegate.showHdPage(new RefreshCallBack() {
                    @Override
                    public void refresh() {
                        // The callback can arrive after the activity has finished or the delegate
                        // is gone; it returns then, leaving the dialog and the flag untouched.
                        if(activity == null || activity.isFinishing() || viewDelegate == null){
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                if(viewDelegate != null) viewDelegate.hdyjLoaded = true;
                            }
                        });

                    }
                });
            }else if(checkedId == R.id.rbtn_xzsl){
                // Same flow as the branch above, with xzslLoaded as the flag.
                if(!viewDelegate.xzslLoaded) showDialog();
                viewDelegate.showXzPage(new RefreshCallBack() {
                    @Override
                    public void refresh() {
                        if(activity == null || activity.isFinishing() || viewDelegate == null){
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                viewDelegate.xzslLoaded = true;
                            }
                        });
                    }
                });
            }else if(checkedId == R.id.rbtn_yhjt){
                // Same flow, with yhjtLoaded as the flag.
                if(!viewDelegate.yhjtLoaded) showDialog();
                viewDelegate.showYhPage(new RefreshCallBack() {
                    @Override
                    public void refresh() {
                        if(activity == null || activity.isFinishing() || viewDelegate == null){
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                viewDelegate.yhjtLoaded = true;
                            }
                        });
                    }
                });
            }else if(checkedId == R.id.rbtn_mxzl){
                // Same flow, with mxzlLoaded as the flag.
                if(!viewDelegate.mxzlLoaded) showDialog();
                viewDelegate.showMxPage(new RefreshCallBack() {
                    @Override
                    public void refresh() {
                        if(activity == null || activity.isFinishing() || viewDelegate == null){
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                viewDelegate.mxzlLoaded = true;
                            }
                        });
                    }
                });
            }else if(checkedId == R.id.rbtn_jjc){
                // Same flow, with jjcLoaded as the flag.
                if(!viewDelegate.jjcLoaded) showDialog();
                viewDelegate.showJjcPage(new RefreshCallBack() {
                    @Override
                    public void refresh() {
                        if(activity == null || activity.isFinishing() || viewDelegate == null){
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                viewDelegate.jjcLoaded = true;
                            }
                        });
                    }
                });
            }
        }
    }


    /**
     * An empty keyword reloads every hero; any other keyword is filtered through
     * getHeroListByCondition. The soft keyboard is hidden after each search.
     */
    private void searchByContent(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String key = viewDelegate.getSearchText();
                if(StringUtil.isEmpty(key)){
                    mHeroAdapter.updateHeroes(PVEHeroTable.getAllPVEHero());
                }else{
                    mHeroAdapter.updateHeroes(PVEHeroTable.getHeroListByCondition(key));
                }
                KeyboardUtils.hideKeyboard(activity);
            }
        });
    }

}
