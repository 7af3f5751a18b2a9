/*
 * Numeric result codes for the recorder, starting at 1000 for success, and their user-facing text,
 * read from string resources through the given context.
 */
package com.nd.he.box.widget.audio;

import android.content.Context;
import android.content.res.Resources;

import com.nd.he.box.R;

/**
 * Defines error codes
 */
public class ErrorCode {
    public final static int SUCCESS = 1000;
    public final static int ERROR_NO_SDCARD = 1001;
    public final static int ERROR_RECORD_STATE = 1002;
    public final static int ERROR_IO = 1003;
    public final static int ERROR_PERMISSION = 1004;

    /**
     * SUCCESS gets the literal "success"; ERROR_IO and any unlisted code fall through to the
     * unknown-error text.
     */
    public static String getMessage(Context context, int errorCode) throws Resources.NotFoundException {
        String str = "";
        switch (errorCode) {
            case SUCCESS:
                str = "success";
                break;
            case ERROR_NO_SDCARD:
                str = context.getResources().getString(R.string.error_no_sdcard);
                break;
            case ERROR_RECORD_STATE:
                str = context.getResources().getString(R.string.error_state_record);
                break;
            case ERROR_PERMISSION:
                str =context.getResources().getString(R.string.audio_error_tip);
                break;
            default:
                str = context.getResources().getString(R.string.error_unknown);
                break;
        }
        return str;
    }
}
