package y8;

import java.util.concurrent.Callable;

/** Stand-in for Firebase Remote Config's task that applies settings (the body of setConfigSettingsAsync). */
public class a_2 implements Callable<Void> {
    public final k_2 config;
    public final p_2 settings;

    public a_2(k_2 config, p_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
