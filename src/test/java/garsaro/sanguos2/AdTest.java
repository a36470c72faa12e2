/*
 * Drives the page's reward-ad calls through the Android bridge and checks, in order, every script
 * the activity then evaluates on the page: a wait message first, then either the gem reward or the
 * retry message. recordScripts must run before the bridge calls so no script is missed, and the
 * main looper is idled afterwards so whatever the calls posted has run before the list is checked.
 */
package garsaro.sanguos2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private static final String WAIT = "javascript:showMessage('即将播放，请稍等......')";
    private static final String RETRY = "javascript:showMessage('广告加载失败，请重试')";
    private static final String GEMS = "javascript:addGem(20)";

    @Test
    public void aWatchedAdAddsGemsOnce() throws Exception {
        MainActivity activity = Launcher.start().get();
        MainActivity.JavascriptObject bridge = Launcher.bridge(activity);
        List<String> scripts = Launcher.recordScripts(activity);
        bridge.initAd();
        bridge.showVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two scripts, so the reward arrives once per watched ad, not once per ad
        // callback.
        assertEquals(List.of(WAIT, GEMS), scripts);
    }

    @Test
    public void anAdBeforeInitFailsAndALaterOneStillRewards() throws Exception {
        MainActivity activity = Launcher.start().get();
        MainActivity.JavascriptObject bridge = Launcher.bridge(activity);
        List<String> scripts = Launcher.recordScripts(activity);
        // No initAd has run yet, so this ad fails and RETRY takes the place of the reward.
        bridge.showVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(WAIT, RETRY), scripts);

        // Cleared so the second check sees only the scripts of the later attempt.
        scripts.clear();
        bridge.initAd();
        bridge.showVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(WAIT, GEMS), scripts);
    }
}
