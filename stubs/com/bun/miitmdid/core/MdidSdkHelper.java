package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Stand-in for the MSA OAID SDK (device identifier service), which no registry serves here. The
 * app's certificate must parse and be within its validity dates; only then does InitSdk hand the
 * listener this device's id (its ANDROID_ID).
 */
public class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_CERT = 1;

    private static boolean certValid;

    public static boolean InitCert(Context context, String cert) {
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert.getBytes(StandardCharsets.US_ASCII)));
            certificate.checkValidity();
            certValid = true;
        } catch (Exception e) {
            certValid = false;
        }
        return certValid;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        if (!certValid) {
            return INIT_ERROR_CERT;
        }
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onSupport(() -> id);
        return INIT_OK;
    }
}
