/*
 * Singleton listing two preset components, a calendar activity and the battery activity, and
 * answering whether a shortcut's intent targets one of them. The calendar component comes from a
 * ThemeManager lookup, with a fixed fallback when that yields nothing; the battery component is
 * fixed. Both go into a map used as a set, which isPresetItem and containsComponent query by
 * ComponentName equality. getPresetType maps a component to an integer type code.
 */
package com.nd.hilauncherdev.app;

import android.content.ComponentName;
import android.content.Context;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 预置app组件列表.
 * 提供预置组件的连接处理.
 */
public class PresetAppComponents {
	// singleton
	private static PresetAppComponents instance;

	// components
	public final ComponentName calendarComponent;
	public final ComponentName batteryComponent;

	// App Preset Type
	private final int typeCalendar = 1; // calendar
	/**
	 * Final with constant initializers, so these are compile-time constants and may serve as
	 * switch case labels.
	 */
	private final int typeBattery = 2; // my battery

	// cached values
	private int dayOfMonth;
	private int dayOfWeek;

	// preset components
	private HashMap presetComponents = new HashMap();

	private PresetAppComponents() {

		/*
		 * 键格式为"包名|类名"，返回数组第一项为包名，第二项为类名
		 */
		String[] calendar = ThemeManager.getInstance().getComponentInfo("com.android.calendar|com.android.calendar.calendaractivity");
		// When ThemeManager resolves nothing, the fixed calendar component is used instead.
		if (calendar != null)
			calendarComponent = new ComponentName(calendar[0], calendar[1]);
		else
			calendarComponent = new ComponentName("com.google.android.calendar", "com.android.calendar.AllInOneActivity");
		batteryComponent = new ComponentName("com.daldato.dxhome", "com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity");

		presetComponents = new HashMap();
		// Values are placeholders; only the keys matter for containsComponent.
		presetComponents.put(calendarComponent, "");
		presetComponents.put(batteryComponent, "");

		// date
		this.dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		this.dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}

	public static PresetAppComponents getInstance() {
		if (instance == null) {
			// The first call runs the ThemeManager lookup inside the constructor.
			instance = new PresetAppComponents();
		}
		return instance;
	}

	public boolean isPresetItem(ShortcutInfo shortcutInfo) {
		// A null shortcut or intent gives false; an intent with no component passes null, for
		// which the map holds no key, so that is false too.
		if ((shortcutInfo != null) && (shortcutInfo.intent != null)) {
			ComponentName componentName = shortcutInfo.intent.getComponent();
			return containsComponent(componentName);
		}
		return false;
	}

	public boolean containsComponent(ComponentName componentName) {
		return this.presetComponents.containsKey(componentName);
	}

	public int getPresetType(ComponentName componentName) {
		if (componentName != null) {
			if ((!calendarComponent.equals(componentName))) {
				// Returns 2 only for batteryComponent; null and every other component fall through
				// to -1.
				if (batteryComponent.equals(componentName)) {
					return this.typeBattery;
				}
			}
		}

		return -1;
	}

	public void onLauncherReady(Launcher launcher) {

	}

	public void onItemClick(Context context, DragDropHandler launcherHelper, ComponentName componentName, boolean container) {
		if (componentName != null) {
			int presetType = getPresetType(componentName);
			switch (presetType) {
			case typeCalendar:
				break;
			case typeBattery:
				break;
			default:
				break;

			}
		}
	}

}
