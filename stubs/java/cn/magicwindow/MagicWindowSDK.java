package cn.magicwindow;

/**
 * Stand-in for MagicWindowSDK (cn.magicwindow, an outside service that no registry serves): there is no service to
 * connect to, so initSDK only keeps the configuration.
 */
public class MagicWindowSDK {
    private static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }
}
