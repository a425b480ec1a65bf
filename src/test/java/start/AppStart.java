/*
 * Walks the app from its launcher intent under Robolectric, printing every screen it reaches.
 * start sets ai.server.url to the local AiServer before anything is built, then passes each
 * activity to next until next returns null or the step limit is hit. show builds and sets up the
 * activity for an intent, advances the main looper, and prints the visible texts that collect
 * gathers depth-first from the decor view. next gives priority to a screen started for a result,
 * then to an ordinary start, and last to pressing rlContinue. The property is cleared and the
 * server stopped in a finally block, even when a screen throws.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import aiserver.AiServer;

/**
 * The app's start (README): the AI server stand-in on this machine, the app's clients pointed at it
 * (ai.server.url), then the manifest's launcher activity, started after MyApplication as a device
 * would. Each screen the flow reaches is printed with the text it shows; a screen started for a
 * result is run and its result handed back; on a screen that starts nothing its Continue is pressed.
 * Run: mvn -q test -Dtest=AppStart (not part of mvn test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AiServer server = AiServer.start();
        // The property is set before any activity is created, so clients built during setup
        // already point at the local server.
        System.setProperty("ai.server.url", server.baseUrl());
        System.out.println("AI server stand-in: " + server.baseUrl());
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Activity screen = show(launch);
            // At most 12 steps, so a flow that keeps returning the same screen, for example after
            // each Continue press, cannot loop forever.
            for (int step = 0; step < 12 && screen != null; step++) {
                screen = next(screen);
            }
        } finally {
            // Cleared in finally so that other tests in the same JVM do not inherit this server
            // address.
            System.clearProperty("ai.server.url");
            server.stop();
        }
    }

    /**
     * The screen the activity goes on to. Robolectric keeps one list of started intents for the app,
     * so the newest is taken and the list cleared; one started for a result is run and answered.
     */
    private static Activity next(Activity screen) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        Intent started = shadow.getNextStartedActivity();
        shadow.clearNextStartedActivities();
        // A start for a result shows up both here and in the plain list; filterEquals makes sure
        // the plain start is that same intent. A negative requestCode is treated as an ordinary
        // start.
        if (forResult != null && forResult.requestCode >= 0 && forResult.intent.filterEquals(started)) {
            Activity called = show(forResult.intent);
            // Any result code other than RESULT_OK is printed as CANCELED.
            System.out.println("  -> result " + (shadowOf(called).getResultCode() == Activity.RESULT_OK ? "OK" : "CANCELED")
                    + " to " + screen.getClass().getSimpleName());
            // The called screen's code and data go back to the caller, and the looper runs so the
            // caller's reaction finishes. Returning the same screen lets the next step see
            // whatever it started in response.
            shadow.receiveResult(forResult.intent, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
            idle();
            return screen;
        }
        if (started != null) {
            return show(started);
        }
        // The id is looked up by name at run time, since screens may not have an rlContinue;
        // getIdentifier returns 0 when the name is missing.
        int id = screen.getResources().getIdentifier("rlContinue", "id", screen.getPackageName());
        View go = screen.findViewById(id);
        // A finishing screen is not clicked; returning null ends the walk.
        if (go != null && !screen.isFinishing()) {
            System.out.println("  (Continue pressed)");
            go.performClick();
            idle();
            return screen;
        }
        return null;
    }

    private static Activity show(Intent intent) throws Exception {
        // The activity class comes from the intent's component name, so an intent without a
        // component fails here with a NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Main-looper time is moved on by 100 ms so that work posted with a short delay during
        // creation runs before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so only text
        // actually on screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces, so each text stays on one printed line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
