/*
 * Reads an app asset by relative path synchronously and passes all its bytes to callback.success.
 * Any exception, including one thrown by success itself, leads to callback.fail.
 */
package garsaro.sanguos2.http;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Http {
    public static void send(String path, Activity activity, HttpCallback callback) {
        try {
            InputStream is = activity.getAssets().open(path);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int m;
            // Copies chunks of up to 1024 bytes until read returns -1.
            while ((m = is.read(buffer, 0, 1024)) != -1) {
                byteArrayOutputStream.write(buffer, 0, m);
            }
            byteArrayOutputStream.flush();
            is.close();
            callback.success(byteArrayOutputStream.toByteArray());
        } catch (Exception exception) {
            exception.printStackTrace();
            callback.fail();
        }
    }
}
