package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;

import initialization.SdkInitListener;
import initialization.SdkInitResult;

/**
 * Stand-in for Google Mobile Ads' internal settings manager (MobileAds.initialize and
 * setRequestConfiguration are inlined in SplashActivity under these names): the ads service is not
 * rebuilt; starting it completes at once and calls every waiting listener.
 */
public class MobileAdsSettingManager {
    private static MobileAdsSettingManager instance;

    /** Lock of the listener list and the two flags. */
    public final Object stateLock = new Object();
    /** Listeners waiting for the start to complete. */
    public final ArrayList<SdkInitListener> initListeners = new ArrayList<>();
    /** Starting. */
    public boolean isInitializing;
    /** Started. */
    public boolean isInitialized;
    /** Lock of the service connection and the request configuration. */
    public final Object serviceLock = new Object();
    /** The connection to the ads service, made by connectService(Context). */
    public AdsService service;
    /** The request configuration. */
    public RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, new ArrayList<String>());

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    /** The start status. */
    public SdkInitResult getInitializationStatus() {
        return new SdkInitResult();
    }

    /** Connects to the ads service. */
    public void connectService(Context context) throws RemoteException {
        if (service == null) {
            service = new AdsService();
        }
    }

    /** Starts the service on this thread; its completion callback calls the waiting listeners. */
    public void initialize(Context context) {
        service.initCallback.onInitializationComplete();
    }

    /** The ads service connection: keeps the completion callback and the mediation adapter creator. */
    public static class AdsService {
        public InitializationCallback initCallback;
        public AdapterCreator adapterCreator;

        public void setInitCallback(InitializationCallback callback) throws RemoteException {
            initCallback = callback;
        }

        public void setAdapterCreator(AdapterCreator creator) throws RemoteException {
            adapterCreator = creator;
        }
    }
}
