package perf.config;

import appcore.AppCore;

import lifecycle.AppStateTracker;

import app.perflog.PerfLogger;

public final class FirebasePerfInitializer implements AppStateTracker.InitCallback {
    @Override
    public void initialize () {
        PerfLogger logger = PerformanceMonitor.logger;
        AppCore app = AppCore.getInstance();
        // The app is made active before the component lookup below.
        app.ensureActive();
        PerformanceMonitor firebasePerfProvider = app.components.get(PerformanceMonitor.class);
    }
}
