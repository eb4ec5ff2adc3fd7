/*
 * Calls runWithRetry again with the count one higher; starting from 0, an unbound task is tried at
 * counts 1, 2 and 3, then dropped.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

class RetryRunnable
  implements Runnable
{
  final DownloadServiceClient owner;
  final Runnable runnable;
  final int retryCount;
  final boolean flag;

  RetryRunnable(DownloadServiceClient owner, Runnable runnable, int retryCount, boolean flag)
  {
    this.owner = owner;
    this.runnable = runnable;
    this.retryCount = retryCount;
    this.flag = flag;
  }

  @Override
  public void run() {
    this.owner.runWithRetry(this.runnable, this.retryCount + 1, this.flag);
  }
}
