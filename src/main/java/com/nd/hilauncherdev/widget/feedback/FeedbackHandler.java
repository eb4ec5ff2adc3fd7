package com.nd.hilauncherdev.widget.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.wallpaper.locker.app.R;

class FeedbackHandler extends Handler
{
  final FeedbackActivity activity;

  FeedbackHandler(FeedbackActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    // A finishing activity gets no UI updates, and its progress dialog is left as it is.
    if (this.activity.isFinishing())
      return;
    this.activity.progressDialog.dismiss();
    // Any other what value only dismisses the progress dialog.
    switch(msg.what)
    {
      case 1:
        FeedbackDismissListener dismissListener = new FeedbackDismissListener(this);
        DialogViewFactory.createConfirmDialog(this.activity, this.activity.getString(R.string.tip), this.activity.getString(R.string.user_feedback_submit_success), dismissListener, true).show();
        break;
      case 2:
        Toast.makeText(activity, activity.getString(R.string.user_feedback_submit_failed), Toast.LENGTH_SHORT).show();
        break;
    }
  }
}
