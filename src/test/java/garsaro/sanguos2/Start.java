/*
 * A runner to look at by hand rather than a check: it starts MainActivity as the launcher would,
 * lets the shadow WebView report a finished load, idles the main looper for anything that posted,
 * then prints the results.
 */
package garsaro.sanguos2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start in its host here: `mvn -q test -Dtest=Start`. It launches MainActivity from the
 * manifest, finishes the page as the WebView would and prints what the page got. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Launcher.start().get();
        ShadowWebView page = shadowOf(activity.browser);
        // Calls the WebViewClient's load callbacks for the last URL, the same step
        // MainActivityTest takes by calling onPageFinished itself.
        page.performSuccessfulPageLoadClientCallbacks();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("loaded: " + page.getLastLoadedUrl());
        System.out.println("bridge Android: " + page.getJavascriptInterface("Android"));
        // Only the last script evaluated is printed; earlier ones are not shown.
        System.out.println("last script: " + page.getLastEvaluatedJavascript());
        System.out.println("page destroyed: " + page.wasDestroyCalled());
    }
}
