/*
 * Tests AICreateActivity through the CreateScreen helpers: newUser opens the screen with nothing
 * stored, and the bare constructor opens it with whatever is stored. The screen builds a data
 * holder with a user id and a premium flag and loads the stored plan session into contentHolder.
 * It shows the academic writer form, opens the paywall for a result from the crown, and finishes
 * on back or up.
 */
package com.lib.chat.gpt.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.app.academic.writer.R;
import com.billing.activity.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.ai.writer.AcademicWriterFragment;
import billing.PlanInfo;
import repository.SessionSaver;

@RunWith(RobolectricTestRunner.class)
public class AICreateActivityTest {

    @Test
    public void firstStartLoadsANewUserAndShowsTheAcademicForm() {
        CreateScreen screen = CreateScreen.newUser();
        AICreateActivity activity = screen.activity;
        // nothing stored: a new, free user with no plan session
        assertTrue(activity.dataHolder.userId > 0);
        assertFalse(activity.dataHolder.isPremium);
        // No plan session is stored, so contentHolder stays null.
        assertNull(activity.contentHolder);
        assertTrue(screen.shown() instanceof AcademicWriterFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnWriteForMe).getVisibility());
        assertEquals(activity.getString(R.string.label_home_create_ai), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void theStoredSessionOfTheUserIsHandedToTheForm() {
        CreateScreen first = CreateScreen.newUser();
        int userId = first.activity.dataHolder.userId;
        // Stores a session of 2 messages under this user's id, so the next screen has a session to
        // load.
        new SessionSaver(first.activity, null).new SaveSessionTask(false, 2, userId).execute();

        // The bare constructor keeps the stored data, so this screen finds the session just saved.
        PlanInfo plan = new CreateScreen().activity.contentHolder;
        assertEquals(userId, plan.userId);
        assertEquals(2, plan.messageCount);
    }

    @Test
    public void crownOpensThePaywallForAResult() {
        CreateScreen screen = CreateScreen.newUser();
        AICreateActivity activity = screen.activity;
        activity.findViewById(R.id.imvCrown).performClick();
        ShadowActivity.IntentForResult paywall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SubscriptionActivity.class.getName(), paywall.intent.getComponent().getClassName());
        // The paywall is started for a result with request code 100.
        assertEquals(100, paywall.requestCode);
    }

    @Test
    public void backAndUpLeaveTheScreen() {
        AICreateActivity back = CreateScreen.newUser().activity;
        back.onBackPressed();
        // The looper is idled so that any posted step of leaving runs before the check.
        CreateScreen.idle();
        assertTrue(back.isFinishing());

        AICreateActivity up = CreateScreen.newUser().activity;
        // android.R.id.home is the toolbar's up button.
        shadowOf(up).clickMenuItem(android.R.id.home);
        CreateScreen.idle();
        assertTrue(up.isFinishing());
    }
}
