package mobileads;

/** Stand-in for Google Mobile Ads' AdError given when a loaded ad cannot be shown. */
public class AdShowError {
    public final int code;
    public final String message;

    public AdShowError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
