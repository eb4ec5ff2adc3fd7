/*
 * Applies one installed theme from a theme series when clicked. It looks up the series record by
 * id and splits its extraInfo on "|" into theme ids. If the current theme belongs to the series,
 * it tries only the id after the current one, wrapping to the first; otherwise it takes the first
 * installed id. The chosen id goes to ThemeApplier with the stored flags, and the hosting Activity
 * is finished when requested.
 */
package com.baidu.dx.personalize.theme.assit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.dx.personalize.theme.ThemeApplier;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

class ApplyThemeClickListener implements View.OnClickListener {

	private final String applyThemeName;
	private final Context activity;
	private final boolean isHideSetting;
	private final boolean isNewLauncherTask;
	private final boolean finishActivity;

	ApplyThemeClickListener(String applyThemeName, Context activity, boolean showSetting, boolean isNewLauncherTask, boolean finishActivity){
		this.applyThemeName = applyThemeName;
		this.activity = activity;
		// The constructor's showSetting argument is stored here and later passed as the third
		// argument of ThemeApplier.applyTheme.
		this.isHideSetting = showSetting;
		this.isNewLauncherTask = isNewLauncherTask;
		this.finishActivity = finishActivity;
	}

	@Override
	public void onClick(View view) {
		ThemeExtras extras = ThemeDao.getThemeById(applyThemeName);
		
		//extraInfo为空时不做处理
		if(extras != null && !TextUtils.isEmpty(extras.extraInfo)){
			//切割extraInfo字段内容，从中选出要应用的已安装主题
			String[] themes = extras.extraInfo.split("\\|");
			if(themes != null){
				String firstInstallTheme = null;
				String curTheme = ThemeConfig.getInstance(activity).getCurrentThemeId();
				
				//之前使用的主题属于该主题包时，应用主题包中的下一个主题，如果已经是最后一个主题，则循环使用主题包中的第一个
				if(curTheme.startsWith("series#" + applyThemeName)){
					// Example: with ids a|b|c and current theme b, index becomes 1 and then 2, so
					// c is tried; from c it wraps to 0 and tries a; a current theme absent from
					// the list leaves index 0, so the second id is tried.
					int index = 0;
					for (int i = 0; i < themes.length; i++) {
						if(themes[i].equals(curTheme)){
							index = i;
							break;
						}
					}
					index++;
					//最后一个主题的情况下，循环应用
					if(index >= themes.length){
						index = 0;
					}
					// Only that single next id is checked; if it is not installed, nothing is
					// applied and no further ids are searched.
					if(ThemeManager2.getInstance().isThemeInstalled(activity, themes[index])){
						firstInstallTheme = themes[index];
					}
				}else{
					for (int i = 0; i < themes.length; i++) {
						if(ThemeManager2.getInstance().isThemeInstalled(activity, themes[i])){
							firstInstallTheme = themes[i];
							break;
						}
					}
				}

				// Nothing is applied when no candidate id was installed.
				if(!TextUtils.isEmpty(firstInstallTheme)){
					ThemeApplier.applyTheme(activity, firstInstallTheme, isHideSetting, isNewLauncherTask);
					// finish is only reachable when the context really is an Activity and
					// finishing was requested.
					if(activity instanceof Activity && finishActivity){
						((Activity)activity).finish();
					}
				}
			}
		}
	}
}
