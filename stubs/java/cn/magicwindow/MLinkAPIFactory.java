package cn.magicwindow;

import android.content.Context;

import cn.magicwindow.mlink.MLinkAPI;

/**
 * Stand-in for MagicWindow's MLinkAPIFactory (cn.magicwindow, an outside service that no registry serves): hands
 * out the deep-link router.
 */
public class MLinkAPIFactory {

    public static MLinkAPI createAPI(Context context) {
        return new MLinkAPI(context);
    }
}
