/*
 * Click handler for the manage settings list: positions 0 to 3 flip a stored boolean setting,
 * position 4 builds a ConfirmDialog for clearing the cache, and the list is rebuilt after every
 * click.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.util.ShopPreferences;
import com.nd.hilauncherdev.framework.view.ConfirmDialog;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeShopV2ForManageSetting settingView;

    SettingItemClickListener(ThemeShopV2ForManageSetting setting){
    	this.settingView = setting;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each toggle reads the current value and writes its negation, so two clicks restore the
		// original value.
		switch (position) {
		case 0:
			ShopPreferences.setDownloadContacts(settingView.context, !ShopPreferences.isDownloadContacts(settingView.context));
			break;
		case 1:
			ThemeShopV2ForManageSetting.setAutoUpgrade(settingView.context, !ThemeShopV2ForManageSetting.isAutoUpgrade(settingView.context));
			break;
		case 2:
			ThemeShopV2ForManageSetting.setWifiUpgrade(settingView.context, !ThemeShopV2ForManageSetting.isWifiUpgrade(settingView.context));
			break;
		case 3:
			ThemeShopV3LauncherExAPI.setAlertThemeAppDown(settingView.context, !ThemeShopV3LauncherExAPI.isAlertThemeAppDown(settingView.context));
			break;
		case 4:
			//二次确认
			new ConfirmDialog(settingView.context, settingView.context.getString(R.string.theme_shop_v2_manage_setting_cacheclear_doing), new CacheClearConfirmListener(this), true);
			break;
		default:
			break;
		}
		// The list is rebuilt for every position, including position 4 before the dialog is
		// answered and positions out of range.
		settingView.initSettingList();
	}
}
