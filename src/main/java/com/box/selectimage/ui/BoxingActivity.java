/*
 * Hosts BoxingFragment in a FrameLayout built in code and passes the launch extras on as the
 * fragment's arguments.
 */
package com.box.selectimage.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * 选图界面，界面内容在 BoxingFragment 中
 */
public class BoxingActivity extends FragmentActivity {

    /**
     * The container needs an id so the fragment transaction can find it.
     */
    private static final int CONTAINER_ID = 0x7f0b7001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would make a duplicate.
        if (savedInstanceState == null) {
            BoxingFragment fragment = new BoxingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
        }
    }
}
