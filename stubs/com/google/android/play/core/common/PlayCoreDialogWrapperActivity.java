package com.google.android.play.core.common;

import android.app.Activity;

/**
 * Stand-in for the Play in-app review library's dialog host activity (not served here).
 */
public class PlayCoreDialogWrapperActivity extends Activity {
}
