package initialization;

/** Stand-in for Google Mobile Ads' InitializationStatus: the SDK has started. */
public class SdkInitResult {
}
