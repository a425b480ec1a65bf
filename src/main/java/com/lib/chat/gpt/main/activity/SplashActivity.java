/*
 * Runs the launch sequence. With ads enabled it first requests consent information and, once ads
 * may be requested, starts the ads SDK and loads the splash app-open ad and an interstitial;
 * onAppOpenAdComplete then hands over to initRemoteConfig. With ads disabled, initRemoteConfig
 * runs at once. initRemoteConfig starts the premium status sync and a ConfigFetcher task, saves
 * the bundled JSON config from assets as a fallback, sets it as the Firebase Remote Config
 * default, then fetches and activates, leaving the next step to SplashConfigListener. Two
 * AtomicBooleans make the ads startup and the hand-over each run at most once, however many
 * callbacks arrive.
 */
package com.lib.chat.gpt.main.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;

import com.app.academic.writer.R;
import com.google.android.gms.internal.consent_sdk.ConsentComponents;
import com.google.android.gms.internal.consent_sdk.ConsentInformationImpl;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;
import app.ads.SdkInitCallback;
import app.ads.SplashNavigator;
import analytics.Analytics;
import api.ConfigFetcher;
import app.launch.AppLaunchFlowActivity;
import app.launch.ConsentFailureListener;
import app.launch.ConsentUpdateListener;
import app.launch.SplashConfigListener;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import sync.PremiumStatusSync;
import text.TextHelper;
import app.util.AppHelper;

import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.internal.InitializeTask;
import com.google.android.gms.ads.internal.InitializationCallback;
import com.google.android.gms.ads.internal.MobileAdsSettingManager;
import com.google.android.gms.ads.internal.AdsClient;
import com.google.android.gms.ads.internal.AdsSwitch;
import com.google.android.gms.ads.internal.AdsExecutors;
import com.google.android.gms.ads.internal.AdapterCreator;
import com.google.android.gms.ads.internal.AdsLog;
import com.google.android.gms.ads.internal.AdsFlag;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.SetConfigSettingsTask;

public class SplashActivity extends AppLaunchFlowActivity implements ConfigFetcher.Listener {

    public String tag = SplashActivity.class.getSimpleName();
    /**
     * Guards initializeAds. getAndSet lets only the first caller through, whether that caller is
     * onCreate or a consent callback.
     */
    public AtomicBoolean initStarted = new AtomicBoolean(false);
    public Activity activity;
    public ConfigFetcher configFetcher;
    public AppCompatTextView titleText, versionText;
    /**
     * One instance per splash, handed to loadAdForSplash. AppOpenAdManager's splashNavigator is
     * cleared in onAppOpenAdComplete.
     */
    public SplashNavigator splashCallback = new SplashCallback(this);
    /** Set once the launch has gone on after the app-open load, so a later load does not re-route. */
    public AtomicBoolean launchContinued = new AtomicBoolean(false);
    /**
     * Assigned only on the ads-enabled path and null otherwise.
     */
    public ConsentInformation consentInformation;

    public int attemptCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity = SplashActivity.this;

        if (getResources().getBoolean(R.bool.enable_ads)) {
            ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(SplashActivity.this);
            debugSettingsBuilder.debugGeography = 1;
            debugSettingsBuilder.testDeviceHashedIds.add("2E74828A11ADB5FA021C6F86C0EBB99C");
            ConsentDebugSettings debugSettings = debugSettingsBuilder.build();
            ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
            paramsBuilder.consentDebugSettings = debugSettings;
            ConsentRequestParameters request = new ConsentRequestParameters(paramsBuilder);
            ConsentInformationImpl consentInfo = ConsentComponents.getInstance(SplashActivity.this).getConsentInformation();
            consentInformation = consentInfo;
            // Success and failure of the consent update go to ConsentUpdateListener and
            // ConsentFailureListener, both bound to this activity.
            consentInfo.requestConsentInfoUpdate(activity, request, new ConsentUpdateListener(SplashActivity.this), new ConsentFailureListener(SplashActivity.this));
            // If canRequestAds() is already true on the stored state, ads start now. A later callback
            // call is ignored through initStarted.
            if (consentInformation.canRequestAds())
                initializeAds();
        } else
            initRemoteConfig();
    }

    public final void initRemoteConfig() {
        PremiumStatusSync.getInstance().start(activity, this);
        activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        configFetcher = new ConfigFetcher(activity, SplashActivity.this);

        titleText = findViewById(R.id.txtSplashText);
        versionText = findViewById(R.id.txtVersion);
        Analytics.logEvent(0, TextHelper.newBuilder("Premium Available :- ").append(getResources().getBoolean(R.bool.premium_available)).toString(), "", "event_app_splash_shown");
        // The activity is the fetcher's listener. The task is started with both flags false before
        // the views are filled in.
        configFetcher.new FetchTask(false, false).execute();
        if (getResources().getString(R.string.splash_text).length() == 0) {
            titleText.setVisibility(View.GONE);
        }
        final Activity ctx = SplashActivity.this.activity;
        billingHelper = new PrefsHelper(ctx);

        // bundled default config, read from assets/<key>.json
        String fileName = getResources().getString(R.string.remote_config_key_as_common);
        String value;
        // The asset is read into a buffer sized by available() with a single read() and decoded as
        // UTF-8. If the file is missing or reading fails, value is null, and that null is what
        // gets saved and set as the default below.
        try {
            fileName += ".json";
            InputStream is = ctx.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            value = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            value = null;
        }
        fallbackValue = value;
        billingHelper.saveRemoteConfig(fallbackValue);
        Analytics.logEvent(0, "", "", "event_app_firebase_fetching");
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A zero minimum interval means each launch fetches fresh values instead of relying on the
        // cached fetch throttle.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        // The settings are applied on Remote Config's own executor through SetConfigSettingsTask.
        Tasks.call(remoteConfig.executor, new SetConfigSettingsTask(remoteConfig, settings));
        HashMap<String, Object> hashMap = new HashMap<>();
        // The only default entry maps the common config key to the bundled JSON. Reads of that key
        // get the asset contents until a fetched value is activated.
        hashMap.put(SplashActivity.this.getResources().getString(R.string.remote_config_key_as_common), fallbackValue);
        remoteConfig.setDefaultsAsync(hashMap);
        // The listener is tied to ctx, so the Tasks API drops it if that activity stops before
        // completion.
        remoteConfig.fetchAndActivate().addOnCompleteListener(ctx, new SplashConfigListener(SplashActivity.this, remoteConfig, ctx));
        versionText.setText(TextHelper.newBuilder("Version :- ").append(AppHelper.getAppVersionName(SplashActivity.this.activity)).toString());
    }

    /**
     * Gives InterstitialAdManager a fresh PrefsHelper and the stored premium status, starts the
     * ads SDK, replaces its request configuration, then starts the splash app-open load and an
     * interstitial load. Extra calls return at once.
     */
    public final void initializeAds() {
        if (initStarted.getAndSet(true)) {
            return;
        }
        InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
        Context ctx = activity;
        Objects.requireNonNull(interstitialManager);
        interstitialManager.adPreferences = (PremiumStatus) AppHelper.fromJson((interstitialManager.appConfig = new PrefsHelper(ctx)).getPremiumStatus(), PremiumStatus.class);
        Analytics.getInstance().logEvent("event_ad_sdk_initialize_start", null);
        // from Android P on, WebView needs a separate data directory in secondary processes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = null;
            ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // Finds this process's name by matching its pid against the running processes. If that
            // name differs from the package name, as in a secondary process, WebView gets it as
            // its data directory suffix.
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }

            if (!ctx.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        SdkInitCallback listener = new SdkInitCallback(interstitialManager);
        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        boolean startInit = false;
        // Under stateLock: if isInitializing is set, the listener only waits in initListeners. If
        // isInitialized is set, it is called at once. Otherwise this call sets isInitializing,
        // queues the listener and does the startup below.
        synchronized (settingManager.stateLock) {
            if (settingManager.isInitializing) {
                settingManager.initListeners.add(listener);
            } else if (settingManager.isInitialized) {
                listener.onInitialized(settingManager.getInitializationStatus());
            } else {
                settingManager.isInitializing = true;
                settingManager.initListeners.add(listener);
                startInit = true;
            }
        }
        // Startup runs outside stateLock but under serviceLock, so concurrent callers queue
        // instead of starting it twice.
        if (startInit) {
            synchronized (settingManager.serviceLock) {
                try {
                    settingManager.connectService(ctx);
                    settingManager.service.setInitCallback(new InitializationCallback(settingManager));
                    settingManager.service.setAdapterCreator(new AdapterCreator());
                    Objects.requireNonNull(settingManager.requestConfiguration);
                    Objects.requireNonNull(settingManager.requestConfiguration);
                } catch (RemoteException e) {
                    AdsLog.warn("MobileAdsSettingManager initialization failed", e);
                }
                AdsFlag.load(ctx);
                // Three startup paths: the background thread when its switch and the
                // BACKGROUND_INIT flag are both on, otherwise the background executor when its
                // switch and that flag are on, otherwise a synchronous initialize on the calling
                // thread.
                if (((Boolean) AdsSwitch.INIT_ON_BACKGROUND_THREAD.get()) && ((Boolean) AdsClient.INSTANCE.flags.get(AdsFlag.BACKGROUND_INIT))) {
                    AdsLog.debug("Initializing on bg thread");
                    AdsExecutors.BACKGROUND_THREAD.execute(new InitializeTask(settingManager, ctx, listener));
                } else if (((Boolean) AdsSwitch.INIT_ON_BACKGROUND_EXECUTOR.get()) && ((Boolean) AdsClient.INSTANCE.flags.get(AdsFlag.BACKGROUND_INIT))) {
                    AdsExecutors.BACKGROUND_EXECUTOR.execute(new InitializeTask(settingManager, ctx, listener));
                } else {
                    AdsLog.debug("Initializing on calling thread");
                    settingManager.initialize(ctx);
                }
            }
        }
        Analytics.getInstance().logEvent("event_ad_sdk_test_device_added", null);

        ArrayList<String> testDevices = new ArrayList<>();
        testDevices.clear();

        // An empty device list is passed; the new configuration replaces the previous one under
        // serviceLock.
        RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, testDevices);
        MobileAdsSettingManager configManager = MobileAdsSettingManager.getInstance();
        Objects.requireNonNull(configManager);
        Preconditions.checkArgument(requestConfiguration != null, "Null passed to setRequestConfiguration.");
        synchronized (configManager.serviceLock) {
            RequestConfiguration oldRequestConfiguration = configManager.requestConfiguration;
            configManager.requestConfiguration = requestConfiguration;
            if (configManager.service != null) {
                Objects.requireNonNull(oldRequestConfiguration);
            }
        }

        // The launch continues from onAppOpenAdComplete when this load ends. The interstitial load
        // below does not affect the hand-over.
        AppOpenAdManager.getInstance().loadAdForSplash(activity, splashCallback);
        InterstitialAdManager.getInstance().loadInterstitial(activity);
    }

    /**
     * The splash's app-open load has ended (loaded, or failed twice), or ads can't be requested: the
     * launch goes on with the remote config, once.
     */
    public void onAppOpenAdComplete() {
        // Clearing splashNavigator first detaches this splash from AppOpenAdManager. getAndSet
        // then lets initRemoteConfig run at most once, even if this method is reached again.
        AppOpenAdManager.getInstance().splashNavigator = null;
        if (!launchContinued.getAndSet(true)) {
            initRemoteConfig();
        }
    }

    /** The splash waiting for its app-open load (AppOpenAdManager.loadAdForSplash). */
    public static class SplashCallback implements SplashNavigator {
        /**
         * The splash this navigator reports to, fixed at construction.
         */
        public final SplashActivity activity;

        public SplashCallback(SplashActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Empty: a premium status delivered by ConfigFetcher is not acted on here.
     */
    @Override
    public void onPremiumStatusFetched(long userId, PremiumStatus premiumStatus) {

    }

    @Override
    public void onBackPressed() {
        // Leaving the splash with back ends it, and no further launch step is started from here.
        super.onBackPressed();
        finish();
    }

    public static final int DEFAULT_STATE = 0;
}
