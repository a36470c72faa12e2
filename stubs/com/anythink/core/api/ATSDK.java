package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for TopOn's ad SDK entry point (not served by any registry here). It keeps its settings
 * and remembers the application it was initialised for; ads of other applications fail to load.
 */
public class ATSDK {
    private static String channel;
    private static boolean networkLogDebug;
    private static Context initialised;

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void init(Context context, String appId, String appKey) {
        initialised = context.getApplicationContext();
    }

    /** Whether init has run for this context's application. */
    public static boolean isInitialised(Context context) {
        return initialised != null && initialised == context.getApplicationContext();
    }
}
