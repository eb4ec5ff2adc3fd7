package com.nd.hilauncherdev.launcher.model.load;

/**
 * Reads the home screen ahead of the launcher's views: the launcher extension may take over the
 * preload; otherwise the model reads the favorites table.
 */
class PreLoadThread extends Thread {

    final LauncherPreLoader preLoader;

    PreLoadThread(LauncherPreLoader preLoader) {
        super("LauncherPreLoader");
        this.preLoader = preLoader;
    }

    @Override
    public void run() {
        LauncherExtension extension = preLoader.mExtension;
        if (extension != null) {
            extension.onPreLoad(preLoader.context);
            // True means the extension did the preload and the model's own read is skipped. The
            // fresh LoaderState is never stopped by this thread.
            if (extension.preload(preLoader.context, new LoaderState(), preLoader.mModel)) {
                return;
            }
        }
        preLoader.mModel.preload(preLoader.context);
    }
}
