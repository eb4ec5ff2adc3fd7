/*
 * Activity that hosts LockMainView inside contentFrame. onCreate takes the starting tab from the
 * SECOND_TAB extra and forces tab 1 when no network is available, then binds the lock service.
 * onDestroy tears the view down and unbinds, with binding and unbinding paired through
 * LockServiceHelper's static state.
 */
package com.baidu.dx.personalize.lock;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.CommonActivity;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;

/**
 * 锁屏
 *
 */
public class LockMainActivity extends CommonActivity {

    private FrameLayout contentFrame;
    private LockMainView mainView;
    private int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lock_main_activity);

        bindViews();

        Intent intent = getIntent();
        // With no launch intent, no view is created and the service is not bound; mainView stays
        // null, which onDestroy checks.
        if(intent != null){
            selectedTab = intent.getIntExtra("SECOND_TAB", 0);
            if(!NetworkUtil.isNetworkAvailable(getBaseContext())){
                // Tab 1 holds the local list created second in LockMainView.addPages.
                selectedTab = 1;
            }

            mainView = new LockMainView(LockMainActivity.this);
            mainView.selectTab(selectedTab);

            contentFrame.removeAllViews();
            contentFrame.addView(mainView);
            
            LockServiceHelper.bindLockService();
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mainView != null){
            mainView.onDestroy();
        }
        
        LockServiceHelper.unbindLockService();
    }


}
