package consent;

/** Stand-in for the User Messaging Platform's ConsentInformation listener types. */
public interface ConsentState {
    interface UpdateSuccessListener {
        void onConsentInfoUpdated();
    }

    interface UpdateFailureListener {
        void onConsentError(ConsentError formError);
    }
}
