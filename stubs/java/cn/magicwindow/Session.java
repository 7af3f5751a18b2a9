package cn.magicwindow;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for MagicWindow's Session (cn.magicwindow, an outside deep-link and analytics service that no registry
 * serves): session tracking is that service's; here the calls are accepted and record nothing.
 */
public class Session {

    public static void setAutoSession(Application application) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
