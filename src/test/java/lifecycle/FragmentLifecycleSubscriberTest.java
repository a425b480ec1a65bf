/*
 * Checks that FragmentLifecycleSubscriber passes a fragment attach to its listener together with
 * the hosting activity, and stops once that activity is unsubscribed. Several activities are
 * subscribed, one of them twice, yet the single commit must give exactly one callback, for the
 * activity that holds the fragment.
 */
package lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentLifecycleSubscriberTest {
    @Test
    public void attachedFragmentReachesTheListenerWithItsActivityUntilUnsubscribed() {
        List<Activity> attached = new ArrayList<>();
        FragmentLifecycleSubscriber subscriber = new FragmentLifecycleSubscriber(attached::add);
        FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A plain Activity, which has no support fragment manager, is subscribed as well; the test
        // only needs this call to complete without throwing.
        subscriber.subscribe(new Activity());
        subscriber.subscribe(first);
        subscriber.subscribe(activity);
        subscriber.subscribe(activity);

        // commitNow runs the transaction at once, so the attach callback has already fired when
        // the assertions below run.
        activity.getSupportFragmentManager().beginTransaction().add(new Fragment(), "one").commitNow();
        assertEquals(1, attached.size());
        assertSame(activity, attached.get(0));

        // One unsubscribe must be enough even though this activity was subscribed twice: the
        // second add below may not reach the list.
        subscriber.unsubscribe(activity);
        activity.getSupportFragmentManager().beginTransaction().add(new Fragment(), "two").commitNow();
        assertEquals(1, attached.size());
    }
}
