package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consent.ConsentDialog;

/** Stand-in for the User Messaging Platform's "form loaded" step: the form is shown, then dismissed. */
public class FormLoadSuccessListener {
    public final Activity activity;
    public final ConsentDialog.DismissListener listener;

    public FormLoadSuccessListener(Activity activity, ConsentDialog.DismissListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onConsentFormLoadSuccess() {
        listener.onDismissed(null);
    }
}
