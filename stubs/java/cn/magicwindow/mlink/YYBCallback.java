package cn.magicwindow.mlink;

import android.content.Context;

/**
 * Stand-in for MagicWindow's YYBCallback (cn.magicwindow, an outside service that no registry serves): the answer
 * to checkYYB, whether a deep link was waiting for this install.
 */
public interface YYBCallback {
    void onSuccess();

    void onFailed(Context context);
}
