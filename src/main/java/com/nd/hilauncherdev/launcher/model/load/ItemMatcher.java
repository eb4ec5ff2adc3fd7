package com.nd.hilauncherdev.launcher.model.load;

import android.content.ComponentName;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's side of the model: forwards what the model loads and the package changes it
 * hears to the launcher. While paused (the launcher is not in front), package changes are kept and
 * delivered in order when it resumes.
 */
public class ItemMatcher implements ModelCallbacks {

    private final BaseLauncher launcher;

    private LoadCallback callback;

    /**
     * While true, deliver queues package events instead of running them.
     */
    private boolean paused;

    /**
     * Only package events are queued here, in arrival order. Load results always go straight to
     * the launcher.
     */
    private final List<Runnable> pendingEvents = new ArrayList<Runnable>();

    public ItemMatcher(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Copied and cleared before running, so an event queued while these run lands in the
            // fresh list, not the one being iterated.
            List<Runnable> events = new ArrayList<Runnable>(pendingEvents);
            pendingEvents.clear();
            for (Runnable event : events) {
                event.run();
            }
        }
    }

    /**
     * A package change noted while the launcher was being rebuilt is applied now.
     */
    public void handlePendingQuery(String packageName) {
        launcher.onQuerySubmitted(packageName);
    }

    /**
     * True when the shortcut starts a component of the given package.
     */
    public static boolean matchesPackage(ShortcutInfo info, String packageName) {
        // A null shortcut, intent or package name never matches.
        if (info == null || info.intent == null || packageName == null) {
            return false;
        }
        ComponentName component = info.intent.getComponent();
        // An explicit component takes precedence over the intent's package. With neither,
        // itemPackage is null and nothing matches.
        String itemPackage = component != null ? component.getPackageName() : info.intent.getPackage();
        return packageName.equals(itemPackage);
    }

    @Override
    public boolean isBindFirst() {
        return false;
    }

    @Override
    public void onWorkspaceLoaded(List items) {
        launcher.bindWorkspaceItems(items);
    }

    @Override
    public void onLoadFinished(List apps) {
        // Not held back while paused, unlike the package events below.
        launcher.setDataLoaded(true);
        launcher.onItemsLoaded(apps);
        if (callback != null) {
            callback.onLoaded();
        }
    }

    @Override
    public void onItemsAdded(final List items, final String packageName) {
        // Runs now, or on resume if paused. The items are handed over before the query change.
        deliver(new Runnable() {
            public void run() {
                launcher.onItemsLoadedFor(items, packageName);
                launcher.onQueryChanged(packageName);
            }
        });
    }

    @Override
    public void onItemsRemoved(final List items, final String packageName) {
        deliver(new Runnable() {
            public void run() {
                launcher.onItemsRemoved(items, packageName);
                launcher.onQueryCleared(packageName);
            }
        });
    }

    @Override
    public void onPackageAdded(final String packageName) {
        deliver(new Runnable() {
            public void run() {
                launcher.onQueryChanged(packageName);
            }
        });
    }

    private void deliver(Runnable event) {
        if (paused) {
            pendingEvents.add(event);
        } else {
            event.run();
        }
    }
}
