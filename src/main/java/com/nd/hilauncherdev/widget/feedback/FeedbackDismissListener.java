/*
 * Dialog button handler that closes the handler's activity.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.content.DialogInterface;

class FeedbackDismissListener implements DialogInterface.OnClickListener
{
  final FeedbackHandler handler;

  FeedbackDismissListener(FeedbackHandler handler)
  {
    this.handler = handler;
  }

  /**
   * The which argument is ignored, so any button wired to this listener finishes the activity.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    this.handler.activity.finish();
  }
}
