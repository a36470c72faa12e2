/*
 * Checks the bridge's save calls, whose results are strings: "true" for a written file, and an
 * empty string for a refusal or for a file that is not there. Names are relative paths, and a name
 * starting with ../ is refused. The third argument decides how chapter files are decoded on read.
 * Without the storage permission a write is refused, the page is told why, and the permission is
 * requested.
 */
package garsaro.sanguos2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    private static MainActivity.JavascriptObject grantedBridge() throws Exception {
        MainActivity activity = Launcher.start().get();
        // Granting before the first call lets writes go through without the permission request
        // that the last test expects.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Launcher.bridge(activity);
    }

    @Test
    public void savesAreWrittenAndReadBack() throws Exception {
        MainActivity.JavascriptObject bridge = grantedBridge();
        assertEquals("true", bridge.writeData("save1", "{\"gem\":20}", "utf8"));
        assertEquals("true", bridge.writeData("save2", "曹操", "utf8"));
        assertEquals("{\"gem\":20}", bridge.readData("save1", "utf8"));
        assertEquals("曹操", bridge.readData("save2", "utf8"));
        // A name never written reads as an empty string, not as an error.
        assertEquals("", bridge.readData("never-written", "utf8"));
    }

    @Test
    public void chapterFilesGoUnderAFreshFolderAndReadAsTheirBytes() throws Exception {
        MainActivity.JavascriptObject bridge = grantedBridge();
        // The chapters folder does not exist yet, so this write must create it.
        assertEquals("true", bridge.writeData("chapters/1", "Ä", "gbk"));
        // "Ä" is the UTF-8 bytes C3 84, which a non-utf8 chapter read gives back one char a byte.
        assertEquals("\u00C3\u0084", bridge.readData("chapters/1", "gbk"));
        // Read as utf8, the same two bytes decode back to the one character.
        assertEquals("Ä", bridge.readData("chapters/1", "utf8"));
    }

    @Test
    public void namesThatClimbOutAreRefused() throws Exception {
        MainActivity.JavascriptObject bridge = grantedBridge();
        // Both calls refuse with an empty string, so a name cannot reach outside the save folder.
        assertEquals("", bridge.writeData("../x", "data", "utf8"));
        assertEquals("", bridge.readData("../x", "utf8"));
    }

    @Test
    public void aSaveWithoutPermissionAsksForIt() throws Exception {
        MainActivity activity = Launcher.start().get();
        MainActivity.JavascriptObject bridge = Launcher.bridge(activity);
        List<String> scripts = Launcher.recordScripts(activity);
        // Without the permission the write returns empty and tells the page why before the request
        // is made.
        assertEquals("", bridge.writeData("save1", "data", "utf8"));
        assertEquals(List.of("javascript:showMessage('需要访问文件权限才能存档')"), scripts);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
