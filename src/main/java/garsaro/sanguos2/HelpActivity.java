/*
 * Shows a bundled help page in a full-screen WebView with JavaScript enabled. It exposes an
 * "Android" object whose back() lets the page close this activity and return to the screen that
 * started it.
 */
package garsaro.sanguos2;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class HelpActivity extends Activity{
    public WebView browser;

    protected void onCreate(Bundle state) {
        super.onCreate(state);
        browser = new WebView(this);
        this.setContentView(browser);
        WebSettings webSettings = browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        // "Android" is the global name the page script calls, e.g. Android.back().
        browser.addJavascriptInterface(new JavascriptObject(), "Android");
        browser.loadUrl("file:///android_asset/help/cn/mode.html");
    }

    class JavascriptObject {
        @JavascriptInterface
        public void back() {
            // JavaScript-interface methods run off the UI thread; finish only asks the activity to
            // close.
            finish();
        }
    }

}
