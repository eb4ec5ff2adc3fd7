/*
 * Submits feedback text and an email through the activity's feedbackService, then reports the
 * outcome to the activity's handler.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.os.Message;

class SubmitFeedbackTask
  implements Runnable
{
  private final String content;
  private final String email;
  final FeedbackActivity activity;

  SubmitFeedbackTask(FeedbackActivity activity, String content, String email)
  {
    this.activity = activity;
    this.content = content;
    this.email = email;
  }

  public void run()
  {
    // A task cancelled before it runs returns without sending any message.
    if (this.activity.cancelled)
      return;
    boolean submitOk = this.activity.feedbackService.submitFeedback(this.content, this.email);
    Message msg = new Message();
    if (submitOk)
    {
      // The handler receives what=1 for success and what=2 for failure.
      msg.what = 1;
    }
    else
    {
      msg.what = 2;
    }
    this.activity.handler.sendMessage(msg);
  }
}
