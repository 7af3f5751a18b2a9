/*
 * Gives pages static access to the one NDControlCenter held in sControlCenter, plus a shared map
 * of ContentMessages keyed by message id. Each showView and showPreView call hides the soft
 * keyboard, stores the given message, then forwards to the control center, so the message is
 * already in the map before the new page is attached. Methods that need the control center return
 * null, -1 or true, or do nothing, when it is absent.
 */
package com.nd.commplatform.controlcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

public class UtilControlView {
    protected static HashMap<Integer, ContentMessage> sMessageMap;

    protected static NDControlCenter sControlCenter;

    public static Intent getIntent() {
        if (sControlCenter == null) {
            return null;
        }
        return sControlCenter.getContext().getIntent();
    }

    public static Activity getContext() {
        if (sControlCenter == null) {
            return null;
        }
        return sControlCenter.getContext();
    }

    public static int getCategory() {
        if (sControlCenter == null) {
            return -1;
        }
        return sControlCenter.getCategory();
    }

    public static void showView(int aViewId, ContentMessage aMessage) {
        if (sControlCenter == null) {
            return;
        }
        hideSoftInput();
        // A null message stores nothing and leaves the map as it was.
        putMessage(aMessage);
        sControlCenter.showView(aViewId);
    }

    public static void showView(int aViewId, boolean aIsNew, ContentMessage aMessage) {
        if (sControlCenter == null) {
            return;
        }
        hideSoftInput();
        putMessage(aMessage);
        sControlCenter.showView(aViewId, aIsNew);
    }

    public static void showPreView(ContentMessage aMessage) {
        Log.d("91SDK", "showPreView");
        if (sControlCenter == null) {
            Log.d("91SDK", "sControlCenter is null");
            return;
        }
        hideSoftInput();
        putMessage(aMessage);
        // Uses the finishing back step, so leaving the last page closes the activity.
        sControlCenter.showPreView();
    }

    public static void showPreView(int aViewId, ContentMessage aMessage) {
        if (sControlCenter == null) {
            return;
        }
        hideSoftInput();
        putMessage(aMessage);
        sControlCenter.showPreView(aViewId);
    }

    public static void exit() {
        if (sControlCenter == null) {
            return;
        }
        sControlCenter.finish();
    }

    public static void hideSoftInput() {
        if (sControlCenter == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) sControlCenter.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires the helper and its window to be non-null.
        imm.hideSoftInputFromWindow(sControlCenter.getHelper().getWindow()
                .getWindowToken(),
                0);
    }

    public static boolean screenIsPortrait() {
        if (sControlCenter == null) {
            return true;
        }
        Display display = sControlCenter.getContext().getWindow()
                .getWindowManager()
                .getDefaultDisplay();
        // Height must exceed width: 720 by 1280 counts as portrait, and a square display counts as
        // landscape.
        return (display.getHeight() > display.getWidth()) ? true : false;
    }

    public static ContentMessage putMessage(ContentMessage aMessage) {
        if (aMessage == null) {
            return aMessage;
        }
        if (sMessageMap == null) {
            sMessageMap = new HashMap<Integer, ContentMessage>();
        }
        // A later message with the same id replaces the earlier one.
        sMessageMap.put(aMessage.getId(), aMessage);
        return aMessage;
    }

    public static ContentMessage getMessage(int aMessageId) {
        if (sMessageMap == null) {
            return null;
        }
        return sMessageMap.get(aMessageId);
    }

    public static ContentMessage removeMessage(int aMessageId) {
        if (sMessageMap == null) {
            return null;
        }
        ContentMessage temp = sMessageMap.get(aMessageId);
        if (temp != null) {
            // Clears the stored message's parameters before removing it, so any page still holding
            // that object can no longer read them.
            temp.remove();
        }
        return sMessageMap.remove(Integer.valueOf(aMessageId));
    }

    public static void removeMessage(ContentMessage aMessage) {
        if (sMessageMap == null) {
            return;
        }
        // Looks up by id, so a different object with the same id is still cleared; aMessage must
        // not be null.
        ContentMessage temp = sMessageMap.get(aMessage.getId());
        if (temp != null) {
            temp.remove();
        }
        sMessageMap.remove(Integer.valueOf(aMessage.getId()));
    }

}
