package com.nd.hilauncherdev.drawer.view.searchbox;

class DetailDescriptionRunnable implements Runnable {

    final HotwordDetailInfoView view;

    DetailDescriptionRunnable(HotwordDetailInfoView view) {
        this.view = view;
    }

    
    @Override
    public void run() {
        // Refreshes from the hotword's own stored state info.
        view.serviceConnection.refresh(view.hotword.getStateInfo());
    }

}
