package app.ads;

/** The splash screen waiting for its app-open ad load (SplashActivity.SplashCallback). */
public interface SplashNavigator {
}
