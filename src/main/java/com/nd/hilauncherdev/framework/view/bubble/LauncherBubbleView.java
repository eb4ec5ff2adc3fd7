/*
 * A TextView with black text, shown as a bubble alongside an optional icon view. show binds a
 * BubbleInfo and schedules the auto-dismiss. attachTo adds both views to a container, and dismiss
 * removes both from their parents. BubbleManager creates and attaches it through the bubble
 * handler.
 */
package com.nd.hilauncherdev.framework.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class LauncherBubbleView extends TextView {
  
  private ImageView iconView;
  
  BubbleInfo info;
  
  public LauncherBubbleView(Context context) {
    super(context);
    init();
  }
    
  private void init() {
    setTextColor(Color.BLACK);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
  
  public BubbleInfo getInfo() {
    return this.info;
  }
  
  public void show(BubbleInfo info) {
    this.info = info;
    
    long delay = info.getDelay();
    // With a zero or negative delay, nothing is scheduled and the bubble stays until it is clicked
    // or dismissed.
    if(delay > 0) {
      postDelayed(new DismissBubbleTask(this), delay);
    }
  }
  
  public void setIconView(ImageView iconView) {
    this.iconView = iconView;
  }
  
  public void dismiss() {
    // Each view is removed only while it still has a parent, so dismiss can run twice, once from a
    // click and once from the delay task.
    if(iconView != null && iconView.getParent() != null) {
      ((ViewGroup)iconView.getParent()).removeView(iconView);
    }
    if(getParent() != null) {
      ((ViewGroup) getParent()).removeView(this);
    }
  }
  
  public void attachTo(ViewGroup viewGroup) {
    if(viewGroup != null) {
      viewGroup.addView(this);
      viewGroup.addView(iconView);
    }
  }
}
