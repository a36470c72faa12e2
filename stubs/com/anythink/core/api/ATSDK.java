package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for TopOn's ad SDK entry point (not served by any registry here). It reaches no ad
 * network, so channel and log settings change nothing; it remembers the application it was
 * initialised for, and ads of other applications fail to load.
 */
public class ATSDK {
    private static Context initialised;

    public static void setChannel(String channel) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void init(Context context, String appId, String appKey) {
        initialised = context.getApplicationContext();
    }

    /** Whether init has run for this context's application. */
    public static boolean isInitialised(Context context) {
        return initialised != null && initialised == context.getApplicationContext();
    }
}
