package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import remoteconfig.ConfigClient;

/**
 * Stand-in for Firebase Remote Config (FirebaseRemoteConfig; not served here). There is no server:
 * a fetch completes at once with nothing new, and each value is the default the app set ("" when
 * none).
 */
public class FirebaseRemoteConfig implements ConfigClient {
    private static FirebaseRemoteConfig instance;

    /** The executor settings are applied on (setConfigSettingsAsync runs SetConfigSettingsTask on it). */
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    public FirebaseRemoteConfigSettings settings;
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** True when fetched values were activated; none are, without a server. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    @Override
    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}
