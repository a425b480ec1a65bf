package initialization;

/** Stand-in for Google Mobile Ads' OnInitializationCompleteListener. */
public interface SdkInitListener {
    void onInitialized(SdkInitResult result);
}
