/*
 * Runs as a single JUnit test so that Maven can start it, with Robolectric's log lines streamed to
 * standard output. Each word of the calls property is performed in turn and followed by settle().
 * The output therefore interleaves "> word", a "< result" for calls that return a value, the app's
 * log lines, and a "started:" line for each activity start.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: hosts AppActivity under Robolectric as Android would, then makes the game's calls
 * given in -Dcalls, as the engine's reflection bridge does. Words: Class.method[:argument],
 * back (the back key), confirm / cancel (a button of the showing dialog).
 * Run: mvn -q test -Dtest=Launch -Dcalls="AppActivity.show_ad_banner_static back cancel"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private AppActivity activity;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Settling here runs whatever the launch posted or started, such as the splash screen,
        // before the first word.
        settle();
        // An empty property splits into one empty word, which the check below skips.
        for (String word : System.getProperty("calls", "").trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            System.out.println("> " + word);
            if (word.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                // Both halves of a press are sent, as a real key would send them, so whichever one
                // the activity handles is delivered.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (word.equals("confirm") || word.equals("cancel")) {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // The latest alert dialog may already be dismissed, hence the isShowing check.
                if (dialog == null || !dialog.isShowing()) {
                    System.out.println("no dialog is showing");
                } else {
                    android.widget.Button button = dialog.getButton(word.equals("confirm")
                            ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
                    System.out.println("pressed " + button.getText());
                    button.performClick();
                }
            } else {
                call(word);
            }
            settle();
        }
    }

    private static void call(String word) throws Exception {
        String[] parts = word.split(":", 2);
        int dot = parts[0].lastIndexOf('.');
        Class<?> type = Class.forName("org.cocos2dx.javascript." + parts[0].substring(0, dot));
        String name = parts[0].substring(dot + 1);
        // With an argument only a one-String method is looked for, and without one only a method
        // with no parameters.
        java.lang.reflect.Method method = parts.length > 1
                ? type.getDeclaredMethod(name, String.class) : type.getDeclaredMethod(name);
        method.setAccessible(true);
        Object result = parts.length > 1 ? method.invoke(null, parts[1]) : method.invoke(null);
        // Void methods print nothing, and a null result prints as "null".
        if (method.getReturnType() != void.class) {
            System.out.println("< " + result);
        }
    }

    /** Runs the main looper's tasks; prints each started activity and starts this app's own. */
    private static void settle() throws Exception {
        // Repeats while an activity of this app was started, because setting it up can post tasks
        // or start further activities.
        boolean started = true;
        while (started) {
            started = false;
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            do {
                looper.runToEndOfTasks();
            } while (looper.getNextScheduledTaskTime().toMillis() > 0);
            Intent intent;
            // Starts are read through the application, so they are seen from any activity,
            // including ones built here.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                System.out.println("started: action=" + intent.getAction() + " data=" + intent.getData()
                        + " package=" + intent.getPackage() + " component=" + intent.getComponent());
                // Implicit intents, such as store or web links, have no component and are only
                // printed.
                if (intent.getComponent() != null && intent.getComponent().getPackageName()
                        .equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    // The activity is built with the start's own intent, so it sees the same data
                    // and extras.
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(android.app.Activity.class), intent).setup();
                    started = true;
                }
            }
        }
    }
}
