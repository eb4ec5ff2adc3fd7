package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * The binder DownloadServerService hands to its clients.
 */
abstract class ServiceBinder extends DownloadManagerServiceStub {
}
