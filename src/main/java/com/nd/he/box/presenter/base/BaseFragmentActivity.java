/*
 * Hosts a single Fragment chosen at launch time. startActivity packs the fragment's class name and
 * an optional argument Bundle into the Intent, and initValue reads them back. It then instantiates
 * the fragment by reflection and adds it to R.id.work_area. The FRAGMENT_CLASS and FRAGMENT_ARGS
 * keys are the contract between the two halves, and a fragment is created only while the container
 * is empty.
 */
package com.nd.he.box.presenter.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.he.box.R;

/**
 * 通用的 Fragment 容器页：按类名创建 Fragment，参数原样交给它，放进 R.id.work_area。
 */
public class BaseFragmentActivity extends BaseActivity<BaseFragActDelegate> {

    public static final String FRAGMENT_CLASS = "fragment_class";
    public static final String FRAGMENT_ARGS = "fragment_args";

    /**
     * fragmentClass must not be null, because its name is read at once; a null bundle simply
     * leaves the FRAGMENT_ARGS extra out.
     */
    public static void startActivity(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, BaseFragmentActivity.class);
        intent.putExtra(FRAGMENT_CLASS, fragmentClass.getName());
        if (bundle != null) {
            intent.putExtra(FRAGMENT_ARGS, bundle);
        }
        // A context that is not an Activity has no task to start into, and Android rejects such a
        // start unless NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Class<BaseFragActDelegate> getDelegateClass() {
        return BaseFragActDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // 重建时 FragmentManager 会自己恢复原来的 Fragment
        if (getSupportFragmentManager().findFragmentById(R.id.work_area) == null) {
            String className = getIntent().getStringExtra(FRAGMENT_CLASS);
            // Fragment.instantiate needs a public no-argument constructor on the named class; when
            // FRAGMENT_ARGS is absent the bundle is null and no arguments are set.
            Fragment fragment = Fragment.instantiate(this, className, getIntent().getBundleExtra(FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.work_area, fragment).commit();
        }
    }
}
