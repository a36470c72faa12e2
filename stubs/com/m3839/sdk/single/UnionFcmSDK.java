package com.m3839.sdk.single;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for 4399's sign-in / anti-addiction SDK, which is not rebuilt: no account server is
 * reached. It turns the activity to the asked orientation and answers later on the main thread
 * with a signed-in user. Only a test's own call to answerNext makes it answer a null user or a
 * failure, once.
 */
public class UnionFcmSDK {
    public static final int ERROR_INIT = 1;

    private static boolean nextSignedIn = true;
    private static String nextFailure;

    /** For tests: what the next init answers instead of a signed-in user. */
    public static void answerNext(boolean signedIn, String failure) {
        nextSignedIn = signedIn;
        nextFailure = failure;
    }

    public static void init(Activity activity, UnionFcmParam param, UnionV2FcmListener listener) {
        final boolean signedIn = nextSignedIn;
        final String failure = param.gameId == null || param.gameId.isEmpty() ? "no game id" : nextFailure;
        answerNext(true, null);
        new Handler(Looper.getMainLooper()).post(() -> {
            activity.setRequestedOrientation(param.orientation);
            if (failure != null) {
                listener.onFailed(ERROR_INIT, failure);
            } else {
                listener.onSucceed(signedIn ? new UnionFcmUser() : null);
            }
        });
    }
}
