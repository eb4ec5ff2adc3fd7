/*
 * A settings panel that, once attached to a window, builds five setting rows and shows them in a
 * ListView through a SimpleAdapter. The checkbox image of each row reflects a stored flag. The
 * static helpers read and write boolean flags in the private "config" SharedPreferences file.
 * Their defaults are false for auto-upgrade, true for Wi-Fi-only upgrade and false for contacts
 * download. initSettingList must run after context has been set, because every flag read goes
 * through it, so onAttachedToWindow assigns context first and then builds the list.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.util.ShopPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeShopV2ForManageSetting extends LinearLayout {

	/**
	 * Stays null until onAttachedToWindow assigns getContext(), so initSettingList cannot run
	 * earlier.
	 */
	Context context = null;
	
	private ListView configListView;
	/**
	 * One map per row, in display order: notify, auto update, Wi-Fi-only update, theme app
	 * download alert, cache clear.
	 */
	public List settingItems;
	Handler handler;
	
	protected ThemeShopV2ForManageSetting(){
		super(null);
	}
	
	
	final void initSettingList(){
		configListView = (ListView)findViewById(R.id.theme_shop_manage_configlist);	
		settingItems = new ArrayList();
		// Each checkbox drawable is picked from the stored flag at build time, so a changed flag
		// shows only when the list is built again.
		int checkImg = ShopPreferences.isNotifyEnabled(context)?
				R.drawable.theme_shop_v2_manage_config_on_checkbox
				:R.drawable.theme_shop_v2_manage_config_off_checkbox;
		settingItems.add(createSettingItem(ThemeShopUtils.getString(R.string.theme_shop_v2_manage_setting_notify_title),checkImg,ThemeShopUtils.getString(R.string.theme_shop_v2_manage_setting_notify_desc)));

		int autocheckImg = isAutoUpgrade(context)?
				R.drawable.theme_shop_v2_manage_config_on_checkbox
				:R.drawable.theme_shop_v2_manage_config_off_checkbox;
		settingItems.add(createSettingItem(ThemeShopUtils.getString(R.string.theme_shop_v2_manage_setting_auto_update_theme_title),
				autocheckImg,ThemeShopUtils.getString(R.string.theme_shop_v2_manage_setting_auto_update_theme_desc)));
		int wifiCheckImg = isWifiUpgrade(context)?
				R.drawable.theme_shop_v2_manage_config_on_checkbox
				:R.drawable.theme_shop_v2_manage_config_off_checkbox;
		settingItems.add(createSettingItem(ThemeShopUtils.getString(R.string.theme_shop_v2_manage_setting_wifi_update_only_title),
				wifiCheckImg,ThemeShopUtils.getString(R.string.theme_shop_v2_manage_setting_wifi_update_only_desc)));
		
		int ThemeAppCheckImg = ThemeShopV3LauncherExAPI.isAlertThemeAppDown(context) ?
				R.drawable.theme_shop_v2_manage_config_on_checkbox
				:R.drawable.theme_shop_v2_manage_config_off_checkbox;
		settingItems.add(createSettingItem(ThemeShopUtils.getString(R.string.theme_shop_v2_manage_setting_themeapp_down_title),
				ThemeAppCheckImg,ThemeShopUtils.getString(R.string.theme_shop_v2_manage_setting_themeapp_down_desc)));
		
		// The cache-clear row passes 0 as its image id, so it carries no checkbox resource, unlike
		// the four flag rows.
		settingItems.add(createSettingItem(ThemeShopUtils.getString(R.string.theme_shop_v2_manage_setting_cacheclear_title),
				0,ThemeShopUtils.getString(R.string.theme_shop_v2_manage_setting_cacheclear_desc)));
		
		// The from keys and to ids pair by position, and the keys must match those written by
		// createSettingItem, or the row views stay empty.
		final SimpleAdapter sa = new SimpleAdapter(context, settingItems, R.layout.theme_shop_v2_theme_manage_setting_item,
				new String[]{"itemName","checkImg","itemDesc"}, new int[]{R.id.itemName,R.id.checkImg,R.id.itemDesc});
		configListView.setAdapter(sa);	
		
		configListView.setOnItemClickListener(new SettingItemClickListener(this));
		
	}
	
	
	
	/**
	 * Returns a new map for each row; checkImg is autoboxed to an Integer, which SimpleAdapter
	 * binds to the ImageView as a resource id.
	 */
	public Map createSettingItem(String name,int checkImg,String desc){
		Map map = new HashMap();
		map.put("itemName", name);
		map.put("checkImg", checkImg);
			map.put("itemDesc", desc);

		return map;
	}

	public static void setAutoUpgrade(Context context,boolean isAutoupdate){
		SharedPreferences shareP = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread, so a read made right after this
		// returns the new value.
		shareP.edit().putBoolean("is_theme_auto_upgrade", isAutoupdate).commit();
	}
	
	public static boolean isAutoUpgrade(Context context){
		SharedPreferences shareP = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		// Defaults to false, so auto-upgrade is off until it is set explicitly.
		return shareP.getBoolean("is_theme_auto_upgrade",false);
	}
	
	public static void setWifiUpgrade(Context context,boolean isAutoupdate){
		SharedPreferences shareP = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		shareP.edit().putBoolean("is_theme_wifi_upgrade", isAutoupdate).commit();
	}
	
	public static boolean isWifiUpgrade(Context context){
		SharedPreferences shareP = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		// Defaults to true, so Wi-Fi-only upgrade is on when the flag has never been stored.
		return shareP.getBoolean("is_theme_wifi_upgrade",true);
	}
	
	public static void setDownloadContacts(Context context,boolean isDownloadOK){
		SharedPreferences shareP = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		shareP.edit().putBoolean("download_Contacts", isDownloadOK).commit();
	}
	
	public static boolean isDownloadContacts(Context context){
		SharedPreferences shareP = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		// Defaults to false when nothing has been stored.
		return shareP.getBoolean("download_Contacts",false);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Context must be set before initSettingList; each re-attach rebuilds the rows and the
		// adapter from the current stored flags.
		context = getContext();
		initSettingList();
	}
	
	
}
