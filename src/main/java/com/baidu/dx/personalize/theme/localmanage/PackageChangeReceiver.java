/*
 * Passes every received intent to the activity's onPackageChanged; the theme screens read the
 * package name from the intent's data URI, so the intent must carry one.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver
{
  final LocalManagerDetailActivity activity;

  PackageChangeReceiver(LocalManagerDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.activity.onPackageChanged(intent);
  }
}
