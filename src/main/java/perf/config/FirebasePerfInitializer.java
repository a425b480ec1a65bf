/*
 * AppStateTracker init callback. It reads PerformanceMonitor.logger, which loads that class, then
 * checks that the default FirebaseApp is not deleted and requests its PerformanceMonitor
 * component.
 */
package perf.config;

import com.google.firebase.FirebaseApp;

import lifecycle.AppStateTracker;

import app.perflog.PerfLogger;

public final class FirebasePerfInitializer implements AppStateTracker.InitCallback {
    @Override
    public void initialize () {
        PerfLogger logger = PerformanceMonitor.logger;
        FirebaseApp app = FirebaseApp.getInstance();
        app.checkNotDeleted();
        PerformanceMonitor monitor = app.components.get(PerformanceMonitor.class);
    }
}
