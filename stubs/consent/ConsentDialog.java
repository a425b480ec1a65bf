package consent;

/** Stand-in for the User Messaging Platform's ConsentForm listener type. */
public interface ConsentDialog {
    interface DismissListener {
        void onDismissed(ConsentError formError);
    }
}
