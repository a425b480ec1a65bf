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

import n4.q_2;

import t4.n2_2;
import t4.o2_2;
import t4.q2_2;
import t4.r2_2;
import t4.s_2;

import w5.hw;
import w5.kf0;
import w5.u50;
import w5.vf0;
import w5.xu;

import y8.k_2;
import y8.p_2;

/**
 * Splash screen that gathers ad consent, starts the ad SDK and loads remote config with a bundled
 * fallback.
 */
public class SplashActivity extends AppLaunchFlowActivity implements ConfigFetcher.Listener {

    public String tag = SplashActivity.class.getSimpleName();
    /**
     * Guards initializeAds so it runs once, even when reached both from onCreate and from a
     * consent callback.
     */
    public AtomicBoolean initStarted = new AtomicBoolean(false);
    public Activity activity;
    public ConfigFetcher configFetcher;
    public AppCompatTextView titleText, versionText;
    public SplashNavigator initCallback = new SplashCallback(this);
    /** Set once the launch has gone on after the app-open load, so a later load does not re-route. */
    public AtomicBoolean launchContinued = new AtomicBoolean(false);
    public ConsentInformation consentInformation;

    public int attemptCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity = SplashActivity.this;

        // Without ads, the consent flow is skipped and config loading starts at once.
        if (getResources().getBoolean(R.bool.enable_ads)) {
            ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(SplashActivity.this);
            debugSettingsBuilder.debugGeography = 1;
            debugSettingsBuilder.testDeviceHashedIds.add("2EDCD23EE7DD1E12F14FC8FFDF4A294C");
            ConsentDebugSettings debugSettings = debugSettingsBuilder.build();
            ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
            paramsBuilder.consentDebugSettings = debugSettings;
            ConsentRequestParameters request = new ConsentRequestParameters(paramsBuilder);
            ConsentInformationImpl consentInfo = ConsentComponents.getInstance(SplashActivity.this).getConsentInformation();
            consentInformation = consentInfo;
            consentInfo.requestConsentInfoUpdate(activity, request, new ConsentUpdateListener(SplashActivity.this), new ConsentFailureListener(SplashActivity.this));
            // If canRequestAds() is already true on the stored state, ads start now. A later callback call is
            // ignored through initStarted.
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
        // The fetch task runs alongside the remote config load below.
        configFetcher.new FetchTask(false, false).execute();
        if (getResources().getString(R.string.splash_text).length() == 0) {
            titleText.setVisibility(View.GONE);
        }
        final Activity ctx = SplashActivity.this.activity;
        billingHelper = new PrefsHelper(ctx);

        // bundled default config, read from assets/<key>.json
        String fileName = getResources().getString(R.string.remote_config_key_as_common);
        String value;
        try {
            // The bundled default is read from assets as the key plus ".json", so key "common"
            // reads "common.json".
            fileName += ".json";
            InputStream is = ctx.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            value = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing or unreadable asset leaves the fallback null, and null is what gets saved.
            value = null;
        }
        fallbackValue = value;
        // The bundled value is stored before the remote fetch starts.
        billingHelper.saveRemoteConfig(fallbackValue);
        Analytics.logEvent(0, "", "", "event_app_firebase_fetching");
        k_2 remoteConfig = k_2.c();
        p_2.b_2 settingsBuilder = new p_2.b_2();
        settingsBuilder.b(0L);
        p_2 settings = settingsBuilder.a();
        Tasks.call(remoteConfig.b, new y8.a_2(remoteConfig, settings));
        HashMap<String, Object> hashMap = new HashMap<>();
        // The default is registered under the same key as the asset, so a missing remote value
        // resolves to the bundled file.
        hashMap.put(SplashActivity.this.getResources().getString(R.string.remote_config_key_as_common), fallbackValue);
        remoteConfig.e(hashMap);
        // Fetch completion and navigation continue in SplashConfigListener.
        remoteConfig.a().addOnCompleteListener(ctx, new SplashConfigListener(SplashActivity.this, remoteConfig, ctx));
        versionText.setText(TextHelper.newBuilder("Version :- ").append(AppHelper.getAppVersionName(SplashActivity.this.activity)).toString());
    }

    public final void initializeAds() {
        if (initStarted.getAndSet(true)) {
            return;
        }
        InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
        Context ctx = activity;
        Objects.requireNonNull(interstitialManager);
        // The interstitial manager picks up the stored premium status before any ad is loaded.
        interstitialManager.adPreferences = (PremiumStatus) AppHelper.fromJson((interstitialManager.appConfig = new PrefsHelper(ctx)).getPremiumStatus(), PremiumStatus.class);
        Analytics.getInstance().logEvent("event_ad_sdk_initialize_start", null);
        // from Android P on, WebView needs a separate data directory in secondary processes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = null;
            ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }

            // The main process is named after the package and keeps the default WebView directory.
            // Only other processes get a suffix, which must be set before any WebView is created
            // in that process.
            if (!ctx.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        SdkInitCallback listener = new SdkInitCallback(interstitialManager);
        r2_2 adsSettings = r2_2.b();
        boolean startInit = false;
        // Under lock b: if d is set, the listener only waits in c. If e is set, it is called at
        // once. Otherwise this call sets d, queues the listener and does the startup below.
        synchronized (adsSettings.b) {
            if (adsSettings.d) {
                adsSettings.c.add(listener);
            } else if (adsSettings.e) {
                listener.onInitialized(adsSettings.a());
            } else {
                adsSettings.d = true;
                adsSettings.c.add(listener);
                startInit = true;
            }
        }
        // Startup runs outside lock b but under lock f, so concurrent callers queue instead of
        // starting it twice.
        if (startInit) {
            synchronized (adsSettings.f) {
                try {
                    adsSettings.e(ctx);
                    adsSettings.g.Z2(new q2_2(adsSettings));
                    adsSettings.g.y1(new u50());
                    Objects.requireNonNull(adsSettings.h);
                    Objects.requireNonNull(adsSettings.h);
                } catch (RemoteException e) {
                    vf0.h("MobileAdsSettingManager initialization failed", e);
                }
                xu.c(ctx);
                if (((Boolean) hw.a.e()) && ((Boolean) s_2.a.d.a(xu.Y7))) {
                    vf0.b("Initializing on bg thread");
                    kf0.a.execute(new n2_2(adsSettings, ctx, listener));
                } else if (((Boolean) hw.b.e()) && ((Boolean) s_2.a.d.a(xu.Y7))) {
                    kf0.b.execute(new o2_2(adsSettings, ctx, listener));
                } else {
                    vf0.b("Initializing on calling thread");
                    adsSettings.d(ctx);
                }
            }
        }
        Analytics.getInstance().logEvent("event_ad_sdk_test_device_added", null);

        ArrayList<String> testDevices = new ArrayList<>();
        testDevices.clear();

        // An empty device list is passed; the new configuration replaces the previous one under
        // lock f.
        q_2 requestConfiguration = new q_2(-1, -1, null, testDevices);
        r2_2 requestConfig = r2_2.b();
        Objects.requireNonNull(requestConfig);
        Preconditions.checkArgument(requestConfiguration != null, "Null passed to setRequestConfiguration.");
        synchronized (requestConfig.f) {
            q_2 oldRequestConfiguration = requestConfig.h;
            requestConfig.h = requestConfiguration;
            if (requestConfig.g != null) {
                Objects.requireNonNull(oldRequestConfiguration);
            }
        }

        // Ad loading is requested right after initialization is started or queued.
        AppOpenAdManager.getInstance().loadAdForSplash(activity, initCallback);
        InterstitialAdManager.getInstance().loadInterstitial(activity);
    }

    /**
     * The splash's app-open load has ended (loaded, or failed twice), or ads can't be requested: the
     * launch goes on with the remote config, once.
     */
    public void onAppOpenAdComplete() {
        AppOpenAdManager.getInstance().splashNavigator = null;
        if (!launchContinued.getAndSet(true)) {
            initRemoteConfig();
        }
    }

    /** The splash waiting for its app-open load (AppOpenAdManager.loadAdForSplash). */
    public static class SplashCallback implements SplashNavigator {
        public final SplashActivity activity;

        public SplashCallback(SplashActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPremiumStatusFetched(long j, PremiumStatus premiumStatus) {

    }

    @Override
    public void onBackPressed() {
        // Back closes the splash screen without waiting for config or ads.
        super.onBackPressed();
        finish();
    }

    public static final int DEFAULT_STATE = 0;
}
