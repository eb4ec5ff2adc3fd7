/*
 * Entry screen that turns an incoming link or a theme-shop extra into navigation through
 * ThemeUrlRouter, then finishes. When the main activity is not alive and the isSplashBg extra is
 * true (its default), it first shows a splash layout and hands SplashDelayTask to a cached
 * executor. That task posts SplashFinishTask on this activity's handler, which calls
 * openTargetAndFinish 500 ms later. Otherwise openTargetAndFinish runs straight from onCreate.
 */
package com.baidu.dx.personalize.theme.shop.weixin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.SdcardUtils;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

public class OpenURLActivity extends Activity {
	/**
	 * Created with the activity, so it posts to the main thread's looper; the splash delay uses it
	 * to get back onto the UI thread.
	 */
	Handler handler = new Handler();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_shop_v2_splash);
        boolean isSplashBg = getIntent().getBooleanExtra("isSplashBg",true);
    	if(!ThemeShopV3LauncherExAPI.isMainActivityAlive(this) && isSplashBg){
      	  loadImg(findViewById(R.id.splash_bg));
     	  ExecutorUtils.executeCached(new SplashDelayTask(this));
     	}else{
     		openTargetAndFinish();
     	}
    }
    
    public void openTargetAndFinish(){
    	// VIEW intents route the host part of their link, and any other intent routes the
    	// openThemeShopUrl extra. Exceptions in either branch, including a null data URI, are
    	// caught so that finish below still runs.
    	if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
    		String scheme = getIntent().getScheme();
    		// the request is carried in the host part of the link
	        if ("YOUR_WEIXIN_APP_ID".equals(scheme)) {
				try{
				ThemeUrlRouter.openUrl(this, getIntent().getData().getHost());
				}catch(Exception e){
					e.printStackTrace();
				}
            }
		}else{
			try{
			ThemeUrlRouter.openThemeShopUrl(this, getIntent().getStringExtra("openThemeUrl"));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		finish();
    }
    
    
    public void loadImg(View v){
    	String imgSrc = ThemeShopV3LauncherExAPI.getLoadingImage(this);
    	// An empty image name keeps the layout's own splash background, and a null drawable does
    	// too.
    	if(!"".equals(imgSrc)){
    		Drawable drawable =  ThemeShopUtils.loadDrawable(SdcardUtils.resolvePath(ThemeShopUtils.IMAGE_DIR+imgSrc));
    		if(drawable!=null)
    			v.setBackgroundDrawable(drawable);
    	}
    }
}
