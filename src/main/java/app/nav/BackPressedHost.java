package app.nav;

import androidx.activity.OnBackPressedDispatcher;

import b1.l_2;

/**
 * Extends l_2 with access to an OnBackPressedDispatcher.
 */
public interface BackPressedHost extends l_2 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
