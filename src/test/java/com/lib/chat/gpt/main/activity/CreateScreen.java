/*
 * Drives AICreateActivity under Robolectric for tests. The constructor builds and sets up the
 * activity, and every step that posts work to the main looper is followed by idle(), so assertions
 * see its result. show() puts a form fragment into fmContainerCE, and type() and pick() fill its
 * fields. write() presses the write button and hands back the intent it started, which
 * assertResult() then checks against the result screen's class and extras.
 */
package com.lib.chat.gpt.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.academic.writer.R;

import org.junit.Assert;
import org.robolectric.Robolectric;

/** Test driver of the create screen: starts it, shows a form in it, fills, picks and presses. */
public class CreateScreen {
    public final AICreateActivity activity;

    public CreateScreen() {
        activity = Robolectric.buildActivity(AICreateActivity.class).setup().get();
        // setup() runs the activity through create, start and resume, but work it posts to the
        // main looper runs only once the looper is idled.
        idle();
    }

    /** A first start: each test's application has a new database, with no settings or plan session. */
    public static CreateScreen newUser() {
        return new CreateScreen();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the form in fmContainerCE as AICreateActivity shows the one app_name picks. */
    public <T extends Fragment> T show(T form) {
        activity.showFragment(form);
        idle();
        return form;
    }

    /** Makes the fragment's view again while the fragment itself is kept, as a return from the back stack does. */
    public static void remakeView(FragmentManager manager, Fragment fragment) {
        // Detach destroys the fragment's view and attach makes a new one. Because commitNow runs
        // each transaction at once, the attach always sees the detach already done.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
    }

    public Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fmContainerCE);
    }

    public static void type(TextView field, String text) {
        field.setText(text);
    }

    /** Picks the dropdown row showing the text, through the dropdown's own item listener. */
    public static void pick(AutoCompleteTextView dropdown, String text) {
        AdapterView.OnItemClickListener listener = dropdown.getOnItemClickListener();
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            if (String.valueOf(dropdown.getAdapter().getItem(i)).equals(text)) {
                // The parent and view are passed as null and the position doubles as the row id,
                // so this works only with a listener that uses the position alone.
                listener.onItemClick(null, null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Presses the activity's btnWriteForMe and returns the screen it started (null if none). */
    public Intent write() {
        activity.findViewById(R.id.btnWriteForMe).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asserts the intent opens the result screen with the prompt, type and subject. */
    public static void assertResult(Intent intent, String msg, int type, String subject) {
        Assert.assertEquals(AIResultActivity.class.getName(), intent.getComponent().getClassName());
        Assert.assertEquals(msg, intent.getStringExtra("msg"));
        // -1 is the default for a missing extra, so an absent type fails this check unless -1 is
        // the expected type.
        Assert.assertEquals(type, intent.getIntExtra("type", -1));
        Assert.assertEquals(subject, intent.getStringExtra("subject"));
    }
}
