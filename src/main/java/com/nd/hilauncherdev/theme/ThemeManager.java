/*
 * Concrete theme manager that builds theme records and carries out a full theme apply.
 * createThemeInfo picks between a default record, a Pandora APK theme and a regular scene record.
 * It falls back to the default id "0" on any failure. applyThemeFully stores the new id and
 * rebuilds theme resources and icon caches, then sends the change broadcasts. It updates or clears
 * the theme-series prefs and can start the launcher. applyTheme is the non-series shortcut into
 * applyThemeFully.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.baidu.dx.personalize.theme.loader.ApkTheme;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.loader.ThemeRegistry;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.recommend.TableRecommendManager;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.g.ThemeSeriesPrefs;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.event.ThemeEventHub;

/**
 * 主题管理类
 *
 */
public class ThemeManager extends ThemeApplier2 {

	@Override
	public ThemeInfo defaultThemeInfo() {
		// The default theme info is a SceneThemeRecord built from the application context alone.
		return createThemeCore();
	}
	
	public SceneThemeRecord createThemeCore(){
		return new SceneThemeRecord(LauncherApp.getContext());
	}

	/**
	 * A null id and any exception both produce the "0" record. That includes a failing cast to
	 * ApkTheme on the Pandora path. installIconsMaskPatterns is not passed on that path;
	 * applyMasks is called instead.
	 */
	@Override
	public ThemeInfo createThemeInfo(String themeId,
			boolean installIconsMaskPatterns) {
		SceneThemeRecord theme = null;
		if (themeId == null) {
			// themeId为null，表示使用默认主题
			theme = new SceneThemeRecord(LauncherApp.getContext(), "0",
					installIconsMaskPatterns);
		} else {
			try {
				// 否则，判断是否是潘多拉主题
				if (ThemeFileManager.isPandoraEntry(themeId)) {
					// 潘多拉主题
					theme = ThemeRegistry.getTheme(
							LauncherApp.getContext(), themeId, false, true);
					((ApkTheme)theme).applyMasks();
				} else {// 普通应用主题
					theme = new SceneThemeRecord(LauncherApp.getContext(), themeId,
							installIconsMaskPatterns);
				}
			} catch (Exception e) {
				// 如果初始化主题失败，则重置为默认主题
				theme = new SceneThemeRecord(LauncherApp.getContext(), "0",
						installIconsMaskPatterns);
			}
		}
		return theme;
	}
	
	@Override
	public void removeThemeAndNotify(Context context, String themeId) {
		// Only delegates to the parent implementation.
		super.removeThemeAndNotify(context,themeId);
	}

	@Override
	public void onIntent(Intent intent) {
			// The font style path is always added. The home package name is added only when the
			// application context is available.
			intent.putExtra("fontStylePath", LauncherSettings.getInstance2().getFontStyle()); 
			if (LauncherApp.getContext() != null) {
			    intent.putExtra("homePackageName", LauncherApp.getContext().getPackageName());
			} 
	}
	
	@Override
	public void applyTheme(Context context, String themeId,
			boolean showDialog, boolean clearShowEffect, boolean openLauncher,
			boolean applyScene, boolean changeRolling) {
		// Passes themeSeries=false and broadcastSeries=false, so every apply through this method
		// clears the series prefs in the else branch below.
		applyThemeFully(context, themeId, showDialog, clearShowEffect, openLauncher, applyScene, changeRolling, false, false);
	}

    @Override
    public void applyThemeFully(Context context, String themeId, boolean showDialog, boolean clearShowEffect, boolean openLauncher,
                                boolean applyScene, boolean changeRolling, boolean themeSeries, boolean broadcastSeries){
        // The id is saved first so the default-theme flag, the event hub and the database update
        // all see the new theme.
        ThemeConfig.getInstance(context).setCurrentThemeId(themeId);
		LauncherApp.isDefaultTheme = "0".equals(themeId);
        ThemeEventHub.getInstance().onThemeChanged(themeId);
        ThemeDatabase themeDB = ThemeDatabase.open(context);
        ThemeManager2.getInstance().updateThemeRecord(themeDB, themeId);
        // The database handle is opened and closed around a single record update.
        themeDB.close();

        // Resources are refreshed before the theme name, settings and wallpaper are read from
        // getCurrentTheme below.
        ThemeManager2.getInstance().refreshThemeResources();
        //设置指纹效果
        context.sendBroadcast(new Intent("nd.pandahome.internal.theme.finger.effect.change"));

        TableRecommendManager.getInstance().showTableRecommend(context, ThemeManager2.getInstance().getCurrentTheme().getThemeName(), applyScene);

        // Scene mode stores the theme's scene settings, and other modes store its default
        // settings.
        if (AppContextHolder.isSceneMode()) {
            LauncherSettings.getInstance2().saveThemeSettings(themeId, ThemeManager2.getInstance().getCurrentTheme().getSceneSettings());
        } else {
            LauncherSettings.getInstance2().saveThemeSettings(themeId, ThemeManager2.getInstance().getCurrentTheme().getDefaultSettings());
        }
        // When the apply is not a scene apply, the scene config is reset to the manager's default.
        if (!applyScene) {
            LauncherSettings.getInstance2().saveSceneConfig(ThemeManager2.getInstance().getDefaultSceneConfig());
        }
        // The wallpaper is set only when showDialog is true. Through applyThemeWithOptions, that
        // flag carries needReloadWallpaper.
        if (showDialog) {
            ImageDownloader.setWallpaper(AppContextHolder.getContext(), ThemeManager2.getInstance().getCurrentTheme().getWallpaper().getPath());
        }

        // The icon caches are rebuilt after the icon cache is emptied, using the newly refreshed
        // theme resources.
        LauncherApp.getIconManager().clearCache();
        IconBitmapCache.getInstance().reloadIconMask(context.getResources());
		IconBitmapCache.getInstance().reloadIconBackground(context.getResources());
		IconBitmapCache.getInstance().reloadIconCover(context.getResources());
		IconBitmapCache.getInstance().reloadFolderBackground(context.getResources());
		IconBitmapCache.getInstance().reloadDockBackground(context.getResources());
		IconBitmapCache.getInstance().reloadDefaultIcon(context.getResources());

        // 发送主题切换广播
        Intent intent = new Intent(HiBroadcastReceiver.ACTION_THEME_CHANGED);
        // The generic theme-changed broadcast goes out before the apply-theme broadcast that
        // carries the extras.
        context.sendBroadcast(intent);
        intent = new Intent(ThemeActions.ACTION_APPLY_THEME);
        intent.putExtra("applyScene", applyScene);
        // changeRolling is forwarded only when showDialog is true. For example, showDialog=false
        // with changeRolling=true sends false.
        intent.putExtra("changeRolling", showDialog ? changeRolling : false);
        context.sendBroadcast(intent);

        //清除主题效果
        if (clearShowEffect) {
        	// A null id is passed to clear the show effect.
        	ThemeManager2.getInstance().removeThemeAndNotify(context, null);
        }

        // Sent after all state, caches and the effect clearing are done.
        context.sendBroadcast(new Intent(ThemeActions.ACTION_THEME_APPLIED));

        // A series apply records the current time as the last switch date, which
        // autoSwitchThemeSeries compares against. It also re-enables the end-of-series hint. The
        // extra broadcast goes out only when broadcastSeries is also true.
        if (themeSeries) {
            ThemeSeriesPrefs.setLastSwitchDate(context, System.currentTimeMillis());
            ThemeSeriesPrefs.setShowSeriesEndHint(context, true);
            if (themeSeries && broadcastSeries) {
                context.sendBroadcast(new Intent("com.nd.android.internal.apply.themeseries"));
            }
        } else {
            // Any apply outside a series clears both series prefs.
            ThemeSeriesPrefs.clearLastSwitchDate(context);
            ThemeSeriesPrefs.clearShowSeriesEndHint(context);
        }

        if (openLauncher) {
            Intent sintent = new Intent();
            sintent.setClass(context, Launcher.class);
            sintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A new task is needed in case the context is not an Activity.
            context.startActivity(sintent);
        }
    }

}
