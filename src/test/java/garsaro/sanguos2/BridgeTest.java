/*
 * Checks the simpler calls the page can make on the bridge MainActivity registers under the name
 * Android: opening a link, the device id, the SDK level, the word filter and the help page. Each
 * test starts its own activity through Launcher, so no state carries from one test to the next.
 * Results that leave the app, such as started activities, are read from Robolectric's records
 * rather than from the bridge.
 */
package garsaro.sanguos2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Test
    public void openStartsAViewIntent() throws Exception {
        MainActivity activity = Launcher.start().get();
        Launcher.bridge(activity).open("https://example.org/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/news"), intent.getData());
    }

    @Test
    public void deviceIdIsStableUpperCaseSha1() throws Exception {
        MainActivity.JavascriptObject bridge = Launcher.bridge(Launcher.start().get());
        String id = bridge.getDeviceId();
        // Forty upper-case hex digits is the shape of a SHA-1 digest; the second call must give
        // the same string, so the id is not made anew per call.
        assertTrue(id, id.matches("[0-9A-F]{40}"));
        assertEquals(id, bridge.getDeviceId());
    }

    @Test
    public void sdkVersionIsTheRunningOne() throws Exception {
        assertEquals(Build.VERSION.SDK_INT, Launcher.bridge(Launcher.start().get()).getSDKVersion());
    }

    @Test
    public void sensitiveFindsListedWordsAnywhere() throws Exception {
        MainActivity.JavascriptObject bridge = Launcher.bridge(Launcher.start().get());
        // The filter answers the strings "1" or "0", not a boolean; a listed word inside longer
        // text also counts, and an empty string gives "0".
        assertEquals("1", bridge.sensitive("台湾"));
        assertEquals("1", bridge.sensitive("谢谢你们"));
        assertEquals("0", bridge.sensitive("三国争霸"));
        assertEquals("0", bridge.sensitive(""));
    }

    @Test
    public void helpOpensTheHelpPageWhoseBackClosesIt() throws Exception {
        MainActivity activity = Launcher.start().get();
        // The help argument is empty here, and the page expected below is the cn mode page.
        Launcher.bridge(activity).help("");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into a real HelpActivity so that its page and its own
        // bridge can be inspected.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(help.browser);
        assertEquals("file:///android_asset/help/cn/mode.html", page.getLastLoadedUrl());
        ((HelpActivity.JavascriptObject) page.getJavascriptInterface("Android")).back();
        // The help page has its own bridge under the same name, Android, and calling back() on it
        // must finish HelpActivity.
        assertTrue(help.isFinishing());
    }
}
