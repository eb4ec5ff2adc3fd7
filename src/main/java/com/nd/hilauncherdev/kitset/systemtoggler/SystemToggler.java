/*
 * Reads and flips the device settings behind a launcher's quick toggles (Wi-Fi, Bluetooth, GPS,
 * mobile data, brightness, airplane mode, ringer and vibration, auto-rotate) and launches
 * companion apps such as the flashlight. Most toggles read the current state with the matching
 * is/get method, then write the opposite through a platform API, a Settings write, reflection on
 * hidden service methods, or by opening a Settings screen, and show a toast. Brightness needs an
 * Activity window, so callers go through openBrightnessActivity, whose BrightnessActivity calls
 * toggleBrightness. GPS, brightness and auto-rotate record their new state in the
 * "panda_fuelmanage" preferences, and the static handler runs delayed GPS work.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.DeviceModelCheck;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.myphone.audio.RingerModeUtil;
import com.wallpaper.locker.app.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 系统切换工具类
 * 
 */
public class SystemToggler {

    public static int flagCode = 13;

    /***
     * 为 true 时不显示闪光灯开启提示
     */
    public static Boolean flashLightOn = false;

    /**
     * 接收闪光灯切换广播事件的Action名称
     */
    public static String systemToggleAction = "com.nd.hilauncherdev.flashLight.systemToggle.receive";
    private static long lastActionTime = 0;
    /**
     * Created during class initialization with the no-argument Handler constructor, which binds to
     * that thread's Looper and throws if the thread has none, so the class must first be loaded on
     * a Looper thread such as the main one. toggleGps posts its delayed GpsToggleTask here.
     */
    public static Handler handler = new ToggleMessageHandler();

    /**
     * Set to true at the start of toggleRingerMode (and so by toggleSoundMode); no code in this
     * class sets it back to false.
     */
    public static boolean ringerChanging = false;

    public static boolean defaultEnabled = true;

    public SystemToggler() {

    }

    /**
     * One private preferences file shared by the toggles that remember their last state: "isGPSOn"
     * from toggleGps, "brightness" from both brightness paths and "autoRotate" from
     * toggleAutoRotate.
     */
    public static SharedPreferences getFuelPrefs(Context context) {
        return context.getSharedPreferences("panda_fuelmanage", Activity.MODE_PRIVATE);
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts, so an absent, PIN-locked or otherwise unready SIM returns
        // false; toggleMobileData checks this before touching data.
        return TelephonyManager.SIM_STATE_READY == tm.getSimState();
    }

    /**
     * @描述 验证WIFI状态
     * @param context
     * @return
     */
    public static boolean isWifiOn(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * @描述 验证蓝牙状态
     * @return true if Bluetooth is Enabled
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth, which reads as disabled
        // instead of throwing.
        return bluetoothAdapter == null ? false : bluetoothAdapter.isEnabled();
    }

    /***
     * 返回当前 GPS 是否打开
     * 
     * @param context
     * @return
     */
    public static boolean isGpsEnabled(Context context) {
        boolean isEnabled;
        try {
            // LOCATION_PROVIDERS_ALLOWED is a comma-separated provider list such as "network,gps",
            // so a substring match suffices; a null value throws inside the try and reads as off,
            // like any other failure.
            String str = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            isEnabled = str.contains("gps");
        } catch (Exception e) {
            isEnabled = false;
            e.printStackTrace();
        }

        return isEnabled;
    }

    /**
     * @描述 验证移动数据状态
     * @param context
     * @return
     */
    public static boolean isMobileDataEnabled(Context context) {
        Boolean isOpen = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> c = cm.getClass();
        Class[] parameterTypes = null;

        // Before Gingerbread the mobile network being CONNECTED stands in for "enabled", so an
        // enabled but disconnected link reads false; from Gingerbread on the hidden
        // getMobileDataEnabled is called by reflection. Any caught reflection failure leaves the
        // result false.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }

            } else {
                String methodName = "getMobileDataEnabled";
                // A null parameter-type array and a null argument array both mean a method that
                // takes no arguments.
                Method method = c.getMethod(methodName, parameterTypes);
                Object[] noArgs = null;
                isOpen = (Boolean) method.invoke(cm, noArgs);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return isOpen;
    }

    /**
     * @描述 返回亮度档位：自动调节时为 -1，手动调节时为 0-3
     * @param context
     * @return
     */
    public static int getBrightnessMode(Context context) {
        // 获取系统屏幕亮度，我们默认使用自动调节的方式，因此取得的数据是系统自动调节之后的数值
        int auto = Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // Stays 0 if SCREEN_BRIGHTNESS is missing, and 0 falls into the last bucket below.
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // A missing mode setting defaults to automatic, so it returns -1. Manual values are
        // bucketed from the 0-255 range: 5 gives 0, 77 gives 1, 153 gives 2, and 0 or anything
        // from 160 up gives 3.
        if (auto == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return -1;
        } else {
            if (brightness >= 1 && brightness <= 10) {
                return 0;
            } else if (brightness > 10 && brightness < 80) {
                return 1;
            } else if (brightness >= 80 && brightness < 160) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        boolean isOpen = false;
        try {
            ContentResolver cr = context.getContentResolver();
            int airplaneMode = 0;
            // Read from Settings.System with default 0; any nonzero value means on, and any
            // exception reads as off.
            airplaneMode = Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON, 0);
            if (airplaneMode != 0) {
                isOpen = true;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return isOpen;
    }

    public static int getRingerMode(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);
        return mAudioManager.getRingerMode();
    }

    public static boolean isAutoRotateOn(Context context) {
        // Only exactly 1 means on; a missing setting defaults to 0 and reads as off.
        return Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * 切换Wif
     * 
     * @param context
     * @return
     */
    public static boolean toggleWifi(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnabled = wm.isWifiEnabled();
        try {
            if (isWifiEnabled) {
                wm.setWifiEnabled(false);
                ToastNotifications.showToast(context,
                        R.string.sys_wifi_disabled);
            } else {
                wm.setWifiEnabled(true);
                ToastNotifications.showToast(context,
                        R.string.sys_wifi_enabled);
            }
            // Returns the state just requested; the toast and the return follow the request rather
            // than a confirmed change, since Wi-Fi switches in the background. If any call throws,
            // the previous state comes back instead.
            return !isWifiEnabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWifiEnabled;
    }

    /**
     * @描述 切换蓝牙
     * @param context
     * @return
     */
    public static boolean toggleBluetooth(Context context) {
        boolean enabled;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means no Bluetooth hardware: a fixed English toast shows and false is
        // returned.
        if (bluetoothAdapter == null) {
            enabled = false;
            ToastNotifications.showToast(context,
                    "Bluetooth is not available!");
        } else {
            enabled = bluetoothAdapter.isEnabled();
            if (enabled) {
                bluetoothAdapter.disable();
                ToastNotifications.showToast(context,
                        R.string.sys_bluetooth_disabled);
            } else {
                bluetoothAdapter.enable();
                ToastNotifications.showToast(context,
                        R.string.sys_bluetooth_enabled);
            }
            // enable and disable only start the switch, so the value returned is the requested
            // state, not a confirmed one.
            enabled = !enabled;
        }
        return enabled;
    }

    /***
     * 通过查看GPS状态来控制GPS切换；API 14 及以上打开位置设置页面
     * 
     * @param context
     */
    public static void toggleGps(Context context) {
        // From API 14 on the location settings screen is opened for the user and nothing is
        // stored; earlier versions send a broadcast to the Settings app's widget provider instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            SystemUtil.startActivitySafely(context, intent);
        } else {
            // Read before the broadcast, so isGpsOn is the old state: GpsToggleTask receives it
            // after two seconds, and "isGPSOn" is stored as its opposite at once, without waiting
            // for the change to land.
            boolean isGpsOn = isGpsEnabled(context);
            Intent intent = new Intent();
            intent.setClassName(
                    "com.android.settings",
                    "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
            intent.setData(Uri.parse("custom:3"));
            try {
                context.sendBroadcast(intent);
                Log.d("com.nd.hilauncherdev", "...." + isGpsEnabled(context));
                handler.postDelayed(new GpsToggleTask(context, isGpsOn), 2 * 1000L);
                getFuelPrefs(context).edit().putBoolean("isGPSOn", !isGpsOn).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 切换移动数据连接
     * 
     * @param context
     */
    public static void toggleMobileData(Context context) {
        // Checks run in order: airplane mode stops with a toast, then the device needs a model
        // containing "EVO 4G" or a ready SIM, otherwise a no-SIM toast shows.
        if (isAirplaneModeOn(context)) {
            ToastNotifications.showToast(context, R.string.close_airplane_mode);
            return;
        }
        if (DeviceUtil.getPhoneModel().contains("EVO 4G") || hasSimCard(context)) {
            try {
                // Gingerbread and later go through setMobileDataByService, whose reflection
                // failures reach the catches below and so skip the toast; older versions use
                // setMobileDataByTelephony, which swallows its own failures, so the toast shows
                // even when that call failed.
                if (isMobileDataEnabled(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        setMobileDataByService(context, false);
                    } else {
                        setMobileDataByTelephony(context, false);
                    }
                    ToastNotifications.showToast(context,
                            R.string.sys_data_connection_disabled);
                } else {
                    // Airplane mode is checked again right before enabling; if it is on now,
                    // nothing is set and no toast shows.
                    if (isAirplaneModeOn(context)) {
                        return;
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            setMobileDataByService(context, true);
                        } else {
                            setMobileDataByTelephony(context, true);
                        }
                        ToastNotifications.showToast(context,
                                R.string.sys_data_connection_enabled);
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } else {
            ToastNotifications.showToast(context, R.string.sys_sim_not_exist);
        }
    }

    /**
     * Calls the hidden setMobileDataEnabled(boolean) on the service object held in the manager's
     * "mService" field. getDeclaredField and getDeclaredMethod see only members declared by the
     * exact runtime class, not inherited ones, and setAccessible lifts private access; every
     * failure is thrown to the caller.
     */
    public static void setMobileDataByService(Context context, boolean enabled)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Class.forName on an object's own class name returns that same runtime class.
        Class<?> connmgrClass = Class.forName(manager.getClass().getName());
        Field iConnectivityManagerField = connmgrClass.getDeclaredField("mService");
        iConnectivityManagerField.setAccessible(true);
        Object iConnectivityManager = iConnectivityManagerField.get(manager);
        Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass()
                .getName());
        Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod(
                "setMobileDataEnabled", Boolean.TYPE);

        setMobileDataEnabledMethod.setAccessible(true);
        setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
    }

    /**
     * Reaches the telephony binder through TelephonyManager's hidden getITelephony, then calls its
     * enableDataConnectivity or disableDataConnectivity. Unlike setMobileDataByService, every
     * exception is caught and printed here, so callers cannot tell whether the change happened.
     */
    public static void setMobileDataByTelephony(Context context, boolean enabled) {
        TelephonyManager telephonyService = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> telephonyClass;
        try {
            telephonyClass = Class.forName(telephonyService.getClass().getName());
            Method getITelephonyMethod = telephonyClass.getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
            Object iTelephony = getITelephonyMethod.invoke(telephonyService);
            Class<?> telephonyClass2 = Class.forName(iTelephony.getClass().getName());
            if (enabled) {
                // getMethod searches public methods, including inherited ones, on the binder's
                // runtime class.
                Method turnOnDataMethod = telephonyClass2.getMethod("enableDataConnectivity");
                turnOnDataMethod.invoke(iTelephony);
            } else {
                Method dataConnectivityMethod = telephonyClass2.getMethod("disableDataConnectivity");
                dataConnectivityMethod.invoke(iTelephony);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context.
     * The "automatic_switch" extra picks toggleBrightness's path: true flips between automatic and
     * manual, false cycles the manual levels.
     */
    public static void openBrightnessActivity(Context context, boolean isAutomatic) {
        Intent i = new Intent(context, BrightnessActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("automatic_switch", isAutomatic);
        context.startActivity(i);

    }

    public static void openBrightnessSettings(Context context) {
        // Passes false, so the opened activity steps through the manual brightness levels instead
        // of flipping automatic mode.
        openBrightnessActivity(context, false);
    }

    /**
     * Needs an Activity because both paths also set the window's screenBrightness so the new level
     * shows at once. The mode is read with automatic as the default when missing, and any
     * Throwable, including SettingNotFoundException from cycleBrightnessLevel, turns into a toast
     * of its message.
     */
    public static void toggleBrightness(Activity activity, boolean isAutomatic) {
        try {
            Context context = activity;
            ContentResolver resolver = context.getContentResolver();
            int auto = Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            if (isAutomatic) {
                applyAutoBrightness(activity, auto);
            } else {
                cycleBrightnessLevel(activity, auto);
            }
        } catch (Throwable e) {
            ToastNotifications.showToast(activity, e.getMessage());
        }

    }

    /**
     * 在自动亮度与手动亮度之间切换
     */
    private static void applyAutoBrightness(Activity activity, int auto) {
        int brightness = 0;
        Context context = activity;
        ContentResolver resolver = context.getContentResolver();
        // Automatic to manual: the mode is set to manual first, then brightness 77, and the window
        // gets 77 * 100 / 255 = 30 in integer math, divided by 100f to 0.3. Manual to automatic:
        // 150 is written while still in manual mode, then the mode flips, and the window override
        // is left untouched.
        if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == auto) {
            int value = 77;
            Settings.System.putInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS, value);
            // 改变当前窗体的亮度值
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = value * 100 / 255 / 100f;
            activity.getWindow().setAttributes(lp);
            brightness = value;
        } else {
            int value = 150;
            Settings.System.putInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS, value);
            Settings.System.putInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            brightness = value;
        }

        // Either way the level just written, 77 or 150, is saved as "brightness".
        SharedPreferences prefs = getFuelPrefs(activity);
        prefs.edit().putInt("brightness", brightness).commit();

    }

    /**
     * 按 0%、30%、60%、100%、自动 的顺序循环切换亮度
     */
    private static void cycleBrightnessLevel(Activity activity, int auto)
            throws Settings.SettingNotFoundException {

        int brightness = 0;
        Context context = activity;
        ContentResolver resolver = context.getContentResolver();
        // getInt without a default throws SettingNotFoundException when the setting is missing;
        // the exception reaches toggleBrightness, which shows it as a toast.
        brightness = Settings.System.getInt(resolver,
                Settings.System.SCREEN_BRIGHTNESS);

        // Leaving automatic mode switches to manual here; the next branch then starts the cycle at
        // 10 whatever the stored level was.
        if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == auto) {
            Settings.System.putInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        // Traced in branch order: automatic goes to 10 with a 0% toast, 10 to 77 (30%), any other
        // value from 1 to 152 to 153 (60%), 153 to 254 to 255 (100%), and 255 to 150 with
        // automatic mode back on. A stored 0, a negative value or one above 255 matches no branch
        // and changes nothing.
        if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == auto) {
            int value = 10;
            ToastNotifications.showToast(
                    activity,
                    activity.getResources().getString(R.string.sys_brightness)
                            + "0%");
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
            // 改变当前窗体的亮度值
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Window brightness uses integer math before the float divide: 10 * 100 / 255 = 3,
            // giving 0.03; the same formula gives 0.3 for 77, 0.6 for 153 and 1.0 for 255.
            lp.screenBrightness = value * 100 / 255 / 100f;
            activity.getWindow().setAttributes(lp);
            brightness = value;

        } else if (brightness == 10) {
            int value = 77;
            ToastNotifications.showToast(activity,
                    activity.getResources().getString(R.string.sys_brightness)
                            + "30%");
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
            // 改变当前窗体的亮度值
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = value * 100 / 255 / 100f;
            activity.getWindow().setAttributes(lp);
            brightness = value;
        } else if (brightness > 0 && brightness < 153) {
            int value = 153;
            ToastNotifications.showToast(activity,
                    activity.getResources().getString(R.string.sys_brightness)
                            + "60%");
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
            // 改变当前窗体的亮度值
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = value * 100 / 255 / 100f;
            activity.getWindow().setAttributes(lp);
            brightness = value;
        } else if (brightness >= 102 && brightness < 255) {
            int value = 255;
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255);
            ToastNotifications.showToast(activity,
                    activity.getResources().getString(R.string.sys_brightness)
                            + "100%");
            // 改变当前窗体的亮度值
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = value * 100 / 255 / 100f;
            activity.getWindow().setAttributes(lp);
            brightness = value;
        } else if (brightness == 255) {
            // Back to automatic: 150 is written as the manual level first, then the mode flips;
            // the window override set by earlier steps is not reset here.
            int value = 150;
            ToastNotifications
                    .showToast(
                            activity,
                            activity.getResources().getString(R.string.sys_automatic_brightness));
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
            Settings.System.putInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            brightness = value;
        }

        // Saves the level just written, or the unchanged reading when no branch matched, as
        // "brightness".
        SharedPreferences prefs = getFuelPrefs(activity);
        prefs.edit().putInt("brightness", brightness).commit();

    }

    /**
     * @描述 切换飞行模式
     * @param context
     */
    public static void toggleAirplaneMode(Context context) {
        // From API 17 (above JELLY_BEAN) a Settings screen opens instead of writing the flag here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            String model = DeviceUtil.getPhoneModel().toUpperCase();
            // The model is upper-cased, so the contains tests and "N1T" compare against capitals.
            // Since && binds tighter than ||, the OPPO test reads as manufacturer OPPO and model
            // not exactly "N1T"; matches, and C8817d devices, get the general Settings screen, all
            // others the wireless settings screen.
            if (model != null)
                if (DeviceModelCheck.isC8817d() || model.contains("LENOVO K910")
                        || model.contains("HUAWEI") || model.contains("SM-")
                        || model.contains("VIVO X510T")
                        || "OPPO".equalsIgnoreCase(DeviceUtil.getManufacturer()) && !"N1T".equals(model)) {
                    Intent intent = new Intent(
                            android.provider.Settings.ACTION_SETTINGS);
                    SystemUtil.startActivityChecked(context, intent);
                    return;
                }

            Intent intent = new Intent(
                    android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            SystemUtil.startActivityChecked(context, intent);
        } else {
            // Up to API 16 the flag is written directly to Settings.System, then
            // ACTION_AIRPLANE_MODE_CHANGED is broadcast with "state" set to the new value so that
            // receivers learn of the change.
            ContentResolver cr = context.getContentResolver();
            boolean isAirplaneOn = isAirplaneModeOn(context);
            if (isAirplaneOn) {
                Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 0);
                ToastNotifications.showToast(context,
                        R.string.sys_airplane_mode_disabled);
            } else {
                Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 1);
                ToastNotifications.showToast(context,
                        R.string.sys_airplane_mode_enabled);
            }

            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            // The new state is sent as the opposite of the reading taken before the write.
            intent.putExtra("state", !isAirplaneOn);
            context.sendBroadcast(intent);
        }
    }

    /**
     * @描述 切换震动模式|振动
     * @param context 上下文
     */
    public static void toggleRingerMode(Context context) {
        ringerChanging = true;
        AudioManager mAudioManager = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);
        // Four cases keyed on the ringer mode and RingerModeUtil's vibrate setting: normal with 1
        // goes to vibrate; normal with 0 or 2 goes to silent with vibration off; silent with 0 or
        // 2 goes to normal with vibration off; any other combination, such as vibrate mode, goes
        // to normal with vibration on for ringer and notifications. The literal 1 passed to
        // setVibrateSetting equals AudioManager.VIBRATE_SETTING_ON.
        int ringerMode = getRingerMode(context);
        int vibrateSetting = RingerModeUtil.getVibrateSetting(context);
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL && vibrateSetting == 1) {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);// 转为震动模式
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, 1);// 在铃声模式下震动开启
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, 1);// 短信模式下震动可开启
            ToastNotifications.showToast(context,
                    R.string.sys_virbation_mode_enabled);
        } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL
                && (vibrateSetting == 0 || vibrateSetting == 2)) {

            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);// 转为静音模式
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_OFF);// 在铃声模式下震动关闭
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, 0);// 短信模式下震动关闭
            ToastNotifications.showToast(context,
                    R.string.sys_slient_mode_disabled);
        } else if (ringerMode == AudioManager.RINGER_MODE_SILENT
                && (vibrateSetting == 0 || vibrateSetting == 2)) {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);// 转为铃声模式
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_OFF);// 在铃声模式下震动关闭
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, 0);// 短信模式下震动关闭
            ToastNotifications.showToast(context,
                    R.string.sys_ring_mode_disabled);
        } else {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, 1);// 在铃声模式下震动开启
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, 1);// 短信模式下震动可开启
            ToastNotifications.showToast(context,
                    R.string.sys_ring_mode_disabled);
        }

        // 除部分机型外，API 13 及以下手动发出铃声模式变更广播
        if (!DeviceUtil.blocksRingerBroadcast() && !DeviceUtil.dropsRingerBroadcast()
                && !DeviceUtil.ignoresRingerBroadcast()
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2)
            sendRingerModeChanged(context, mAudioManager.getRingerMode());
    }

    // 手动发出铃声模式变更广播
    private static void sendRingerModeChanged(Context context, int ringerMode) {
        // Sends RINGER_MODE_CHANGED_ACTION carrying the given mode in EXTRA_RINGER_MODE; any
        // exception from sendBroadcast is dropped.
        try {
            Intent intent = new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION);
            intent.putExtra(AudioManager.EXTRA_RINGER_MODE, ringerMode);
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    public static int getRingVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Current level of the ring stream, from 0 up to that stream's maximum.
        return am.getStreamVolume(AudioManager.STREAM_RING);
    }

    /**
     * @描述 切换静音模式或铃声模式
     * @param context
     */
    public static void cycleRingerMode(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);
        // Three-way cycle keyed on RingerModeUtil's vibrate setting: normal with 1 goes to
        // vibrate, vibrate with 1 goes to silent with vibration off, and any other combination,
        // silent included, returns to normal with vibration on.
        int ringerMode = getRingerMode(context);
        int vibrateSetting = RingerModeUtil.getVibrateSetting(context);
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL && vibrateSetting == 1) {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            // 震动
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    1);// 在铃声模式下震动开启
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    1);// 短信模式下震动可开启
            ToastNotifications.showToast(context,
                    R.string.sys_virbation_mode_enabled);
        } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE && vibrateSetting == 1) {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_OFF);// 在铃声模式下震动关闭
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    0);// 短信模式下震动关闭
            ToastNotifications.showToast(context,
                    R.string.sys_slient_mode_disabled);
        } else {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    1);// 在铃声模式下震动开启
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    1);// 短信模式下震动可开启
            ToastNotifications.showToast(context,
                    R.string.sys_ring_mode_disabled);
        }
        // Always broadcasts, with no version or device check, and sends the mode just set.
        sendRingerModeChanged(context, mAudioManager.getRingerMode());
    }

    /**
     * @描述 铃声模式切换
     * @param context
     */
    public static void toggleSoundMode(Context context) {
        // Delegates entirely, so it also sets ringerChanging and follows the same broadcast
        // conditions.
        toggleRingerMode(context);
    }

    /**
     * @描述 关于
     * @param context
     */
    public static void openAboutSettings(Context context) {
        // setClassName with a Context resolves the class inside the caller's own package; with no
        // FLAG_ACTIVITY_NEW_TASK added, this expects an Activity context.
        Intent intent = new Intent().setClassName(context, "com.nd.hilauncherdev.settings.AboutSettingsActivity");
        context.startActivity(intent);
    }

    public static void toggleModeSwitch(Context context) {
        int vibrateSetting = RingerModeUtil.getVibrateSetting(context);
        // Ringer mode 1 from getRingerMode counts as vibrate on, so this path always turns
        // vibration off.
        if (RingerModeUtil.getRingerMode(context) == 1) {
            vibrateSetting = 1;
        }

        // 1 turns vibration off and any other value turns it on.
        if (1 == vibrateSetting) {
            RingerModeUtil.setVibrateEnabled(context, false);
        } else {
            RingerModeUtil.setVibrateEnabled(context, true);
        }
    }

    /**
     * @描述 自动旋转
     * @param context
     */
    public static void toggleAutoRotate(Context context) {
        // The system setting is written first, then "autoRotate" mirrors it in the fuel
        // preferences; the log line reads the setting back after enabling.
        if (isAutoRotateOn(context)) {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            getFuelPrefs(context).edit().putBoolean("autoRotate", false)
                    .commit();
            ToastNotifications.showToast(context,
                    R.string.sys_autorotate_disabled);

        } else {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 1);
            getFuelPrefs(context).edit().putBoolean("autoRotate", true)
                    .commit();
            Log.e("toggleGravity", "gravity=" + isAutoRotateOn(context));
            ToastNotifications.showToast(context,
                    R.string.sys_autorotate_enabled);
        }
    }

    /**
     * @描述 闪光灯
     * @param context
     * @param enabled
     */
    public static void toggleFlashLight(Context context, boolean enabled) {
        // Passes the flashlight package and its export action to launchFlashLight; since that
        // action is the one launchFlashLight checks for, its start activity is launched before the
        // broadcast whenever the package is installed and current.
        String flashLightName = "com.nd.android.widget.pandahome.flashlight";
        String flashLightStartAction = "com.nd.hilauncherdev.export.flashLight";
        // The toast shows only when the flashlight package was installed and up to date, the
        // request is to enable, and flashLightOn is false.
        if (!launchFlashLight(context, flashLightName, flashLightStartAction)) {
            if (enabled && !(SystemToggler.flashLightOn)) {
                ToastNotifications.showToast(context,
                        R.string.sys_flashlight_enabled);
            }
        }

    }

    /***
     * 单键息屏
     * 
     * @param context
     */
    public static void toggleOneKeyOffScreen(Context context) {
        String pkgnameOneKeyOffScreen = "com.nd.android.widget.pandahome.ionekeyoffscreen";
        String activityOneKeyOffScreen = "com.nd.android.widget.pandahome.ionekeyoffscreen.OneKeyOffScreenActivity";
        // launchPandaComponent starts this activity from its own package, or from the flashlight
        // package when only that is installed, and picks the install or upgrade texts by this
        // package name.
        launchPandaComponent(context, pkgnameOneKeyOffScreen, activityOneKeyOffScreen);
    }

    /***
     * 二维码扫描
     * 
     * @param context
     */
    public static void openZxingScanner(Context context) {
        String pkgnameZxingScanner = "com.nd.android.widget.pandahome.zxing";
        String activityZxingScanner = "com.nd.android.widget.pandahome.zxing.CaptureActivity";
        // Same flow as toggleOneKeyOffScreen, with the scanner's prompt texts chosen by the zxing
        // package name.
        launchPandaComponent(context, pkgnameZxingScanner, activityZxingScanner);
    }

    /***
     * 闪光等
     * 
     * @param context
     * @param packageName 指定要启动的apk的包名
     * @param key 启动指令
     * @return 是否需要下载闪光灯
     */
    @SuppressWarnings("deprecation")
    public static boolean launchFlashLight(Context context, String packageName, String key) {
        PackageInfo flashLightPackageInfo = null;
        try {
            flashLightPackageInfo = context.getPackageManager().getPackageInfo(  
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A missing package leaves the info null and shows the install dialog; returning true
        // means a dialog was shown and nothing was launched or broadcast.
        if (flashLightPackageInfo == null) {
            ApkUtils.showInstallDialog(  
                    context,
                    packageName,
                    context.getString(R.string.hint_install_flashlight),
                    context.getString(R.string.hint_install_flashlight_msg));
            return true;

        } else {
            // 检查是否需要升级
            if (PackageUtil.isStringResourceGreater(context,
                    packageName, flashLightPackageInfo.versionCode)) {

                // Shown when PackageUtil.isStringResourceGreater reports true for the installed
                // versionCode; again nothing is launched.
                ApkUtils.showInstallDialog(  
                        context,
                        packageName,
                        context.getString(R.string.upgrade_install_flashlight),
                        context.getString(R.string.upgrade_install_flashlight_msg));
                return true;
            }

            // 先启动闪光灯，再发出开启广播
            if (key.equals("com.nd.hilauncherdev.export.flashLight")) {
                Intent i = new Intent("com.nd.hilauncherdev.export.flashLight.start");
                SystemUtil.startActivitySafely(context, i);
            }

            // The broadcast uses key as its action and carries the analytics CUID as "cuid_key";
            // FLAG_INCLUDE_STOPPED_PACKAGES lets it reach the flashlight app even while that app
            // is in the stopped state, such as before its first launch.
            Intent flashLightIntent = new Intent(key);
            flashLightIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            Bundle bundle = new Bundle();
            bundle.putString("cuid_key", NdAnalytics.getCUID(context));
            flashLightIntent.putExtras(bundle);
            context.sendBroadcast(flashLightIntent);
            return false;
        }
    }

    /**
     * 启动闪光灯上的组件
     * 
     * @param context
     * @param pkgname
     * @param activityname
     * @return true: 组件已启动；false: 已提示安装或升级闪光灯
     */
    public static synchronized boolean launchPandaComponent(Context context, String pkgname,
            String activityname) {
        // static synchronized, so calls from different threads run one at a time on the
        // SystemToggler class lock.
        PackageInfo pkgInfo = null;
        PackageInfo flashLight = null;
        try {
            // The flashlight package is looked up only when the target package is missing, so an
            // installed target is launched directly without any upgrade check.
            pkgInfo = context.getPackageManager().getPackageInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                flashLight = context.getPackageManager().getPackageInfo(
                        "com.nd.android.widget.pandahome.flashlight", 0);

            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        // Neither installed: the install dialog names the flashlight package, with the screen-off
        // or zxing texts by pkgname and an empty title and message for any other package, and the
        // method falls through to return false.
        if (null == pkgInfo && null == flashLight) {
            CharSequence title = "";
            CharSequence message = "";
            if ("com.nd.android.widget.pandahome.ionekeyoffscreen".equals(pkgname)) {
                title = context.getText(R.string.hint_install_screenoff);
                message = context.getText(R.string.hint_install_screenoff_msg);
            } else if ("com.nd.android.widget.pandahome.zxing".equals(pkgname)) {
                title = context.getText(R.string.hint_install_zxing_scan);
                message = context.getText(R.string.hint_install_zxing_scan_msg);
            }
            ApkUtils.showInstallDialog(context, "com.nd.android.widget.pandahome.flashlight",
                    title, message);
        } else {
            String pkg = null;
            // pkg is where the activity is started: the target's own package, or the flashlight
            // package when only that exists, with the same activity class name either way.
            if (pkgInfo != null) {
                pkg = pkgInfo.packageName;
            } else {
                pkg = flashLight.packageName;
                if (PackageUtil.isStringResourceGreater(context,
                        pkg, flashLight.versionCode)) {

                    CharSequence title = "";
                    CharSequence message = "";
                    if ("com.nd.android.widget.pandahome.ionekeyoffscreen".equals(pkgname)) {
                        title = context.getText(R.string.upgrade_install_screenoff);
                        message = context.getText(R.string.upgrade_install_screenoff_msg);
                    } else if ("com.nd.android.widget.pandahome.zxing".equals(pkgname)) {
                        title = context.getText(R.string.upgrade_install_zxing_scan);
                        message = context.getText(R.string.upgrade_install_zxing_scan_msg);
                    }
                    ApkUtils.showInstallDialog(context, "com.nd.android.widget.pandahome.flashlight",
                            title, message);
                    return false;
                }
            }
            ComponentName cn = new ComponentName(pkg, activityname);
            Intent intent = new Intent().setComponent(cn);
            // Extras carry the analytics CUID and this app's package name; true is returned once
            // startActivitySafely has been called.
            intent.putExtra("cuid_key", NdAnalytics.getCUID(context));
            intent.putExtra("pkg_name", context.getPackageName());
            SystemUtil.startActivitySafely(context, intent);
            return true;
        }
        return false;
    }

    /** The activity was opened from a notification: its intent names "notification" as its "from" extra. */
    public static boolean isFromNotification(Activity activity) {
        return "notification".equals(activity.getIntent().getStringExtra("from"));
    }

    /** The activity was opened from a home-screen shortcut: its intent names "shortcut" as its "from" extra. */
    public static boolean isFromShortcut(Activity activity) {
        return "shortcut".equals(activity.getIntent().getStringExtra("from"));
    }
}
