/*
 * Sets up a fresh BubbleInfo bound to a view through chained setters. build returns the same
 * instance every time, so setter calls made after build still change an info already handed out.
 */
package com.nd.hilauncherdev.framework.view.bubble;

import android.content.Intent;
import android.view.View;

public class BubbleInfoBuilder {
  
  /**
   * Created together with the builder, so each builder yields exactly one BubbleInfo.
   */
  private BubbleInfo info = new BubbleInfo();
  
  public BubbleInfoBuilder(View view) {
    info.setView(view);
  }
  
  public BubbleInfo build() {
    return info;
  }
  
  public BubbleInfoBuilder setIntent(Intent intent) {
    info.setIntent(intent);
    return this;
  }
  
  public BubbleInfoBuilder setDelay(long delay) {
    info.setDelay(delay);
    return this;
  }
  
  public BubbleInfoBuilder setTag(String tag) {
    info.setTag(tag);
    return this;
  }
  
  public BubbleInfoBuilder setCountVisible(boolean visible) {
    info.setCountVisible(visible);
    return this;
  }
  
  public BubbleInfoBuilder setCount(int count) {
    info.setCount(count);
    return this;
  }
 
}
