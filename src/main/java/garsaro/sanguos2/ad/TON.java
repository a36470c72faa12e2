/*
 * Wraps the TopOn SDK's rewarded video for AdProxy. init sets the channel, turns off network debug
 * logging and starts the SDK with the application context. load creates the placement's ad object
 * and listener on first use, then requests an ad. show clears the reward flag and plays the ad.
 * The listener forwards load success and both load and playback failures to the proxy, and on
 * close passes whether onReward fired since the last show.
 */
package garsaro.sanguos2.ad;

import android.content.Context;
import android.util.Log;

import garsaro.sanguos2.MainActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

//TopOn广告
public class TON implements IAd {

    private final MainActivity context;
    private final AdProxy proxy;
    /**
     * Written by onReward, cleared by show and read on close, so it covers only the current
     * playback.
     */
    private boolean hasReward=false;

    TON(MainActivity context, AdProxy proxy) {
        this.context = context;
        this.proxy = proxy;
    }

    @Override
    public void init() {
        ATSDK.setChannel("3839");
        // 关闭广告平台的调试日志
        ATSDK.setNetworkLogDebug(false);
        // 初始化SDK
        ATSDK.init(context.getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_KEY");
    }

    /**
     * Stays null until the first load; after that, the same object and listener are reused for
     * every load.
     */
    ATRewardVideoAd rewardVideoAd;

    private void initRewardAd() {
        rewardVideoAd = new ATRewardVideoAd(context,"YOUR_PLACEMENT_ID");
        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            // 加载广告成功时触发
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i("AAA","topon video loaded");

                // The proxy responds by calling show right away, so there is no separate step
                // between preload and display.
                proxy.callbackLoadSuccess();
            }

            // 加载广告失败时触发
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.i("AAA","topon load error: " + adError.getDesc());

                proxy.callbackLoadFail();
            }

            // 广告开始播放时触发
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
            }

            // 广告结束播放时触发
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            }

            // 广告播放失败时触发
            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                Log.i("AAA","topon show error: " + adError.getDesc());

                // Playback failure goes through the load-failure path, which clears the proxy's
                // loading flag so the next show can reload.
                proxy.callbackLoadFail();
            }

            // 用户点击广告时触发
            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {

            }

            // 广告关闭时触发
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                Log.i("AAA","topon close");

                // False here means onReward did not fire during this playback, so the proxy grants
                // nothing.
                proxy.callbackAdClose(hasReward);
            }

            // 广告激励发放时触发
            @Override
            public void onReward(ATAdInfo adInfo) {
                Log.i("AAA","topon get reward");

                hasReward=true;
            }

            @Override
            public void onAgainReward(ATAdInfo adInfo) {
            }

            // 开发者开始AgainPlay时触发
            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo adInfo) {
            }

            // 开发者AgainPlay播放结束时触发
            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo adInfo) {

            }

            // 开发者AgainPlay播放失败时触发
            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo adInfo) {

            }

            // 开发者AgainPlay时点击时触发
            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo adInfo) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo,ATNetworkConfirmInfo networkConfirmInfo) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {

            }
        });
    }

    @Override
    public void load() {
        // Lazy creation means show must follow at least one load; before that, rewardVideoAd is
        // null.
        if (rewardVideoAd == null) {
            initRewardAd();
        }
        rewardVideoAd.load();
    }

    @Override
    public void show() {
        // 每次播放前清除上一次的激励状态
        hasReward=false;
        // Displays the ad over the activity passed to the constructor.
        rewardVideoAd.show(context);
    }
}
