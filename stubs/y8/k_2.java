package y8;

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
public class k_2 implements ConfigClient {
    private static k_2 instance;

    /** The executor settings are applied on (setConfigSettingsAsync runs a_2 on it). */
    public final Executor b = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    public p_2 settings;
    private final Map<String, String> defaults = new HashMap<>();

    /** getInstance() */
    public static synchronized k_2 c() {
        if (instance == null) {
            instance = new k_2();
        }
        return instance;
    }

    /** setDefaultsAsync(Map) */
    public Task<Void> e(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** fetchAndActivate(): true when fetched values were activated; none are, without a server. */
    public Task<Boolean> a() {
        return Tasks.forResult(false);
    }

    @Override
    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}
