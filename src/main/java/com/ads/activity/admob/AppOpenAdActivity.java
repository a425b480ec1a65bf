/*
 * A screen that only hosts the ad: onCreate asks AppOpenAdManager to show it, passing itself as
 * both the listener and the flow callback.
 */
package com.ads.activity.admob;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import adflow.AdFlowCallback;
import app.ads.AppOpenAdManager;

/**
 * Shows the held app-open ad (AppOpenAdManager) over the flow that started it, then returns
 * RESULT_OK once the ad is dismissed or fails to show, or at once when no ad is held.
 */
public class AppOpenAdActivity extends AppCompatActivity implements AppOpenAdManager.AppOpenListener, AdFlowCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false return is treated as no ad shown, so the screen closes at once instead of
        // waiting for a callback.
        if (!AppOpenAdManager.getInstance().showAd(this, this)) {
            onAllCompletedOrFailed();
        }
    }

    @Override
    public void onAllCompletedOrFailed() {
        setResult(RESULT_OK);
        finish();
    }
}
