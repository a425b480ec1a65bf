package lifecycle;

import android.app.Activity;

import com.yandex.metrica.uiaccessor.FragmentLifecycleCallback;

import y0.a0_2;
import y0.b0_2;
import y0.o_2;

/**
 * Subscribes a fragment lifecycle callback that reports to the given listener. Only activities of
 * type o_2 are handled; others are ignored.
 */
public class FragmentLifecycleSubscriber implements ActivityLifecycleSubscriber {

    public final FragmentAttachListener listener;

    public b0_2.k_2 callbacks;

    public interface FragmentAttachListener {
        /**
         * Called when a fragment is attached to an activity.
         */
        void fragmentAttached(Activity activity);
    }

    public FragmentLifecycleSubscriber(FragmentAttachListener fragmentAttachListener) {
        this.listener = fragmentAttachListener;
    }

    @Override
    public void subscribe(Activity activity) {
        if (activity instanceof o_2) {
            // One callback object is created lazily, with the first subscribed activity. It is
            // then reused for every later activity.
            if (this.callbacks == null) {
                this.callbacks = new FragmentLifecycleCallback(this.listener, activity);
            }
            b0_2 supportManager = ((o_2) activity).M();
            supportManager.j0(this.callbacks);
            supportManager.n.a.add(new a0_2.a_2(this.callbacks, true));
        }
    }

    @Override
    public void unsubscribe(Activity activity) {
        // Does nothing until subscribe has created the callbacks for some o_2 activity.
        if ((activity instanceof o_2) && this.callbacks != null) {
            ((o_2) activity).M().j0(this.callbacks);
        }
    }
}
