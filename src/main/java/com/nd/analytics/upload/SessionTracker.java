package com.nd.analytics.upload;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows every activity of the app, so that sessions begin and pause without each activity
 * telling the tracker.
 */
final class SessionTracker implements Application.ActivityLifecycleCallbacks {
    private final AnalyticsTracker tracker;

    SessionTracker(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    void startTracking() {
        // Callbacks are registered only when the context is an Application; otherwise no activity
        // is followed here.
        if (AppConfig.context instanceof Application) {
            ((Application) AppConfig.context).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only resume and pause drive sessions, so the other callbacks stay empty.
        tracker.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        tracker.onPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
