/*
 * Hosts the game as a local web page in a WebView and bridges it to native code. Once the page
 * finishes loading, beginGame fetches the app script, passes it through the native unzip and then
 * zlib inflation, and evaluates the text in the page. The page calls back through the "Android"
 * object for saves, ads, login, device id, word checks, links and help. Lifecycle methods tell the
 * page when the app enters or leaves the background. callJsOnUiThread is how native callbacks run
 * script in the page.
 */
package garsaro.sanguos2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import garsaro.sanguos2.ad.AdProxy;
import garsaro.sanguos2.http.Http;
import garsaro.sanguos2.http.HttpCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.zip.InflaterInputStream;

public class MainActivity extends Activity {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long exitTime = 0;
    public WebView browser;
    static {
        // Loaded in a static block so the native unzip method is bound before any instance exists.
        System.loadLibrary("game");
    }
    /**
     * Implemented in the "game" library. beginGame treats an empty result as nothing to run.
     */
    public native byte[] unzip(byte[] data, Activity activity);
    private AdProxy adProxy;

    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        System.loadLibrary("msaoaidsec");
        adProxy = new AdProxy(MainActivity.this);
        browser = new WebView(this);
        browser.setBackgroundColor(Color.TRANSPARENT);
        this.setContentView(browser);
        WebSettings webSettings = browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        browser.addJavascriptInterface(new JavascriptObject(), "Android");

        // onPageFinished fires on each completed load, so every page load starts another fetch and
        // evaluation of the script.
        browser.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                beginGame();
            }
        });
        // The "?v=" timestamp makes each launch request a distinct URL.
        browser.loadUrl("file:///android_asset/dist/index.html?v="+(new Date().getTime()));
    }

    /**
     * Runs only after the page has loaded, because the decoded script is evaluated into that page.
     */
    private void beginGame() {
        Http.send("dist/js/app.js", this, new HttpCallback() {
            @Override
            public void success(byte[] bytes) {
                InflaterInputStream inflater = null;
                try {
                    // The native step runs first; its output is then read as a zlib stream.
                    bytes = unzip(bytes, MainActivity.this);
                    if(bytes.length>0) {
                        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                        inflater = new InflaterInputStream(bais);
                        bais.close();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // InflaterInputStream reports 0 from available() only after read has
                        // returned -1. The loop therefore also writes that -1, stored as the byte
                        // 0xFF, and decoding it as UTF-8 yields the replacement char removed
                        // below.
                        while (inflater.available() != 0) {
                            baos.write(inflater.read());
                        }
                        inflater.close();
                        baos.close();
                        String content = new String(baos.toByteArray(), StandardCharsets.UTF_8);
                        // drop the replacement char left by the trailing end-of-stream byte
                        final char lastChar = 0xfffd;
                        if(content.charAt(content.length() - 1) == lastChar) {
                            content = content.substring(0, content.length()-1);
                        }
                        callJsOnUiThread("javascript:"+content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail() {
                Log.e("BBB", "fail!");
                browser.destroy();
            }
        });
    }

    /**
     * Before API 23 permissions are granted at install, so the check applies only above
     * LOLLIPOP_MR1. Only a "utf8" save shows the message and requests access; other encodings fail
     * silently. Either way the method returns false, so the current save is dropped even if the
     * user then grants access.
     */
    private boolean checkSavePermission(String encoding) {
        boolean havePermission = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if(encoding.equals("utf8")) {
                    callJsOnUiThread("javascript:showMessage('需要访问文件权限才能存档')");
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                havePermission = false;
            }
        }

        return havePermission;
    }

    /**
     * WebView methods must be called on the UI thread, so the script is posted there. Bridge
     * methods and SDK callbacks use this path.
     */
    public void callJsOnUiThread(String script) {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                browser.evaluateJavascript(script, null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the toast exits. Example: after a long idle, a press at
        // t=0 shows the toast, a press at t=1500 exits, and a press at t=2500 would show the toast
        // again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(MainActivity.this, R.string.app_exit, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    /**
     * Forcing fontScale to 1.0 stops the system font-size setting from resizing text. Every caller
     * of getResources gets this patched configuration.
     */
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            if (config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * Tells the page it is in the background via window.toggleBackground(true); onResume sends
     * false.
     */
    protected void onPause() {
        super.onPause();
        if (browser != null) {
            browser.evaluateJavascript("javascript:window.toggleBackground(true)", null);
        }
    }

    protected void onResume() {
        super.onResume();
        if (browser != null) {
            browser.evaluateJavascript("javascript:window.toggleBackground(false)", null);
        }
    }

    /**
     * The WebView is destroyed before super.onDestroy, and the field is cleared so the null checks
     * in onPause and onResume skip it.
     */
    protected void onDestroy() {
        if (browser!=null) {
            browser.destroy();
            browser = null;
        }
        super.onDestroy();
    }

    /**
     * These methods run on a WebView background thread, so the ones that touch views or the ad
     * proxy post their work to the UI thread.
     */
    class JavascriptObject {
        @JavascriptInterface
        public void open(String url) {
            // Opens whatever URL the page passes with any app that handles ACTION_VIEW. If no app
            // handles it, startActivity throws.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void login() {
            // Each call builds a new LoginUtil, which initialises the SDK again.
            new LoginUtil(MainActivity.this);
        }

        @JavascriptInterface
        public void initAd() {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adProxy.init();
                }
            });
        }

        @JavascriptInterface
        public void showVideoAd() {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adProxy.show();
                }
            });
        }

        @JavascriptInterface
        public String writeData(String fileName, String data, String encoding) {
            // When the permission check fails, the save is refused with "".
            if (checkSavePermission(encoding)) {
                return FileUtil.writeData(fileName, data, encoding);
            }
            return "";
        }

        @JavascriptInterface
        public String readData(String fileName, String encoding) {
            return FileUtil.readData(fileName, encoding);
        }

        @JavascriptInterface
        public String getDeviceId() {
            return Sign.getDeviceId(MainActivity.this);
        }

        @JavascriptInterface
        public int getSDKVersion() {
            return Build.VERSION.SDK_INT;
        }

        @JavascriptInterface
        public String sensitive(String text) {
            return FileUtil.checkSensitiveWord(text);
        }

        @JavascriptInterface
        public void help(String data) {
            startActivity(new Intent(MainActivity.this, HelpActivity.class));
        }
    }
}
