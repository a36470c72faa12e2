/*
 * Starts the third-party SDK as soon as it is constructed, passing a fixed game id and landscape
 * orientation, and reports the result to MainActivity. A non-null user runs the page's login()
 * script; a null user or an init failure closes the activity.
 */
package garsaro.sanguos2;

import android.content.pm.ActivityInfo;

import com.m3839.sdk.single.UnionFcmParam;
import com.m3839.sdk.single.UnionFcmSDK;
import com.m3839.sdk.single.UnionFcmUser;
import com.m3839.sdk.single.UnionV2FcmListener;

public class LoginUtil {

    /**
     * Kept so the listener callbacks, which arrive after the constructor returns, can reach the
     * activity.
     */
    private final MainActivity context;
    public LoginUtil(final MainActivity activity) {
        context = activity;
        // 初始化参数
        UnionFcmParam param = new UnionFcmParam.Builder()
                .setGameId("9236")
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                .build();
        // 初始化SDK
        UnionFcmSDK.init(activity, param, new UnionV2FcmListener() {
            @Override
            public void onSucceed(UnionFcmUser data) {
                if (data != null) {
                    // callJsOnUiThread posts the script to the UI thread, so this works whichever
                    // thread delivers the callback.
                    context.callJsOnUiThread("javascript:login()");
                } else {
                    context.finish();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // 初始化失败
                context.finish();
            }
        });

    }

}
