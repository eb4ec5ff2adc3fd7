/*
 * Installs an APT theme package named in a request broadcast on a worker thread, then announces
 * the result and asks theme lists to refresh. OnlineThemeOperateAssit creates one for each install
 * request.
 */
package com.baidu.dx.personalize.theme.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.theme.shop.util.ShopUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

// 安装APT包的请求
class AptInstallTask implements Runnable {

    final OnlineThemeOperateAssit operateAssit;
	private final Intent intent;
	private final Context context;

	AptInstallTask(OnlineThemeOperateAssit operateAssit, Intent intent, Context context) {
        this.operateAssit = operateAssit;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void run() {
		String aptPath = intent.getStringExtra("aptPath");
        String serverThemeID = intent.getStringExtra("serverThemeID");
        // Both extras are required. If either is empty, the task ends without sending any
        // broadcast, so the requester hears nothing back.
        if (!StringUtils.isEmpty(aptPath) && !StringUtils.isEmpty(serverThemeID)) {
            String themeID = ThemeManager2.getInstance().installAptTheme(aptPath);
            
            Intent responseIntent = new Intent("com.daldato.dxhome.response.theme.apt.install");// 广播
            responseIntent.putExtra("serverThemeID", serverThemeID);// 返回原有参数
            // The response always echoes serverThemeID but carries themeid only when
            // installAptTheme returned a non-empty id, so a missing themeid marks a failed
            // install.
            if (!StringUtils.isEmpty(themeID)) {
                responseIntent.putExtra("themeid", themeID);
            }
            ShopUtils.getApplicationContext().sendBroadcast(responseIntent);
            Intent updateIntent = new Intent(ThemeActions.ACTION_REFRESH_THEME_LIST);
            context.sendBroadcast(updateIntent);
        }
	}

}
