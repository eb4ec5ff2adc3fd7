/*
 * Replaces the shared LauncherAnimationHelp instance with a fresh createHelp(8) result off the
 * caller's thread, while holding LauncherAnimationHelp.lock.
 */
package com.nd.hilauncherdev.launcher;

class AnimationHelpThread extends Thread {

    @Override
    public void run() {
        synchronized (LauncherAnimationHelp.lock) {
            LauncherAnimationHelp.helpInstance = null;
            LauncherAnimationHelp.helpInstance = LauncherAnimationHelp.createHelp(8);
        }
    }
}
