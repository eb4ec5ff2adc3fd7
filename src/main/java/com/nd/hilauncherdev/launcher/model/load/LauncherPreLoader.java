package com.nd.hilauncherdev.launcher.model.load;

import android.content.Context;

import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;

/**
 * Holds what a background preload needs and starts it on a separate thread.
 */
public class LauncherPreLoader {

    private final String TAG = "LauncherPreLoader";

    LauncherExtension mExtension;

    ItemMatcher mLauncher;

    BaseLauncherModel mModel;

    Context context;
    private PreLoadThread preLoadThread;

    public LauncherPreLoader(ItemMatcher launcher, BaseLauncherModel model, Context context) {
        mLauncher = launcher;
        mModel = model;
        // The extension is taken from DockbarManager.getExtension() and not passed in, so it is fixed when
        // the object is constructed.
        mExtension = DockbarManager.getExtension();
        this.context = context;
    }

    public void startPreLoad() {
        // A new thread is created on every call. Calling this twice runs two preloads, and only
        // the last thread is kept in the field.
        preLoadThread = new PreLoadThread(this);
        mModel.setPreloadThread(preLoadThread);
        preLoadThread.start();
    }

}
