/*
 * Receives a service call's outcome; the tasks here pass a boxed Boolean.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

public abstract interface ResultCallback
{
  public abstract void onResult(Object result);
}
