package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.webconnect.downloadmanage.state.ServiceState;

class DetailIconRunnable implements Runnable {

    final HotwordDetailInfoView view;

    DetailIconRunnable(HotwordDetailInfoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Posted to refresh the download state from the hotword's resolved service state.
        view.serviceConnection.refresh(ServiceState.resolve(view.hotword));
    }

}
