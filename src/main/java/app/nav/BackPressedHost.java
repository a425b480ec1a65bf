/*
 * Joins the two androidx owner interfaces into one host type, redeclaring the dispatcher getter
 * here.
 */
package app.nav;

import androidx.activity.OnBackPressedDispatcher;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.lifecycle.LifecycleOwner;

/**
 * Extends LifecycleOwner with access to an OnBackPressedDispatcher.
 */
public interface BackPressedHost extends LifecycleOwner, OnBackPressedDispatcherOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
