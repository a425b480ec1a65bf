/*
 * Checks OnBoardingActivity. onboarding() builds it and advances the main looper by 100 ms so its
 * posted work runs; the tests then read the feature list and press continue. Continue routes the
 * user by the stored premium status. LaunchFlowTest's helpers store that status and run the plan
 * sync screen to completion.
 */
package com.lib.chat.gpt.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;
import com.billing.activity.SubscriptionActivity;
import com.billing.activity.SyncPlansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import adapter.OnBoardingAdapter;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    static OnBoardingActivity onboarding() {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // Advances the clock by 100 ms rather than only idling, so delayed work due within that
        // time also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void showsTheFeatureListAndMarksOnboardingShown() {
        OnBoardingActivity activity = onboarding();
        String[] features = activity.getResources().getStringArray(R.array.array_on_boarding_features);
        RecyclerView list = activity.findViewById(R.id.rvOBSItems);
        assertEquals(features.length, list.getAdapter().getItemCount());
        OnBoardingAdapter.ViewHolder row = (OnBoardingAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(features[0], row.title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.txtOBSText2).getVisibility());
        // Showing the screen alone sets the same flag that storeStatus writes, so later launches
        // skip onboarding.
        assertTrue(new PrefsHelper(activity).prefs.getBoolean("is_on_boarding_shown", false));
    }

    @Test
    public void continueLeadsAFreeUserToThePaywallAndAPremiumOneToTheDashboard() {
        LaunchFlowTest.storeStatus(false);
        OnBoardingActivity free = onboarding();
        free.findViewById(R.id.rlContinue).performClick();
        // A free user's continue first syncs plans with code 1005, then opens the paywall with
        // openDashboard set.
        LaunchFlowTest.follow(free, SyncPlansActivity.class, 1005);
        Intent paywall = shadowOf(free).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), paywall.getComponent().getClassName());
        assertTrue(paywall.getBooleanExtra("openDashboard", false));
        assertTrue(free.isFinishing());

        LaunchFlowTest.storeStatus(true);
        OnBoardingActivity premium = onboarding();
        premium.findViewById(R.id.rlContinue).performClick();
        // A premium user's continue starts the dashboard as the very next screen, with no plan
        // sync before it.
        assertEquals(DashboardActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        assertTrue(premium.isFinishing());
    }
}
