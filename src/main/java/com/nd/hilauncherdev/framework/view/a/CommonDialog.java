/*
 * A plain Dialog subclass whose only addition is a constructor that takes a theme resource.
 */
package com.nd.hilauncherdev.framework.view.a;

import android.app.Dialog;
import android.content.Context;

/** 
 * 通用Dialog 
 *  
 */  
public class CommonDialog extends Dialog {  
	public CommonDialog(Context context, int theme) {  
        super(context, theme);  
    }  
}
