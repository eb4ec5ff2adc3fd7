package com.nd.hilauncherdev.launcher.edit;

/** Turns the edit view's input on or off later. */
class InputEnableRunnable implements Runnable {
    final LauncherEditView editView;
    private final boolean enabled;

    /**
     * enabled is fixed at construction; each desired state needs its own instance.
     */
    InputEnableRunnable(LauncherEditView editView, boolean enabled) {
        this.editView = editView;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        editView.setInputEnabled(enabled);
    }
}
