/*
 * A LinearLayout for T9 hot words whose constructor calls initViews, while initViews, show and
 * hide have empty bodies.
 */
package com.nd.hilauncherdev.drawer.t9;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 
 * 类名描述：T9热词
 */
public class T9Hotword extends LinearLayout {
    
    public T9Hotword(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews(){
    }
    
    //显示热词
    public void show(){
        
    }
    
    //隐藏热词
    public void hide(){
        
    }
}
