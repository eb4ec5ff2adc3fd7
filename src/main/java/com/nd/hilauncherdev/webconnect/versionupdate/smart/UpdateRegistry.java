package com.nd.hilauncherdev.webconnect.versionupdate.smart;

/** Holds the smart-update strategy in use. */
public class UpdateRegistry {

    /**
     * One instance for the whole process; every caller shares the strategy it holds.
     */
    private static final UpdateRegistry INSTANCE = new UpdateRegistry();

    /**
     * Starts with the default strategy, so getChecker returns null only after setStrategy(null).
     */
    private UpdateStrategy strategy = new UpdateStrategy();

    public static UpdateRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Takes effect for every later caller of getChecker, SmartUpdateManager included.
     */
    public void setStrategy(UpdateStrategy strategy) {
        this.strategy = strategy;
    }

    public UpdateStrategy getChecker() {
        return strategy;
    }
}
