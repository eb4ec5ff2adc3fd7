/*
 * Keeps the launcher's settings as one lazily built singleton over a shared SharedPreferences
 * store. getInstance2 fills the static preferences2 from the base SettingsPreference instance
 * before building the object, because the constructor reads several cached values from it. Setters
 * update the cached field where one exists and commit the key at once; other getters read the
 * store on each call. The constructor registers a SettingsChangeListener, which forwards each
 * changed key to the SettingChangeCallback registered under that key in settingCallbacks, and
 * notifyChanged replays every callback by hand.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.myphone.notificationbar.NotificationBarController;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.wallpaper.locker.app.R;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/*/
   类说明：主要的设置
/*/
public class LauncherSettings extends SettingsPreference {

    /**
     * 抽屉背景，-1表示尚未读取
     */
    private static int drawerBg = -1;
	/** 设置改变的回调 */
	static Map settingCallbacks=new HashMap();
	
	/*/  实例 /*/
	private static LauncherSettings instance2;

    /**
     * Cached path of the custom drawer background. Null means not read yet, so while no path is
     * stored, every get reads the store again.
     */
    private static String customBackgroundPath;
	
	/*/ 系统共享属性 /*/
	private static SharedPreferences preferences2;
	/*/ 共享属性监听 /*/
	private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
	
	/** 抽屉是否循环滚动 */
	private boolean drawerRollingCycle=false;

    /**
     * Drawer show/hide mode, kept as a string under settings_drawer_showhide with default 1. It is
     * set from the list position chosen in the drawer hide dialog.
     */
    private int drawerShowHide;

    /*/  桌面粒子效果 /*/
    private int particleEffect;

    /*/  桌面粒子效果资源类型 /*/
	private String particleThemeId;

    /*/  抽屉的过滤效果 /*/
    private String filterEffect;
	
	private int safecenterVersion;
	
	private String maskId;
	private String maskName;
	
	private boolean personalTopMenu;
	
	/*/
	 /* 构造函数/
	/*/
	protected LauncherSettings(Context context) {
		// The lines below need the static preferences2 already set, which getInstance2 does before
		// it calls the private constructor.
		super(context);
		// 读取抽屉是否循环
		drawerRollingCycle = preferences2.getBoolean("settings_drawer_rolling_cycle", false);
		// Hide mode, particle effect and slide effect are stored as strings and parsed here. A
		// stored value that is not a number throws NumberFormatException while the singleton is
		// built.
		drawerShowHide = Integer.parseInt((preferences2.getString("settings_drawer_showhide", String.valueOf(1))));
		particleEffect = Integer.parseInt((preferences2.getString("settings_particle_effect", "0")));
		particleThemeId = preferences2.getString("settings_particle_effect_theme_id", "0");
		filterEffect = preferences2.getString("settings_filter_effect", "no_filter");
		
		// 读取图标下方文字背景是否显示
		iconTitleBackground = preferences2.getBoolean("settings_screen_icon_title_background", false);	
		
		// 读取抽屉滑动效果,android 4.0之前默认为0,之后默认为2
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// slideEffect is a base-class field. Its default depends on the platform: 0 below API
			// 14 and 2 from API 14 up. The default applies only when the key is unset.
			slideEffect = Integer.parseInt(preferences2.getString("settings_drawer_slide_effect", String.valueOf(0)));
		} else {
			slideEffect = Integer.parseInt(preferences2.getString("settings_drawer_slide_effect", String.valueOf(2)));
		}
		safecenterVersion = preferences2.getInt("safecenter_version", 0);
		
		// When nothing is stored, the mask id falls back to ThemeConfig's default and the name to
		// the theme_default_name string.
		maskId = preferences2.getString("current_mask_id", ThemeConfig.getInstance(context).getDefaultMaskId());
		maskName = preferences2.getString("current_mask_name", context.getString(R.string.theme_default_name));
		
		personalTopMenu = preferences2.getBoolean("settings_personal_top_menu", false);
		
		// The listener is held in a static field because SharedPreferences keeps only weak
		// references to registered listeners. Without the strong reference it could be collected
		// and stop firing.
		preferenceListener = new SettingsChangeListener(this);
		preferences2.registerOnSharedPreferenceChangeListener(preferenceListener);
	}
	
	/*/
	/* 获得桌面设置的实例
	/*/
	public static synchronized LauncherSettings getInstance2() {
		// Order matters: preferences2 is set before the constructor runs, since every cached value
		// is read from it. The method is synchronized, so two threads cannot build two instances.
		if (preferences2 == null)
			preferences2 = getInstance().getPreferences();
		if (instance2 == null) {
			instance2 = new LauncherSettings();
		}
		return instance2;
	}
	

	/*/
	/* 获得共享属性
	/*/
	public SharedPreferences getPreferences2() {
		return preferences2;
	}
	
	/**
	 * Builds with the application context from LauncherApp, so the long-lived singleton never
	 * holds an activity.
	 */
	private LauncherSettings() {
		this(LauncherApp.getAppContext());
	}

    /**
     * 注册监听器
     * @param key
     * @param cbk
     */
    public void registerSettingCallback(String key, SettingChangeCallback cbk) {
		// Holds one callback per key. Registering again under the same key replaces the earlier
		// callback.
		settingCallbacks.put(key,cbk);
	}

    /** Labels without a background get a text shadow, to stay readable on the wallpaper. */
    public boolean isShadowEnabled() {
        return !isIconTitleBackground();
    }

    /** Hands every registered setting to its callback again, so views re-read the settings. */
    public void notifyChanged() {
        // Loops over a copied key array, so a callback that registers a new key while being called
        // does not cause a ConcurrentModificationException.
        for (Object key : settingCallbacks.keySet().toArray()) {
            ((SettingChangeCallback) settingCallbacks.get(key)).onSettingChanged(preferences2, (String) key);
        }
    }

    /**
     * This is the only writer of the cached filterEffect. A write to settings_filter_effect from
     * elsewhere is not reflected in the field, which is otherwise read only in the constructor.
     */
    public void setFilterEffect(String filterEffect) {
        this.filterEffect = filterEffect;
        preferences2.edit().putString("settings_filter_effect", filterEffect).commit();
    }

	public String getFilterEffect() {
        return filterEffect;
    }
	
	public void setMaskIdAndName(String maskId, String maskName) {
		this.maskId = maskId;
		// maskId must not be null, because equals is called on it. Id "0" drops the given name and
		// stores the default theme name instead; for example, ("0", "Blue") keeps the default
		// name.
		if (!this.maskId.equals("0")) {
			this.maskName = maskName;
		} else {
			this.maskName = LauncherApp.getAppContext().getString(R.string.theme_default_name);
		}
		
		// Id and name go into one commit, so the store is not left with a new id and an old name.
		SharedPreferences.Editor et = preferences2.edit();
		et.putString("current_mask_id", this.maskId);
		et.putString("current_mask_name", this.maskName);
		et.commit();
	}
	
	public String getMaskId() {
		return this.maskId;
	}
	
	public String getParticleThemeId() {
		return particleThemeId;
	}
	
	/**
	 * 个人中心界面上滑操作
	 * @return
	 */
	public int getGestureUp() {
		// "nil" marks an unset value. The first read stores 4 and returns it; later reads parse
		// the stored string, which throws NumberFormatException if it is not a number.
		String str = preferences2.getString("settings_personal_gesture_up", "nil");
		if ("nil".equals(str)) {
			setGestureUp(4);
			str = String.valueOf(4);
		}
		
		return Integer.parseInt(str);
	}
	
	public void setGestureUp(int gestureUp) {
		preferences2.edit().putString("settings_personal_gesture_up", String.valueOf(gestureUp)).commit();
	}
	
	public SerializableAppInfo getGestureUpApp() {
		// Returns null when no intent string is stored or when it cannot be parsed as an intent
		// URI. The stored name becomes the shortcut title.
		String appName = preferences2.getString("setting_personal_gesture_up_application_name", "");
		String appIntent = preferences2.getString("setting_personal_gesture_up_application_intent", "");
		
		SerializableAppInfo sai = null;
		
		if (!appIntent.equals("")) {
			ShortcutInfo appInfo = new ShortcutInfo();
			appInfo.title = appName;
			try {
				appInfo.intent = Intent.parseUri(appIntent, 0);
			
				sai = new SerializableAppInfo(appInfo);
			} catch (URISyntaxException e) {
				sai = null;
			}
		}
		
		return sai;
	}
	
	/**
	 * 个人中心界面下滑操作
	 * @return
	 */
	public int getGestureDown() {
		// Uses the same "nil" rule as getGestureUp: an unset value is stored as 4 on the first
		// read.
		String str = preferences2.getString("settings_personal_gesture_down", "nil");
		if ("nil".equals(str)) {
			setGestureDown(4);
			str = String.valueOf(4);
		}
		
		return Integer.parseInt(str);
	}
	
	public void setGestureDown(int gestureDown) {
		preferences2.edit().putString("settings_personal_gesture_down", String.valueOf(gestureDown)).commit();
	}
	
	
	/**
	 * 个人中心下滑应用
	 * @return
	 */
	public SerializableAppInfo getGestureDownApp() {
		// Follows the same rules as getGestureUpApp, but with the down-gesture keys.
		String appName = preferences2.getString("setting_personal_gesture_down_application_name", "");
		String appIntent = preferences2.getString("setting_personal_gesture_down_application_intent", "");
		
		SerializableAppInfo sai = null;
		
		if (!appIntent.equals("")) {
			ShortcutInfo appInfo = new ShortcutInfo();
			appInfo.title = appName;
			try {
				appInfo.intent = Intent.parseUri(appIntent, 0);
				sai = new SerializableAppInfo(appInfo);
			} catch (URISyntaxException e) {
				sai = null;
			}
		}
		
		return sai;
	}
	
	/**
	 * 个人中心双击下滑操作
	 */
	public void setDoubleGestureDown(int doubleGestureDown) {
		preferences2.edit().putString("settings_personal_double_gesture_down", String.valueOf(doubleGestureDown)).commit();
	}
	
	/**
	 * 个人中心双击下滑操作
	 * @return
	 */
	public int getDoubleGestureDown() {
		// Uses the same "nil" rule: the first read of an unset value stores 4 and returns it.
		String str = preferences2.getString("settings_personal_double_gesture_down", "nil");
		if ("nil".equals(str)) {
			setDoubleGestureDown(4);
			str = String.valueOf(4);
		}
		
		return Integer.parseInt(str);
	}
	
	/**
	 * 通信模块是否使用位置信息
	 * @return
	 */
	public boolean isCommunicateLocation() {
		return preferences2.getBoolean("settings_communicate_location", false);
	}
	
	/**
	 * 底部边栏文字颜色是否跟随主题
	 * @return
	 */
	public boolean isDockbarTextFollowTheme() {
		return preferences2.getBoolean("settings_dockbar_text_show_follow_theme", true);
	}
	
	public void setDockbarTextFollowTheme(boolean isFollowTheme) {
		preferences2.edit().putBoolean("settings_dockbar_text_show_follow_theme", isFollowTheme).commit();
	}
	
	/**
	 * 获得Wifi下自动下载的主题的id
	 * @return
	 */
	public String getWifiAutoDownloadFileId() {
		return preferences2.getString("settings_wifi_auto_download_file_id", "");
	}
	
	/**
	 * 设置Wifi下自动下载的主题的id
	 */
	public void setWifiAutoDownloadFileId(String fileId) {
		// A null or empty id is ignored, so this setter cannot clear a stored id.
		if (!StringUtils.isEmpty(fileId)) {
			preferences2.edit().putString("settings_wifi_auto_download_file_id", fileId).commit();
		}
	}

	public int getParticleEffect() {
		return particleEffect;
	}
	
	public int getDrawerShowHide() {
		return drawerShowHide;
	}

	/**
	 * Updates both the cached field and the string-valued key, so getDrawerShowHide and the next
	 * constructor read agree.
	 */
	public void setDrawerShowHide(int mode){
		drawerShowHide = mode;
		preferences2.edit().putString("settings_drawer_showhide", String.valueOf(mode)).commit();
	}

	/** 桌面模式，2 为精简模式（文件夹带添加格、就地改名） */
	public int getWorkspaceMode() {
		// Not cached: it is parsed from the store on each call, and a non-numeric stored value
		// throws NumberFormatException.
		return Integer.parseInt(preferences2.getString("settings_workspace_mode", "0"));
	}
	
	/**
	 * 抽屉是否循环
	 * @return
	 */
	public boolean isDrawerRollingCycle() {
		return drawerRollingCycle;
	}
	
	/**
	 * 抽屉循环属性
	 * @param drawerRollingCycle
	 */
	public void setDrawerRollingCycle(boolean drawerRollingCycle) {
		this.drawerRollingCycle = drawerRollingCycle;
		preferences2.edit().putBoolean("settings_drawer_rolling_cycle", this.drawerRollingCycle).commit();
	}

	/**
	 * 系统返回键是否回到导航屏
	 * @return
	 */
	public boolean isBackToNavigation() {
		return preferences2.getBoolean("pref_desk_back_to_navigation", true);
	}
	
	public void setBackToNavigation(boolean isBackToNavigation) {
		preferences2.edit().putBoolean("pref_desk_back_to_navigation", isBackToNavigation).commit();
	}

	/**
	 * 是否允许联网拉取数据
	 * @return
	 */
	public boolean isNetworkEnabled() {
		return preferences2.getBoolean("settings_network_enabled", true);
	}

	/**
	 * 是否显示导航屏
	 * @return
	 */
	public boolean isNavigationShow() {
		// Delegates to the base class navigation-view setting; no key of its own is used here.
		return isNavigationView();
	}

	public void setNavigationShow(boolean show) {
		setNavigationView(show);
	}
	
	/**
	 * 是否不再提示自动唤醒时设置默认桌面
	 * @return
	 */
	public boolean isAutoWakeNeverHint() {
		return preferences2.getBoolean("auto_wake_set_default_launcher_never_hint", false);
	}

	public void setAutoWakeNeverHint(boolean isAutoWakeNeverHint) {
		preferences2.edit().putBoolean("auto_wake_set_default_launcher_never_hint", isAutoWakeNeverHint).commit();
	}
	
	/**
	 * @return 是否首次设置默认桌面
	 */
	public boolean isFirstSetDefaultHome(){
		return preferences2.getBoolean("pref_first_set_default_home", true);
	}
	
	public void setFirstSetDefaultHome(boolean isFinished){
		preferences2.edit().putBoolean("pref_first_set_default_home", isFinished).commit();
	}

	/**
	 * @return 上次设置默认桌面的时间
	 */
	public long getLastSetDefaultHomeTime() {
		// Returns -1 when no time has been recorded yet.
		return preferences2.getLong("pref_last_set_default_home_time", -1);
	}
	
	/**
	 * 设置默认桌面时间
	 */
	public void setLastSetDefaultHomeTime(long lastSetDefaultHomeTime) {
		preferences2.edit().putLong("pref_last_set_default_home_time", lastSetDefaultHomeTime).commit();
	}
	
	
	/**
	 * @return 首次打开桌面的时间
	 */
	public long getFirstStartTime() {
		// Returns -1 when the first start has not been recorded yet.
		return preferences2.getLong("pref_first_start_time", -1);
	}
	
	/**
	 * 设置首次打开桌面时间
	 */
	public void setFirstStartTime(long firstStartTime) {
		preferences2.edit().putLong("pref_first_start_time", firstStartTime).commit();
	}
	
	public long getLastUpdatedTime() {
		// Returns -1 when no update time has been recorded yet.
		return preferences2.getLong("pref_last_updated_time", -1);
	}

	/**
	 * 设置上次更新时间
	 */
	public void setLastUpdatedTime(long firstUpdatedTime) {
		preferences2.edit().putLong("pref_last_updated_time", firstUpdatedTime).commit();
	}
	
	/**
	 * 工具箱推荐文件夹当前推荐到的index
	 */
	public int getToolFolderRecomIndex() {
		// Returns 0 while no index has been stored.
		return preferences2.getInt("drawer_tool_folder_recom_last_index", 0);
	}
	
	/**
	 * 游戏推荐文件夹当前推荐到的index
	 */
	public int getGameFolderRecomIndex() {
		return preferences2.getInt("drawer_game_folder_recom_last_index", 0);
	}
	
	public void setDrawerUnusedFlag(boolean needMixAppInfo) {
	}
	
	/**
	 * 设置自定义的背景图片
	 * @param path
	 */
	public void setCustomBackgroundPath(String path) {
        // The static cache is set along with the store, so getCustomBackgroundPath returns this
        // path without reading preferences.
        LauncherSettings.customBackgroundPath = path;
		preferences2.edit().putString("pref_custom_background_path", path).commit();
	}
	
	/**
	 * 保存主题带来的设置(键 -> 值), 并记下它们所属的主题id
	 */
	public void saveThemeSettings(String themeId, Map settings) {
		// All theme values go into one editor and one commit, each under settings_theme_ plus its
		// key and stored as a string. A null value becomes the text "null".
		SharedPreferences.Editor editor = preferences2.edit();
		editor.putString("settings_theme_id", themeId);
		for (Object key : settings.keySet()) {
			editor.putString("settings_theme_" + key, String.valueOf(settings.get(key)));
		}
		editor.commit();
	}

	/**
	 * 保存当前的情景配置
	 */
	public void saveSceneConfig(String sceneConfig) {
		preferences2.edit().putString("settings_scene_config", sceneConfig).commit();
	}

	/**
	 * 获取自定义的背景图片
	 * @return
	 */
	public String getCustomBackgroundPath() {
        if (customBackgroundPath == null) {
            customBackgroundPath = preferences2.getString("pref_custom_background_path", null);
        }
		return customBackgroundPath;
	}
	
	/**
	 * 设置抽屉背景 0半透明 1不透明 2自定义图片
	 * @param i
	 */
	public void setDrawerBg(int i) {
        // Picking custom image (2) again while 2 is current first writes 0. Change listeners are
        // only told about keys whose value changed, so the later write of 2 fires them again, for
        // example for a newly chosen picture.
        if (drawerBg == 2 && drawerBg == i) {
            preferences2.edit().putInt("settings_drawer_bg", 0).commit();
        }
		
		// The static cache is updated before the commit, so getDrawerBg returns the new value
		// without reading the store.
		drawerBg = i;
		preferences2.edit().putInt("settings_drawer_bg", i).commit();
	}

	public int getDrawerBg() {
		// -1 means not read yet. With no stored value and the base class reporting a transparent
		// drawer, 1 is chosen and persisted; otherwise the stored value is used, with default 0.
		// Example: a fresh install with isDrawerBgTransparent true returns 1 and writes
		// settings_drawer_bg = 1.
		if (drawerBg == -1) {
			if (preferences2.getInt("settings_drawer_bg", -1) == -1 && getInstance2().isDrawerBgTransparent()) {
				drawerBg = 1;
				setDrawerBg(drawerBg);
			} else {
				drawerBg = preferences2.getInt("settings_drawer_bg", 0);
			}
		}
		return drawerBg;
	}

	public void setPhotoWallpaperFirst(boolean isFirst) {
		preferences2.edit().putBoolean("photowallpaper_first", isFirst).commit();
	}
	
	public boolean isPhotoWallpaperFirst() {
		return preferences2.getBoolean("photowallpaper_first", true);
	}
	
	public void setAppInstallTimeFlag(String key, long value) {
		// Stores one long per key under recommend_app_install_time_flag_ plus the key; the getter
		// returns 0 for keys never set.
		preferences2.edit().putLong("recommend_app_install_time_flag_" + key, value).commit();
	}
	
	public long getAppInstallTimeFlag(String key) {
		return preferences2.getLong("recommend_app_install_time_flag_" + key, 0);
	}
	
	/**
	 * 通知栏控制，android 4.0及以上默认开启
	 */
	public boolean isQuickNtfBarControl() {
        // The default is false below API 14 and true from API 14 up, and a stored value wins
        // either way.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? preferences2.getBoolean("settings_quick_ntf_bar_control", false) : preferences2.getBoolean("settings_quick_ntf_bar_control", true);
	}
	
	public void setQuickNtfBarControl(boolean isShow) {
		preferences2.edit().putBoolean("settings_quick_ntf_bar_control", isShow).commit();
		// The service is restarted or its notification cancelled right after the commit, so the
		// bar follows the new value at once.
		if (isShow) {
			NotificationBarController.getInstance().restartService();
		} else {
			NotificationBarController.getInstance().cancelNotification();
		}
	}
    
    /**
     * 设置搜索的默认地址
     * @param defaultUrl
     */
    public void setDefaultUrl(String defaultUrl) {
    	preferences2.edit().putString("settings_default_url", defaultUrl).commit();
    }
    /**
     * 获得搜索的默认地址
     * @return 默认为百度
     */
    public String getDefaultUrl() {
    	// The default is used only while no URL has been stored through setDefaultUrl.
    	return preferences2.getString("settings_default_url", "http://m.baidu.com/s?from=1006401c");
    }
    /**
     * 百度搜索的地址
     * @param baiduSearch
     */
    public void setBaiduSearchUrl(String baiduSearch) {
    	preferences2.edit().putString("settings_baidu_search_url", baiduSearch).commit();
    }
    /**
     * 百度搜索的地址
     * @return
     */
    public String getBaiduSearchUrl() {
    	return preferences2.getString("settings_baidu_search_url", "http://m.baidu.com/s?from=1006401c&word=%s");
    }
    /**
     * 百度热词
     * @param baiduHotword
     */
    public void setBaiduHotwordUrl(String baiduHotword) {
    	preferences2.edit().putString("settings_baidu_hotword_url", baiduHotword).commit();
    }
    /**
     * 百度热词
     * @return
     */
    public String getBaiduHotwordUrl() {
    	return preferences2.getString("settings_baidu_hotword_url", "http://m.baidu.com/s?from=1006401z&word=%s");
    }
    /**
     * 百度联想
     * @param baiduSuggestion
     */
    public void setBaiduSuggestionUrl(String baiduSuggestion) {
    	preferences2.edit().putString("settings_baidu_suggestion_url", baiduSuggestion).commit();
    }
    /**
     * 百度联想
     * @return
     */
    public String getBaiduSuggestionUrl() {
    	return preferences2.getString("settings_baidu_suggestion_url", "http://m.baidu.com/su?from=1429E&ie=utf-8&wd=%s&action=opensearch");
    }
    
    /**
     * 设置淘宝微件地址开关
     */
    public void setTaobaoWidgetUrlSwitch(boolean isShow) {
    	preferences2.edit().putBoolean("taobaowidget_url_switch", isShow).commit();
    }
    
    public boolean isTaobaoWidgetUrlSwitch() {
    	return preferences2.getBoolean("taobaowidget_url_switch", false);
    }
    
    /**
     * 设置淘宝微件地址
     */
    public void setTaobaoWidgetUrl(String url) {
    	preferences2.edit().putString("taobaowidget_url", url).commit();
    }
    
    public String getTaobaoWidgetUrl() {
    	return preferences2.getString("taobaowidget_url", "");
    }
}
