package t4;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

import initialization.SdkInitListener;
import initialization.SdkInitResult;
import n4.q_2;
import w5.u50;

/**
 * Stand-in for Google Mobile Ads' internal settings manager (MobileAds.initialize and
 * setRequestConfiguration are inlined in SplashActivity under these names): the ads service is not
 * rebuilt; starting it completes at once and calls every waiting listener.
 */
public class r2_2 {
    private static r2_2 instance;

    /** Lock of the listener list and the two flags. */
    public final Object b = new Object();
    /** Listeners waiting for the start to complete. */
    public final ArrayList<SdkInitListener> c = new ArrayList<>();
    /** Starting. */
    public boolean d;
    /** Started. */
    public boolean e;
    /** Lock of the service connection and the request configuration. */
    public final Object f = new Object();
    /** The connection to the ads service, made by e(Context). */
    public AdsService g;
    /** The request configuration. */
    public q_2 h = new q_2(-1, -1, null, new ArrayList<String>());

    public static synchronized r2_2 b() {
        if (instance == null) {
            instance = new r2_2();
        }
        return instance;
    }

    /** The start status. */
    public SdkInitResult a() {
        return new SdkInitResult();
    }

    /** Connects to the ads service. */
    public void e(Context context) throws RemoteException {
        if (g == null) {
            g = new AdsService();
        }
    }

    /** Starts the service on this thread; its completion callback calls the waiting listeners. */
    public void d(Context context) {
        g.initCallback.a();
    }

    /** The ads service connection: keeps the completion callback and the mediation adapter creator. */
    public static class AdsService {
        public q2_2 initCallback;
        public u50 adapterCreator;

        public void Z2(q2_2 callback) throws RemoteException {
            initCallback = callback;
        }

        public void y1(u50 creator) throws RemoteException {
            adapterCreator = creator;
        }
    }
}
