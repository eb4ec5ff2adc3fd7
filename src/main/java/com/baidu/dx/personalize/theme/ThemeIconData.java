/*
 * Icon mask set of one installed scene theme, loaded from ThemeManager2's record for a package
 * name. It holds the theme name, a Chinese or English title chosen by
 * ThemeShopUtils.isNewTitleEnabled(), and three masks decoded from named resources. Its
 * SlidingController side is fixed: sliding is disabled, progress is 0 and slide amounts are
 * ignored.
 */
package com.baidu.dx.personalize.theme;

import android.graphics.Bitmap;

import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.theme.ThemeManager2;

public class ThemeIconData implements SlidingController{
	public String name;
	public String title;
	public Bitmap backgroundMask;
	public Bitmap foregroundMask;
	public Bitmap cutMask;

	public ThemeIconData() {

	}

	public ThemeIconData(String packageName) {
		// A null record for the package makes loadFromThemeInfo throw NullPointerException; the
		// no-argument constructor leaves every field null.
		SceneThemeRecord themeInfo = (SceneThemeRecord) ThemeManager2
				.getInstance().getSceneRecord(packageName);
		loadFromThemeInfo(themeInfo);
	}

	private void loadFromThemeInfo(SceneThemeRecord themeInfo) {
		name = themeInfo.getThemeName();
		if(ThemeShopUtils.isNewTitleEnabled()){
			title = themeInfo.getTitleCn();
		}else{
			title = themeInfo.getTitleEn();
		}
		
		backgroundMask = BitmapUtils2.decodeBitmap(themeInfo
				.getMaskResource("panda_icon_background_mask"));
		foregroundMask = BitmapUtils2.decodeBitmap(themeInfo
				.getMaskResource("panda_icon_foreground_mask"));
		cutMask = BitmapUtils2.decodeBitmap(themeInfo
				.getMaskResource("panda_icon_cut_mask"));
	}

	@Override
	public boolean isSlideEnabled() {
		return false;
	}

	@Override
	public int getProgress() {
		return 0;
	}

	@Override
	public void setSlideAmount(int value) {
	}
}
