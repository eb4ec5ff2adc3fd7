package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Client that binds to DownloadServerService and sends calls to IDownloadManager once the
 * connection exists.
 */
public abstract class DownloadServiceClient
{
  private Context context;
  IDownloadManager service;
  private ServiceConnectionImpl connection;
  private Handler handler;

  public DownloadServiceClient(Context context)
  {
    // Keeping the application context lets the binding outlive the calling component.
    this.context = context.getApplicationContext();
    this.connection = new ServiceConnectionImpl(this);
    this.handler = new Handler(this.context.getMainLooper());

    bindService();
  }

  void bindService()
  {
    if (this.service != null) {
      return;
    }
    try {
      // The flag value 1 is Context.BIND_AUTO_CREATE, so binding also creates the service.
      context.bindService(new Intent(context, DownloadServerService.class), this.connection, 1);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void runOnService(Runnable task) {
    runOnServiceAsync(task, false);
  }

  /**
   * When sendToService is true, the task is posted to the main-thread handler instead of running
   * on the caller's thread.
   */
  private void runOnServiceAsync(Runnable task, boolean sendToService)
  {
    runWithRetry(task, 0, sendToService);
  }

  // Waits up to three times for the service binding before dropping the task
  void runWithRetry(Runnable task, int retries, boolean sendToService) {
    if (this.service != null) {
      if (sendToService)
        this.handler.post(new PostedRunnable(this, task));
      else
        task.run();
    }
    else {
      // Retries at 0, 1 and 2, each 1500 ms apart, so a task is dropped silently if the service is
      // still unbound about 4.5 s after the first try.
      if (retries < 3)
        this.handler.postDelayed(new RetryRunnable(this, task, retries, sendToService), 1500L);
    }
  }

  public void addDownload(BaseDownloadInfo downloadInfo, ResultCallback resultCallback)
  {
    runOnServiceAsync(new AddDownloadTask(this, downloadInfo, resultCallback), true);
  }

  public void startDownload(String identification, ResultCallback resultCallback) {
    runOnService(new StartDownloadTask(this, identification, resultCallback));
  }

  public void isDownloading(String identification, ResultCallback resultCallback) {
    runOnService(new IsDownloadingTask(this, identification, resultCallback));
  }

  public void queryInfo(String identification, ResultCallback resultCallback) {
    runOnService(new QueryInfoTask(this, identification, resultCallback));
  }

  public void setInfoFlag(BaseDownloadInfo downloadInfo, boolean background) {
    runOnService(new SetInfoFlagTask(this, downloadInfo, background));
  }

  public void setTaskFlag(String identification, boolean background) {
    runOnService(new SetTaskFlagTask(this, identification, background));
  }

  public void updateTaskFlag(String identification, boolean background) {
    runOnService(new UpdateTaskFlagTask(this, identification, background));
  }

  public void setNetworkFlag(String identification, boolean use3g) {
    runOnService(new SetNetworkFlagTask(this, identification, use3g));
  }

  public void setTaskHold(String identification, boolean hold) {
    runOnService(new SetTaskHoldTask(this, identification, hold));
  }

  public void reportInfo(BaseDownloadInfo downloadInfo)
  {
    runOnService(new ReportInfoTask(this, downloadInfo));
  }

  /**
   * Unbinds from the service once the calls made before have reached it: a call made before the
   * binding retries 1500 ms later, so the unbind starts as late behind it (the binding may come in
   * between the two calls). Later calls wait for a new binding.
   */
  public void release() {
    this.handler.postDelayed(new RetryRunnable(this, () -> {
      try {
        context.unbindService(this.connection);
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.service = null;
    }, 0, true), 1500L);
  }

  /** Called on the main thread once the service is bound and set up. */
  protected void onServiceConnected() {
  }

  /**
   * Subclasses give the class names and action that are passed to the service on connect.
   */
  protected abstract Class getCallbackClass();

  protected abstract Class getServiceClass();

  protected abstract String getActionName();
}
