package cn.magicwindow;

import android.content.Context;

/**
 * Stand-in for MagicWindow's MWConfiguration (cn.magicwindow, an outside service that no registry serves): the
 * settings handed to MagicWindowSDK.initSDK.
 */
public class MWConfiguration {
    private final Context context;
    private String channel;
    private boolean logEnable;
    private boolean pageTrackWithFragment;

    public MWConfiguration(Context context) {
        this.context = context;
    }

    public MWConfiguration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public MWConfiguration setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean pageTrackWithFragment) {
        this.pageTrackWithFragment = pageTrackWithFragment;
        return this;
    }
}
