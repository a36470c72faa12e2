package com.m3839.sdk.single;

/** Stand-in for 4399's sign-in / anti-addiction SDK callback. */
public interface UnionV2FcmListener {
    void onSucceed(UnionFcmUser user);

    void onFailed(int code, String msg);
}
