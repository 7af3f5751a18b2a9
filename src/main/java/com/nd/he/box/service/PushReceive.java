/*
 * Activity with no UI of its own: it reads the MessageEntry extra stored under MESSAGE, passes it
 * to PushUtil.handleMessage and finishes at once. The launching intent must carry extras.
 */
package com.nd.he.box.service;

import android.app.Activity;
import android.os.Bundle;

import com.nd.he.box.model.entity.MessageEntry;

public class PushReceive extends Activity {

    public static final String MESSAGE = "message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageEntry msgEntity = (MessageEntry) getIntent().getExtras().getSerializable(MESSAGE);
        PushUtil.handleMessage(msgEntity);
        finish();
    }
}
