package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Stand-in for TopOn's reward video ad: no ad network is reached. It answers later on the main
 * thread, as the real service does: a load fails until ATSDK.init has run, and a loaded ad plays
 * through to its reward and close.
 */
public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATRewardVideoExListener listener;
    private boolean loaded;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (ATSDK.isInitialised(context)) {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailed(new AdError("ATSDK.init has not run, placement " + placementId));
            }
        });
    }

    public void show(Activity activity) {
        handler.post(() -> {
            ATAdInfo info = new ATAdInfo();
            if (!loaded) {
                listener.onRewardedVideoAdPlayFailed(new AdError("no ad loaded, placement " + placementId), info);
                return;
            }
            loaded = false;
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
