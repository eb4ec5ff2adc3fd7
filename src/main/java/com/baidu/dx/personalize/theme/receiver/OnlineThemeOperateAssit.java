/*
 * Dispatches theme requests that arrive as broadcasts, by action string: APT install, launcher
 * start for an installed theme, applying a theme, applying theme modules or a single module, and
 * deleting a theme. Only the APT install is handed to a worker, through AptInstallTask; the other
 * branches call straight through from handleReceive. Most branches end by sending a refresh or
 * response broadcast so other screens can reload. A null intent, a null action or an unknown
 * action is ignored, and sendDeleteDownlog is a separate static helper that only sends a request.
 */
package com.baidu.dx.personalize.theme.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.dx.personalize.theme.ThemeApplier;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.shop.util.ShopUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.module.ThemeModuleInfo3;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能说明:  该类用于处理部分广播，如安装、卸载主题等等
 * 
 */
public class OnlineThemeOperateAssit extends HiBroadcastStaticReceiver {

	@Override
	public void handleReceive(Context context, Intent intent) {
		if(null == intent){
			return;
		}
		
		String action = intent.getAction();

        if (action == null) {
            return;
        }

        // The intent and context go to AptInstallTask on the cached executor, and the reply
        // broadcast comes from there rather than from this method.
        if ("com.daldato.dxhome.request.theme.apt.install".equals(action)) {
            // 处理安装APT包的请求
        	ExecutorUtils.executeCached(new AptInstallTask(this, intent, context));
        } else if ("com.daldato.dxhome.request.theme.apk.install_apply".equals(action)) {
        	String themeID = intent.getStringExtra("themeid");
        	if(!StringUtils.isEmpty(themeID)) {
        		// 启动桌面并传入皮肤来源
        		Intent verifyIntent = new Intent();
        		// The launcher is started by class name. FLAG_ACTIVITY_NEW_TASK is needed because
        		// a receiver's context is not an activity. The from extra is the prefix plus the
        		// id, so themeid 123 gives "pandatheme:123".
        		verifyIntent.setClassName(context, "com.nd.hilauncherdev.launcher.Launcher");
        		verifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		verifyIntent.putExtra("from", "pandatheme:" + themeID);
        		context.startActivity(verifyIntent);
        		
        		// 发一个更新主题的广播
        		context.sendBroadcast(new Intent(ThemeActions.ACTION_REFRESH_THEME_LIST));
        	}
        } else if ("com.daldato.dxhome.request.theme.apply".equals(action)) {
            // 处理使用主题
            String themeID = intent.getStringExtra("themeid");
            String themeName = intent.getStringExtra("themeName");
            String serverThemeID = intent.getStringExtra("serverThemeID");
            if (!StringUtils.isEmpty(themeID)) {
            	// A themeid of "-1" means the caller knows only the theme's name. The id is looked
            	// up by themeName and, if found, reported back through the same response action
            	// that AptInstallTask uses, paired with serverThemeID.
            	if("-1".equals(themeID) && !StringUtils.isEmpty(themeName)) {
            		themeID = ThemeManager2.getInstance().getThemeIdByName(ShopUtils.getApplicationContext(), themeName);
            		if(!StringUtils.isEmpty(themeID)) {
            			Intent broadcastIntent = new Intent("com.daldato.dxhome.response.theme.apt.install");
                        broadcastIntent.putExtra("serverThemeID", serverThemeID);
                        broadcastIntent.putExtra("themeid", themeID);
                        ShopUtils.getApplicationContext().sendBroadcast(broadcastIntent);
            		}
            	}
            	
            	boolean isDefaultTheme = ThemeFileManager.isPandoraEntry(themeID);
                ThemeApplier.applyTheme(ShopUtils.getApplicationContext(), themeID, true, !isDefaultTheme, true);
            }
        } else if ("com.daldato.dxhome.request.theme.module.apply".equals(action)) {
        	// 处理主题模块应用
            try {
                String themeID = intent.getStringExtra("themeid");
                // The extra is cast without a check. A wrong type, or a failure inside
                // applyThemeModules, is caught below and only printed, and the sender gets no
                // reply.
                List<ThemeModuleInfo3> moduleInfos = (List<ThemeModuleInfo3>) intent.getSerializableExtra("theme_modules");
                if(moduleInfos != null) {
                    ThemeManager2.getInstance().applyThemeModules(ShopUtils.getApplicationContext(), moduleInfos, themeID, true);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if ("com.daldato.dxhome.request.module.apply".equals(action)) {
            // 处理模块应用
            String moduleId = intent.getStringExtra("moduleid");
            String modulekey = intent.getStringExtra("modulekey");
            if (!TextUtils.isEmpty(moduleId) && !TextUtils.isEmpty(modulekey)) {
                // A single module is wrapped as a one-item list with type 1 and no theme id, so it
                // takes the same applyThemeModules path as whole-theme modules. The module list
                // refresh is sent only after applying.
                ThemeModuleInfo3 moduleInfo = new ThemeModuleInfo3();
                moduleInfo.setModuleId(moduleId);
                moduleInfo.setModuleKey(modulekey);
                moduleInfo.setType(1);
                List<ThemeModuleInfo3> moduleInfos = new ArrayList<ThemeModuleInfo3>();
                moduleInfos.add(moduleInfo);
                ThemeManager2.getInstance().applyThemeModules(ShopUtils.getApplicationContext(), moduleInfos, null, true);
                ShopUtils.getApplicationContext().sendBroadcast(new Intent("nd.panda.module.list.refresh"));
            }
        } else if ("com.daldato.dxhome.request.theme.delete".equals(action)) {
            // 处理删除主题的请求
            String themeID = intent.getStringExtra("themeid");
            if (!StringUtils.isEmpty(themeID)) {
            	// If the theme being deleted is the current one, theme "0" is applied first, so
            	// the current theme id never names a theme that has already been deleted.
            	if(themeID.equals(ThemeConfig.getInstance(ShopUtils.getApplicationContext()).getCurrentThemeId())) {
            		ThemeApplier.applyTheme(ShopUtils.getApplicationContext(), "0", true, true, false);
            	}
            	ThemeManager2.getInstance().deleteTheme(ShopUtils.getApplicationContext(), themeID);
            	
            	context.sendBroadcast(new Intent(ThemeActions.ACTION_REFRESH_THEME_LIST));
            	
            }
        }
	}

	/**
	 * 发送删除主题下载记录的广播
	 * @param themeID
	 */
	public static void sendDeleteDownlog(String themeID) {
        if (!StringUtils.isEmpty(themeID)) {
            Intent requesIntent = new Intent("com.daldato.dxhome.request.theme.delete.downlog");
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the request reach receivers in apps that are in
            // the stopped state, which Android skips by default.
            requesIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            requesIntent.putExtra("themeid", themeID);
            LauncherApp.getContext().sendBroadcast(requesIntent);
        }
    }
	

}
