/*
 * Computes two identity values. verifyMD5 hashes the app's first signing certificate with MD5,
 * compares the lowercase hex with a fixed string, and returns false on any error. getDeviceId
 * hashes the Android ID joined to a UUID built from build properties with SHA-1. It returns 40
 * uppercase hex digits, falling back to a fixed id when there is no input or hashing fails.
 */
package garsaro.sanguos2;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

class Sign {

    /**
     * Returns null when the package lookup fails. verifyMD5 then throws at sign[0] and its catch
     * returns false.
     */
    private static Signature[] getSignatures(Activity activity) {
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return pi.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    static Boolean verifyMD5(Activity activity) {
        Signature[] sign = getSignatures(activity);
        try {
            //拿到签名证书结果集.验证时只用了[0]
            String CERT_MD5 = "8ac13f7391e27278c17e319462b233b4";
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            msgDigest.update(sign[0].toByteArray());
            byte[] byteArray = msgDigest.digest();
            StringBuilder md5StrBuff = new StringBuilder(byteArray.length * 2);

            // Pads each byte to two hex digits, so 0x0a becomes "0a" rather than "a" and the
            // 16-byte digest always gives 32 characters.
            for (byte aByteArray : byteArray) {
                if (Integer.toHexString(0xFF & aByteArray).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByteArray));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
                }
            }
            //检验签名MD5是不是有效
            return md5StrBuff.toString().equals(CERT_MD5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    static String getDeviceId(Activity activity) {
        String id = "";
        try {
            id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String serial = "";
        try {
            // Each term is a length mod 10, i.e. one digit, so the result is "12345" followed by
            // five digits. For example, a 7-character BOARD contributes "7".
            String devIdShort = "12345" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10 + Build.ID.length() % 10 ;
            // Both UUID halves come from String.hashCode ints, each widened to a long.
            UUID uuid = new UUID(devIdShort.hashCode(), Build.SERIAL.hashCode());
            serial = uuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //使用中间值补足uuid位数
        String uuidString = id + serial;
        String deviceId = null;
        // uuidString is empty only if the Android ID and the serial are both empty. deviceId then
        // stays null and the fallback below applies.
        if(uuidString.length()>0) {
            try {
                //使用SHA-1算法，生成40位的ID
                MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                messageDigest.reset();
                messageDigest.update(uuidString.getBytes(StandardCharsets.UTF_8));
                byte[] byteArray = messageDigest.digest();
                StringBuilder sha1StrBuff = new StringBuilder();
                for (byte b : byteArray) {
                    if (Integer.toHexString(0xFF & b).length()==1){
                        sha1StrBuff.append("0").append(Integer.toHexString(0xFF & b));
                    } else{
                        sha1StrBuff.append(Integer.toHexString(0xFF & b));
                    }
                }
                // SHA-1 gives 20 bytes, so with two-digit padding this is always 40 uppercase hex
                // characters.
                deviceId = sha1StrBuff.toString().toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Covers both an empty input and a hashing failure, so callers never get null or "".
        if(deviceId==null||deviceId.length()==0) {
            deviceId = "SANGUOS2";
        }
        return deviceId;
    }
}
