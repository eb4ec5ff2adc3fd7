/*
 * Process-wide holder for three DatabaseUpgrader slots, which other code fills and reads through
 * plain setters and getters. getInstance creates the single instance lazily under the class lock.
 * Each slot is null until it is set.
 */
package com.nd.hilauncherdev.launcher.support;

public class DatabaseUpgraderManager {
    private static DatabaseUpgraderManager instance;

    private DatabaseUpgrader firstUpgrader;
    private DatabaseUpgrader secondUpgrader;
    private DatabaseUpgrader thirdUpgrader;

    private DatabaseUpgraderManager() {
    }

    /**
     * Because the method is synchronized, threads that call it for the first time at once still
     * share one instance.
     */
    public static synchronized DatabaseUpgraderManager getInstance() {
        if (instance == null) {
            instance = new DatabaseUpgraderManager();
        }
        return instance;
    }

    public DatabaseUpgrader getFirstUpgrader() {
        return firstUpgrader;
    }

    public void setFirstUpgrader(DatabaseUpgrader firstUpgrader) {
        this.firstUpgrader = firstUpgrader;
    }

    public DatabaseUpgrader getSecondUpgrader() {
        return secondUpgrader;
    }

    public void setSecondUpgrader(DatabaseUpgrader secondUpgrader) {
        this.secondUpgrader = secondUpgrader;
    }

    public DatabaseUpgrader getThirdUpgrader() {
        return thirdUpgrader;
    }

    public void setThirdUpgrader(DatabaseUpgrader thirdUpgrader) {
        this.thirdUpgrader = thirdUpgrader;
    }
}
