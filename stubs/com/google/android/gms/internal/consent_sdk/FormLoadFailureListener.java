package com.google.android.gms.internal.consent_sdk;

import consent.ConsentDialog;

/** Stand-in for the User Messaging Platform's "form failed to load" step (the stand-in's form always loads). */
public class FormLoadFailureListener {
    public final ConsentDialog.DismissListener listener;

    public FormLoadFailureListener(ConsentDialog.DismissListener listener) {
        this.listener = listener;
    }
}
