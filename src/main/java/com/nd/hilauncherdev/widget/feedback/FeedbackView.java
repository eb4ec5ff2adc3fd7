/*
 * A layout whose inner clickArea sends feedback through AppUtils when tapped. A long press on that
 * area is passed to this view's own long-click handling, so listeners set on the whole view still
 * run.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.AppUtils;

public class FeedbackView extends LinearLayout
  implements View.OnClickListener, View.OnLongClickListener
{
  private LinearLayout clickArea;
  private Context context;

  public FeedbackView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }

  /**
   * Listeners are attached here, after inflation, because child views only exist once the layout
   * has been inflated.
   */
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.clickArea.setOnClickListener(this);
    this.clickArea.setOnLongClickListener(this);
  }

  public void onClick(View v)
  {
    AppUtils.sendFeedback(this.context);
  }

  public boolean onLongClick(View v)
  {
    // The return value of performLongClick tells the framework whether the long press was
    // consumed.
    return performLongClick();
  }
}
