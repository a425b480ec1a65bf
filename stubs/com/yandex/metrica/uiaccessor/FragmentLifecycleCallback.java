// Stand-in for AppMetrica's ui-accessor FragmentLifecycleCallback (the SDK is not served): fragment lifecycle
// callbacks that tell the listener, with the activity the fragment is attached to, when a fragment is attached.
package com.yandex.metrica.uiaccessor;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import lifecycle.FragmentLifecycleSubscriber;

public class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    private final FragmentLifecycleSubscriber.FragmentAttachListener listener;

    public FragmentLifecycleCallback(FragmentLifecycleSubscriber.FragmentAttachListener listener, Activity activity) {
        this.listener = listener;
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
        listener.fragmentAttached(fragment.getActivity());
    }
}
