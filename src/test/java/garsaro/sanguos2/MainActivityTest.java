/*
 * Checks MainActivity's own behaviour apart from the bridge calls: the page it loads, what it runs
 * once the page finishes, the exit toast on back, the pause and resume notices to the page, and a
 * font scale held at one. Tests that watch scripts call recordScripts first, so only scripts sent
 * after that point are counted.
 */
package garsaro.sanguos2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startLoadsThePageAndRunsNoScriptWithoutTheSigningCertificate() throws Exception {
        MainActivity activity = Launcher.start().get();
        WebView page = activity.browser;
        ShadowWebView shadow = shadowOf(page);
        // The page URL carries a numeric v query parameter after index.html; only its digits are
        // checked, not their value.
        assertTrue(shadow.getLastLoadedUrl().matches("file:///android_asset/dist/index\\.html\\?v=\\d+"));
        assertNotNull(shadow.getJavascriptInterface("Android"));

        List<String> scripts = Launcher.recordScripts(activity);
        // The page's finish is simulated by calling the client directly, since Robolectric's
        // WebView loads nothing; the idle then runs anything this call posted.
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // With no signing certificate in this host, no script follows the page's finish, and the
        // view is not destroyed.
        assertTrue(scripts.isEmpty());
        assertFalse(shadowOf(activity.browser).wasDestroyCalled());
        // The certificate check stays in force: the native unzip hands nothing on here.
        assertArrayEquals(new byte[0], activity.unzip(new byte[]{1, 2, 3}, activity));
    }

    @Test
    public void firstBackPressShowsTheExitToast() throws Exception {
        MainActivity activity = Launcher.start().get();
        // One back press only warns; the activity stays open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeTellThePage() throws Exception {
        ActivityController<MainActivity> controller = Launcher.start();
        List<String> scripts = Launcher.recordScripts(controller.get());
        // Recording starts after setup, so the resume inside start() adds nothing; only these two
        // lifecycle steps show up, in their order.
        controller.pause().resume();
        assertEquals(List.of("javascript:window.toggleBackground(true)", "javascript:window.toggleBackground(false)"), scripts);
    }

    @Test
    public void fontScaleStaysAtOne() throws Exception {
        MainActivity activity = Launcher.start().get();
        Resources res = activity.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.fontScale = 1.3f;
        // The resources are asked for 1.3, yet the activity must still report 1.0, so its text
        // sizes ignore the user's font scale.
        res.updateConfiguration(config, res.getDisplayMetrics());
        assertEquals(1.0f, activity.getResources().getConfiguration().fontScale, 0f);
    }
}
