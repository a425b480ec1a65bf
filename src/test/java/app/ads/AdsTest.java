/*
 * Robolectric tests of the ad flow: the app-open ad screen, and interstitials before the create
 * form's result and on leaving the result screen. Each test loads ads through the singleton
 * managers, acts, then runs the main looper with idle() so queued ad work completes; checks made
 * before idle show the state while an ad is up. Static counters make the next loads or shows fail,
 * and resetAds clears them along with the singletons.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import com.ads.activity.admob.AppOpenAdActivity;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AIResultActivity;
import com.lib.chat.gpt.main.activity.CreateScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.writer.PromptFragment;
import appopen.AppOpenAd;
import interstitial.InterstitialAd;
import mobileads.FullScreenAd;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The ad managers are app-wide singletons: each test starts without a held ad. */
    @After
    public void resetAds() {
        AppOpenAdManager.instance = null;
        InterstitialAdManager.instance = null;
        // Zeroing the failure counts keeps a test that sets them from failing the next test's
        // loads or shows.
        AppOpenAd.failingLoads = 0;
        InterstitialAd.failingLoads = 0;
        FullScreenAd.failingShows = 0;
    }

    static void idle() {
        // Runs every task queued on the main looper; ad shows and dismissals in these tests
        // complete only then.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** DashboardActivityTest starts the ad screen on the return to the foreground; this is the screen. */
    @Test
    public void appOpenAdScreenShowsTheHeldAdThenAnswersOk() {
        AppOpenAdManager manager = AppOpenAdManager.getInstance();
        manager.loadAd(RuntimeEnvironment.getApplication());
        AppOpenAd held = manager.appOpenAd;
        assertNotNull(held);

        AppOpenAdActivity adScreen = Robolectric.buildActivity(AppOpenAdActivity.class).create().get();
        assertTrue(manager.isShowing);
        assertFalse(adScreen.isFinishing());
        idle();
        assertFalse(manager.isShowing);
        assertTrue(adScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(adScreen).getResultCode());
        // Showing used up the held ad, and a new one was loaded in its place.
        assertNotNull(manager.appOpenAd);
        assertTrue(manager.appOpenAd != held);
    }

    @Test
    public void formWriteShowsAnInterstitialThenOpensTheResult() {
        CreateScreen screen = new CreateScreen();
        InterstitialAdManager.getInstance().loadInterstitial(screen.activity);
        screen.show(new PromptFragment("a travel blog", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        CreateScreen.pick((AutoCompleteTextView) screen.shown().requireView().findViewById(R.id.acSelectLanguage), "Spanish");

        screen.activity.findViewById(R.id.btnWriteForMe).performClick();
        // Right after the click the ad is up: nothing has started yet and the manager has let go
        // of its ad.
        assertNull(shadowOf(screen.activity).getNextStartedActivity());
        assertNull(InterstitialAdManager.getInstance().interstitialAd);
        idle();
        // The prompt comes from PromptFragment with the picked language Spanish; it opens only
        // after the ad closes.
        CreateScreen.assertResult(shadowOf(screen.activity).getNextStartedActivity(), "create a prompts for a travel blog"
                + " & add some variation in prompts & create brackets where user input details needs to be added has context menu"
                + " & keep language Spanish", 0, "a travel blog");
        assertTrue(screen.activity.isFinishing());
        // A new interstitial was loaded after the one shown.
        assertNotNull(InterstitialAdManager.getInstance().interstitialAd);
    }

    private static AIResultActivity savedResult() {
        Intent intent = new Intent().putExtra("email_result", "A saved essay");
        AIResultActivity activity = Robolectric.buildActivity(AIResultActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void backOnTheResultScreenShowsAnInterstitialThenLeaves() {
        AIResultActivity result = savedResult();
        InterstitialAdManager.getInstance().loadInterstitial(result);
        result.onBackPressed();
        // Back waits for the ad to close before finishing.
        assertFalse(result.isFinishing());
        idle();
        assertTrue(result.isFinishing());
    }

    @Test
    public void withoutAShownAdTheScreenLeavesAtOnce() {
        AIResultActivity failedLoad = savedResult();
        // One failing load leaves no ad, so back finishes without waiting.
        InterstitialAd.failingLoads = 1;
        InterstitialAdManager.getInstance().loadInterstitial(failedLoad);
        failedLoad.onBackPressed();
        assertTrue(failedLoad.isFinishing());

        AIResultActivity failedShow = savedResult();
        InterstitialAdManager.getInstance().loadInterstitial(failedShow);
        // This is set after the load succeeds, so only the show fails; the screen still finishes
        // at once.
        FullScreenAd.failingShows = 1;
        failedShow.onBackPressed();
        assertTrue(failedShow.isFinishing());
    }
}
