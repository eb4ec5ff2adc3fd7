/*
 * Rewrites the stored URL of one web app entry through a WebAppDao built on the Launcher's base
 * context; any exception is printed and swallowed, so the running thread carries on.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.webapp.data.WebAppDao;

class OpenSiteNavigationRunnable implements Runnable {

    OpenSiteNavigationRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
        	WebAppDao webAppDao = new WebAppDao(launcher.getBaseContext());
        	webAppDao.updateWebAppUrl("com.dxweb.ec2d9787.sitenavigation", "http://navigation.example?appid=YOUR_APP_ID&platform=4");
        }catch (Exception e) {
        	e.printStackTrace();
        }
    }

    final Launcher launcher;
}
