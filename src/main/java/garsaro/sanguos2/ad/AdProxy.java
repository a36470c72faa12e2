/*
 * Runs rewarded-video ads for the game's web page and reports results back to it through
 * JavaScript. init starts the device-identifier SDK and the ad SDK once, and show asks the TON
 * instance to load an ad. TON then reports back through the package-private callbacks: a
 * successful load goes straight to playback, a failure posts a retry message, and a close with a
 * reward grants 20 gems. isLoading stops overlapping loads, and isGetReward allows one grant per
 * show call.
 */
package garsaro.sanguos2.ad;

import android.util.Log;

import garsaro.sanguos2.MainActivity;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class AdProxy {
    private final MainActivity context;
    /**
     * Created with this proxy, so every listener event from TON comes back to the callback methods
     * below.
     */
    private final TON ton;
    /**
     * Cleared by each show call and set on the first grant, so a repeated close callback cannot
     * add gems twice.
     */
    private boolean isGetReward = false;
    /**
     * True from the moment ton.load is requested until a success or failure callback arrives.
     */
    private boolean isLoading = false;
    /**
     * Set before any SDK work, so later init calls return early even if ton.init throws.
     */
    private boolean isInit = false;

    public AdProxy(MainActivity context) {
        this.context = context;
        this.ton = new TON(context, this);
    }

    /**
     * Registers the embedded certificate before starting the identifier SDK; the OAID is only
     * logged when onSupport delivers it, never stored.
     */
    private void initOaid() {
        String cert = "-----BEGIN CERTIFICATE-----\n" +
                "MIIFhzCCA2+gAwIBAgICZpcwDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO\n" +
                "MRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf\n" +
                "U0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B\n" +
                "CQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMzA4MDIxMTM2MzZaFw0yNDA4MDIxMTM2\n" +
                "MzZaMHoxCzAJBgNVBAYTAkNOMRAwDgYDVQQIDAdCZWlqaW5nMRAwDgYDVQQHDAdC\n" +
                "ZWlqaW5nMQ0wCwYDVQQKDARidGtqMRowGAYDVQQDDBFmdW4uc2FuZ3VvczIucGxh\n" +
                "eTEcMBoGCSqGSIb3DQEJARYNY3dsb29nQHFxLmNvbTCCAiIwDQYJKoZIhvcNAQEB\n" +
                "BQADggIPADCCAgoCggIBALIYL1PcZbgFKy+dU2pvz4eWeMkBC9M93sfXebV/3jm5\n" +
                "SxRhgxppm4gJiNvip59lTJCDLEFRNh8E5OkTtxx1w2hmAKnTlFOeDfTO+RzimNrA\n" +
                "kiQ14gLY0aU3tGq47gpr/TotK6rk35t8vvwTQzBkCKejFKzB//I1jlHUsnZvcjsG\n" +
                "dbutVJvspsHRDjPkqa4nTiE9WXsG1J19We+dFVMENGb9wyDK6kSX4IIZbwdR6PM8\n" +
                "d0d4dErWvHt+7BAj7mOAyYNhE1dkPgCYnS8KW6tBHlq83bE67EHwdu0H6VCK2w2d\n" +
                "AK9hjVenizsW1+ZPonMM1D/+9GBfFis5pUV+hj+6Cs75J9m2p6P6Z0pHcqA5oADv\n" +
                "m3zNwl8zpYats8mXfEdzZuEPiQbBGRMBwcntZA4itbPzkI8J8ihiHydmUGWwI1qY\n" +
                "kmHo+XacC2ad8y0O5hkmj/ZAron8oW3LCxgh6RTp+JGwlpq6cF/mwP0jFu8lxFEH\n" +
                "4dEKzJIpgSDzPteWH3R8eKZ9SBPQa3jj+j6fM+HsKr0DLp1a0zFgXHvxnV6lqk4l\n" +
                "1Q2llYgRPzBAeuImZsnXxOWJ0ZEBbzmRbaRrZyvi7oR3rwlBr6c36RtLR0N6684E\n" +
                "Y6yKqoLLlp4DSjPzwdFZYiBrTY8tNlsSzg91is3MdYIhKOeTfgqnDDFglSfpmnLX\n" +
                "AgMBAAGjEDAOMAwGA1UdEwEB/wQCMAAwDQYJKoZIhvcNAQELBQADggIBAGq1k9CG\n" +
                "Nin/IfqF0pSO1XEbXLEWrBuj6L7UoSqNnjjiUx7zhmfeg2uMKXzVBq7cVYUmCmup\n" +
                "qDMH3n0PKr3lhJShD+hGYhQG81VNj9SmzkN7CbvZROY3BeETp1MCZ5HrjAVNlMYn\n" +
                "p2SYy5fv7xIPNuZN2z682HVsN86Oe50XdF7osUXMatEeDLVoJPJF2B1Vt9S2Fonl\n" +
                "+NN4b0FkTnXrd40qXaM+q39PbBQ1AgW6qT3kR9g0wrHcH3tk7ycIJ6D7VU5QF47o\n" +
                "GaDnisfzR96gLeTakk6UtN7VbDm2uXE/Z2H4BcI1XNdqa3Ev76BZBJwOKX5pxTpA\n" +
                "LMjRIv7pHDbLQDHbuiVDsgo+DF2sN1J6MpgIGoOhwD/4p8Hkwqm9U2xDyzmIMa7T\n" +
                "3eaTvzfwVMxgzIV8B99zGcdY8i5crfVvEZuyH1FJ6P3Nke+eDAhzf3MMhexrUqwL\n" +
                "WA9oSe6rPpucWfWVyDuryA/EgmiJMjdOWXY9SGVGsERjoKweqvZ4MLuq2in0VasX\n" +
                "MHrsfBZSrzm48H5MCGYsI3UqmBFNFYzz2H8ZUUOmKvD1bR0oCbhI3O9Fnjq94Cao\n" +
                "tJ/0vXGHQ6y0HtlBp7TrB4OPK9FkH3bDhAAqNa+fP8Uct0qFxxEhoiQ1FtqHN+Nv\n" +
                "zpHmC2zASQcpJdTm6z+GwwY6MOKJLmOLAXYY\n" +
                "-----END CERTIFICATE-----\n";
        try {
            MdidSdkHelper.InitCert(context, cert);
            int code = MdidSdkHelper.InitSdk(context, false, true, false, false, new IIdentifierListener() {

                @Override
                public void onSupport(IdSupplier supplier) {
                    Log.i("AAA", "oaid=" + supplier.getOAID());
                }
            });
            // The returned status is only logged; nothing branches on it.
            Log.i("AAA", "oaid status code=" + String.valueOf(code));

        } catch (Exception e) {
            Log.e("AAA", e.getMessage());
        }
    }

    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;

        // 获取用户唯一标识oaid
        initOaid();

        // 初始化聚合广告
        ton.init();
    }

    /**
     * Repeated taps while a load is pending start no second load, but each tap still shows the
     * wait message.
     */
    public void show() {
        isGetReward = false;
        if (!isLoading) {//未加载或已经加载过了，重新加载
            isLoading = true;
            ton.load();
        }

        context.callJsOnUiThread("javascript:showMessage('即将播放，请稍等......')");
    }

    /**
     * Playback starts as soon as a load succeeds, so each completed load leads to exactly one
     * ton.show call.
     */
    void callbackLoadSuccess() {
        isLoading = false;
        ton.show();
    }

    /**
     * TON also calls this when playback fails, so the page shows the same retry message in both
     * cases.
     */
    void callbackLoadFail() {
        isLoading = false;
        context.callJsOnUiThread("javascript:showMessage('广告加载失败，请重试')");
    }

    /**
     * Example: after show, a close with hasReward true adds 20 gems and sets the flag; a second
     * close with true adds nothing until show is called again.
     */
    void callbackAdClose(boolean hasReward) {
        if (hasReward && !isGetReward) {//看见广告奖励
            isGetReward = true;
            context.callJsOnUiThread("javascript:addGem(20)");
        }
    }
}
