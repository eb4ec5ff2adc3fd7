/*
 * Callback that refreshes the forward service's serviceName from
 * DownloadServiceHelper.getServiceName when the first event argument is true; with no arguments, a
 * null array or false, the name stays as it is.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

class ForwardServiceCallback implements DownloadCallback {
  final PluginDownloadForwardService service;

  ForwardServiceCallback(PluginDownloadForwardService service) {
    this.service = service;
  }

  @Override
  public void onEvent(Object... objects) {
    setupContext((Boolean[]) objects);
  }

  public void setupContext(Boolean... params) {
    boolean needUpdateServiceName = false;
    if ((params != null) && (params.length > 0)) {
      needUpdateServiceName = params[0];
    }

    if (needUpdateServiceName) {
      service.serviceName = DownloadServiceHelper.getServiceName(service.getApplicationContext());
    }
  }
}
