package com.nd.hilauncherdev.drawer.classify;

/**
 * A classification step that reads its inputs from the controller singleton.
 */
public abstract class ClassifyStrategy {

    /**
     * implement the strategy here
     */
    protected abstract void apply();

    /**
     * get controller to get list here
     */
    protected ClassifyController getController() {
        // Returns the field directly, so this is null if no controller has been created yet.
        return ClassifyController.instance;
    }
}
