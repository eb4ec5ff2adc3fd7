/*
 * Holds the state of one launcher bubble: the workspace view that owns it, an intent to start on
 * click, a handler tag, an auto-dismiss delay in milliseconds, a count, and whether onBubbleClick
 * reports that count.
 */
package com.nd.hilauncherdev.framework.view.bubble;

import android.content.Intent;
import android.view.View;

public class BubbleInfo {
 
  /**
   * This is the key in BubbleManager's pending map; the public field and its accessors refer to
   * the same value.
   */
  public View view;
  private Intent intent;
  private String tag;
  /**
   * Set by BubbleManager.showBubbleAt so that each info is shown at most once.
   */
  public boolean shown = false;
  private LauncherBubbleView bubbleView;
  private long delay;
  private int count;
  private boolean countVisible = false;
  
  public View getView() {
    return view;
  }
  
  public void setView(View view) {
    this.view = view;
  }
  
  public LauncherBubbleView getBubbleView() {
    return bubbleView;
  }
  
  public void setBubbleView(LauncherBubbleView bubbleView) {
    this.bubbleView = bubbleView;
  }
  
  public Intent getIntent() {
    return intent;
  }
  public void setIntent(Intent intent) {
    this.intent = intent;
  }
  public String getTag() {
    return tag;
  }
  public void setTag(String tag) {
    this.tag = tag;
  }
  public long getDelay() {
    return delay;
  }
  public void setDelay(long delay) {
    this.delay = delay;
  }
  public boolean isCountVisible() {
    return countVisible;
  }
  public void setCountVisible(boolean countVisible) {
    this.countVisible = countVisible;
  }
  public int getCount() {
    return count;
  }
  public void setCount(int count) {
    this.count = count;
  }
  
}
