/*
 * Checks what the page's login call leads to under the UnionFcmSDK stub: a signed-in user makes
 * the activity send one login script to the page, while a null user or an init failure finishes
 * the activity. The stub answers on the main looper, so each test idles it before asserting.
 */
package garsaro.sanguos2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.m3839.sdk.single.UnionFcmSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void aSignedInUserLogsThePageIn() throws Exception {
        MainActivity activity = Launcher.start().get();
        MainActivity.JavascriptObject bridge = Launcher.bridge(activity);
        List<String> scripts = Launcher.recordScripts(activity);
        bridge.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("javascript:login()"), scripts);
    }

    @Test
    public void noUserOrAFailedInitClosesTheGame() throws Exception {
        MainActivity activity = Launcher.start().get();
        // answerNext holds only for the next init, so it is set just before login, and set again
        // for the second activity.
        UnionFcmSDK.answerNext(false, null);
        Launcher.bridge(activity).login();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A fresh activity, since the first one is already finishing.
        activity = Launcher.start().get();
        UnionFcmSDK.answerNext(true, "init failed");
        Launcher.bridge(activity).login();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
