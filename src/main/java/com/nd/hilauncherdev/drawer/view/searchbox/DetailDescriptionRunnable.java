/*
 * Each time it runs, it acts on the hotword that the view holds at that moment, through the view's
 * serviceConnection, and not on a hotword saved at construction.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

class DetailDescriptionRunnable implements Runnable {

    final HotwordDetailInfoView view;

    DetailDescriptionRunnable(HotwordDetailInfoView view) {
        this.view = view;
    }

    
    @Override
    public void run() {
        // Pauses the hotword's download.
        view.serviceConnection.pauseDownload(view.hotword.getPackageName());
    }

}
