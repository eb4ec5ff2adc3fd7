package com.nd.hilauncherdev.theme.iconreplace;

/**
 * Runnable that starts loading the thumbnails of the photo folders, once the folders are listed.
 */
class ThumbLoadRunnable implements Runnable {

    final IconReplaceActivity activity;

    ThumbLoadRunnable(IconReplaceActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // This is posted once the folders are listed, so the thumbnail loading has folders to work
        // on.
        activity.startLoadPhotos();
    }
}
