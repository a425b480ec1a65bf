package app.bindings;

import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.FirebaseApp;
import javax.inject.Provider;
import com.google.android.datatransport.TransportFactory;

/**
 * Shared by every provider in this package. Remote config and transport factory are kept as Provider
 * values and handed out as such, never unwrapped here.
 */
public class ProviderHolder {
    public final FirebaseApp firebaseApp;
    public final FirebaseInstallationsApi installations;
    public final Provider<RemoteConfigComponent> remoteConfig;
    public final Provider<TransportFactory> transportFactory;

    public ProviderHolder(FirebaseApp firebaseApp, FirebaseInstallationsApi installations, Provider<RemoteConfigComponent> remoteConfig, Provider<TransportFactory> transportFactory) {
        this.firebaseApp = firebaseApp;
        this.installations = installations;
        this.remoteConfig = remoteConfig;
        this.transportFactory = transportFactory;
    }
}
