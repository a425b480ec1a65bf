package lifecycle;

import android.app.Activity;

import com.yandex.metrica.uiaccessor.FragmentLifecycleCallback;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Subscribes a fragment lifecycle callback that reports to the given listener. Only activities of
 * type FragmentActivity are handled; others are ignored.
 */
public class FragmentLifecycleSubscriber implements ActivityLifecycleSubscriber {

    public final FragmentAttachListener listener;

    public FragmentManager.FragmentLifecycleCallbacks callbacks;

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
        if (activity instanceof FragmentActivity) {
            // One callback object is created lazily, with the first subscribed activity. It is
            // then reused for every later activity.
            if (this.callbacks == null) {
                this.callbacks = new FragmentLifecycleCallback(this.listener, activity);
            }
            FragmentManager supportManager = ((FragmentActivity) activity).getSupportFragmentManager();
            supportManager.unregisterFragmentLifecycleCallbacks(this.callbacks);
            supportManager.registerFragmentLifecycleCallbacks(this.callbacks, true);
        }
    }

    @Override
    public void unsubscribe(Activity activity) {
        // Does nothing until subscribe has created the callbacks for some FragmentActivity.
        if ((activity instanceof FragmentActivity) && this.callbacks != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.callbacks);
        }
    }
}
