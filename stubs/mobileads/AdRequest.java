package mobileads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (the SDK is an ad service, not rebuilt here): a request
 * built from its Builder, carrying nothing.
 */
public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
