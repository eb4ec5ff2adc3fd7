package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * What a queue task (BroadcastingDownloadTask, PassiveDownloadTask) is made with besides its
 * download: the state it reports to.
 */
public interface DownloadTaskListener {
}
