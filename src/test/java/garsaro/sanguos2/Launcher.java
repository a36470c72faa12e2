/*
 * Shared helpers for the tests. start resolves MainActivity through the package manager's launch
 * intent instead of naming the class, so the tests break if the manifest stops launching it;
 * bridge fetches the object the activity registered on its WebView; recordScripts swaps that
 * WebView for one that only records scripts. Call recordScripts after start and before the calls
 * under test, because it replaces activity.browser and earlier scripts went to the old view.
 */
package garsaro.sanguos2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does: the manifest's launch intent, its activity set up. */
class Launcher {
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Unchecked cast: whatever class the manifest names is taken as MainActivity, and a
        // different class shows up only later, as a ClassCastException at get().
        Class<MainActivity> activity = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the page is loaded and
        // the bridge registered before the controller is returned.
        return Robolectric.buildActivity(activity, launch).setup();
    }

    static MainActivity.JavascriptObject bridge(MainActivity activity) {
        // Null if nothing was registered under Android; the cast still passes, and callers then
        // fail on first use.
        return (MainActivity.JavascriptObject) shadowOf(activity.browser).getJavascriptInterface("Android");
    }

    /** Puts a WebView in the page's place that keeps every script the app evaluates on it. */
    static List<String> recordScripts(MainActivity activity) {
        List<String> scripts = new ArrayList<>();
        // The replacement is never added to a layout and loads nothing; only the field changes, so
        // code that reads activity.browser afterwards reaches it.
        activity.browser = new WebView(activity) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                // The callback is dropped, so code that waits on a script's result never hears
                // back.
                scripts.add(script);
            }
        };
        // The live list: tests read it, and may clear it, after their calls.
        return scripts;
    }
}
