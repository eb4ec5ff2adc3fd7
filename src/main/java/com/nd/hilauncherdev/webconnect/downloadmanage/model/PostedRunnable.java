/*
 * Runs the wrapped task unchanged; runWithRetry posts it to the client's main-thread handler when
 * the call is meant to go through the handler.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

class PostedRunnable
  implements Runnable
{
  final DownloadServiceClient owner;
  final Runnable runnable;

  PostedRunnable(DownloadServiceClient owner, Runnable runnable)
  {
    this.owner = owner;
    this.runnable = runnable;
  }

  @Override
  public void run() {
    this.runnable.run();
  }
}
