/*
 * Hosts the wallpaper tab view. onCreate picks the starting tab from intent extras or from network
 * state, and lifecycle calls are passed on to the tab view. An image picked with request code 99
 * is opened in the crop screen. A missing SD card only shows a toast, and setup continues.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.CommonActivity;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop.CropWallpaperActivity;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ImagePicker;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.PickedImage;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.MessageUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil;

public class WallPaperMain extends CommonActivity  {
    /**
     * 选项卡视图
     */
	private WallPaperTabView tabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before setContentView, as Android requires.
        setContentView(R.layout.wallpaper_mywallpaper_main);
        //检查sd卡是否可用
        if (!SdCardUtil.isSdCardReady()) {
        	Toast.makeText(this, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
        }
        //初始化选项卡
        tabView = (WallPaperTabView) findViewById(R.id.tabview);
        
        Intent intent = getIntent();
        if (intent != null) {
            // An explicit SECOND_TAB extra overrides the choice below; -1 means none was given.
            int tabSELECTVal = intent.getIntExtra("SECOND_TAB", -1);
            if (tabSELECTVal != -1) {
            	//使用intent传递的值
                tabView.selectTab(tabSELECTVal);
            } else {
                //判断是本地还是网络
                if (getIntent().getBooleanExtra("wallPaperLocalFlag", false)) {
                    // Tab 3 is chosen when local mode is requested or no network is available,
                    // otherwise tab 0; for example, no extras and no network gives tab 3.
                    tabView.selectTab(3);
                } else if (!MessageUtil.isNetworkAvailable(this)) {
                	tabView.selectTab(3);
                } else {
                	tabView.selectTab(0);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabView != null) {
            tabView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tabView != null) {
            tabView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabView != null) {
        	tabView.onDestroy();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls see its extras.
        setIntent(intent);
        if (intent != null) {
            int selectIndex = intent.getIntExtra("SECOND_TAB", -1);
            if (selectIndex != -1) {
            	// A re-delivered intent switches with showPage rather than selectTab, and nothing
            	// changes when SECOND_TAB is absent.
            	tabView.showPage(selectIndex);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99 is handled: the picked image's path is passed to the crop activity
        // as image_path, and a null pick does nothing.
        if (99 == requestCode) {
            PickedImage picked = ImagePicker.handlePickResult(this, requestCode, resultCode, data, false);
            if (picked != null) {
                Intent intent = new Intent();
                intent.setClass(this, CropWallpaperActivity.class);
                intent.putExtra("image_path", picked.path);
                startActivity(intent);
            }
        }
    }
    
}
