/*
 * Fetches a theme identifier from the shop API and makes sure that theme's file is on disk, as a
 * Runnable. It asks ShopApi.requestCoverUrl for a ThemeState, casts its payload to a theme string
 * and preloads that theme's loading image. It then passes the theme to ThemeShopUtils.downloadFile
 * under ThemeShopUtils.themeDir unless a file already exists at the computed path. Any exception
 * ends the run and is only printed.
 */
package com.baidu.dx.personalize;

import android.content.Context;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.theme.shopapi.ThemeState;

import java.io.File;
import java.util.ArrayList;

class ThemeSetupTask implements Runnable {
	final PersonalizeActivityGroup activityGroup;
    private final Context context;

    ThemeSetupTask(PersonalizeActivityGroup activityGroup,
            Context context) {
        this.activityGroup = activityGroup;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // setup first theme
            ArrayList<String> downloadThemeList = new ArrayList<String>();
             ThemeState themeState = ShopApi.requestCoverUrl(context);
        	// A null state or a null payload leaves the list empty, so the loop below does
        	// nothing.
        	if (themeState != null && themeState.payload !=null){
        		String firstUseTheme = (String)themeState.payload;
        		downloadThemeList.add(firstUseTheme);
        		ThemeShopV3LauncherExAPI.preloadImage(ThemeShopUtils.getAppContext(), ThemeShopUtils.getLoadingImageUrl(firstUseTheme));
            }
        	for (int i = 0; i < downloadThemeList.size(); i++) {
				String filePath = ThemeShopUtils.getThemeFilePath(downloadThemeList.get(i),ThemeShopUtils.themeDir);
				File file = new File(filePath);
				// Existence is the only check, so any file already at the path skips the download.
				if (!file.exists())
					ThemeShopUtils.downloadFile(downloadThemeList.get(i),filePath);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
