/*
 * Button action of the no-root overlay in the reboot flow. It opens
 * NoRootRecommendSoftwareActivity through SystemUtil.startActivitySafely.
 */
package com.nd.hilauncherdev.app;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.sec.android.app.screencapture.NoRootRecommendSoftwareActivity;

/**
 * 跳转没有ROOT权限时推荐软件的界面
 */
class RebootNoRootGuideClickListener implements View.OnClickListener {
    final LauncherActionHandler outer;

    RebootNoRootGuideClickListener(LauncherActionHandler outer) {
        this.outer = outer;
    }

    public void onClick(View v) {
        // 启动Root时推荐软件界面
        Intent intent = new Intent();
        // Reads the outer context field, so it uses the Context of the latest enable() call.
        intent.setClass(this.outer.context, NoRootRecommendSoftwareActivity.class);
        SystemUtil.startActivitySafely(this.outer.context, intent);
    }
}
