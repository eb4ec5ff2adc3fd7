/*
 * Runnable that only asks the owner's download manager for the download info of "com.baidu.dx" and
 * ignores any return value.
 */
package com.nd.hilauncherdev.drawer.holder;

class PreloadBaiduTask implements Runnable {
    final RecommendManager owner;


    PreloadBaiduTask(RecommendManager manager) {
        owner = manager;

    }

    @Override
    public void run() {
        owner.downloadManager.getDownloadInfo("com.baidu.dx");
    }
}
