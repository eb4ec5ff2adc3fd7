package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 设备、系统与本应用版本的信息
 */
public class DeviceUtil {

    /**
     * null means not read yet. "" means the file was read and no name was found, and it is still
     * cached.
     */
    private static String cpuInfo;

    /** 启动时读一次较慢的信息 */
    public static void initDeviceInfo() {
        getCpuInfo();
    }

    // ---------- 网络 ----------

    private static NetworkInfo activeNetwork(Context context) {
        try {
            // Any failure from the system service counts as no network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        // Same result as isNetworkAvailable, like isNetworkEnable below.
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkEnable(Context context) {
        return isNetworkAvailable(context);
    }

    /** 当前连接是否 wifi */
    public static boolean isWifiEnable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // True only for a connected wifi network; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiEnabled(Context context) {
        return isWifiEnable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return isWifiEnable(context);
    }

    /** 只在 wifi 下做的后台刷新、静默下载 */
    public static boolean allowsBackgroundRefresh(Context context) {
        // Background work runs only on wifi, never on mobile data.
        return isWifiEnable(context);
    }

    public static boolean isSilentDownloadAllowed(Context context) {
        return isWifiEnable(context);
    }

    /** wifi/2g/3g/4g/none */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Only the listed subtypes are 2g and only LTE is 4g. Every other or unknown subtype
        // reports "3g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "3g";
        }
    }

    // ---------- 存储 ----------

    public static boolean isSdcardMounted() {
        // Only the fully mounted state counts; read-only media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return isSdcardMounted();
    }

    /**
     * context is ignored.
     */
    public static boolean isSdCardAvailable(Context context) {
        return isSdcardMounted();
    }

    public static boolean isStorageAvailable() {
        return isSdcardMounted();
    }

    public static boolean isExternalStorageReady() {
        return isSdcardMounted();
    }

    // ---------- 本应用与其它包的版本 ----------

    private static PackageInfo packageInfo(Context context, String pkg) {
        try {
            // Flags 0 fetch basic info only. Any failure, including an uninstalled package, gives
            // null.
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        // Never null: "" for an uninstalled package or a missing versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersion(Context context, String pkg) {
        return getVersionName(context, pkg);
    }

    public static String getPackageVersionName(Context context, String pkg) {
        return getVersionName(context, pkg);
    }

    public static String getClientVersion(Context context, String pkg) {
        return getVersionName(context, pkg);
    }

    public static String getSoftVersion(Context context) {
        return getVersionName(context);
    }

    /** 未安装时为 -1 */
    public static int getVersionCode(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        return info == null ? -1 : info.versionCode;
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static int getAppVersionCode(Context context, String pkg) {
        return getVersionCode(context, pkg);
    }

    public static String getAppName(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            // Gives "" when the package is not installed or has no readable label.
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** 渠道: manifest 的 meta-data "channel" */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // get() rather than getString(), because a numeric channel in the manifest is stored
            // as a number; String.valueOf keeps its digits.
            if (ai.metaData != null && ai.metaData.get("channel") != null) {
                return String.valueOf(ai.metaData.get("channel"));
            }
        } catch (Exception e) {
            // no channel
        }
        return "";
    }

    /**
     * 版本号逐段按数字比较, newVersion 比 oldVersion 新时为 true
     */
    public static boolean isNewerVersion(String newVersion, String oldVersion) {
        if (newVersion == null || oldVersion == null) {
            return false;
        }
        // Splits on every run of non-digits, so "1.2.10" gives 1, 2, 10. A leading non-digit such
        // as "v2.0" gives an empty first segment.
        String[] a = newVersion.trim().split("[^0-9]+");
        String[] b = oldVersion.trim().split("[^0-9]+");
        // Segments compare as numbers, so "1.10" is newer than "1.9". Missing segments count as 0,
        // so "1.2" and "1.2.0" are equal.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? StringUtils.parseInt(a[i], 0) : 0;
            int y = i < b.length ? StringUtils.parseInt(b[i], 0) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions give false.
        return false;
    }

    /** 崩溃报告只在有网时发送 */
    public static boolean canSendReport(Context context) {
        return isNetworkAvailable(context);
    }

    // ---------- 系统 ----------

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getAndroidSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getFirmwareVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getPhoneModel() {
        return getModel();
    }

    public static String getDeviceModel() {
        return getModel();
    }

    public static String getDeviceName() {
        return Build.DEVICE == null ? "" : Build.DEVICE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getCompany() {
        return getManufacturer();
    }

    /** 型号与系统版本 */
    public static String getDeviceInfo() {
        return getManufacturer() + " " + getModel() + " " + Build.VERSION.RELEASE;
    }

    public static String getRomInfo() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Gives "" when there is no telephony service or the call throws, e.g. for a missing
            // permission.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** /proc/cpuinfo 的处理器名 */
    public static String getCpuInfo() {
        if (cpuInfo != null) {
            // Later calls return the cached value even when it is empty, so the file is read at
            // most once per successful store.
            return cpuInfo;
        }
        String result = "";
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // The first line in file order with one of these keys wins. colon > 0 skips lines
                // that have no key.
                if (colon > 0 && (line.startsWith("Processor") || line.startsWith("model name")
                        || line.startsWith("Hardware"))) {
                    result = line.substring(colon + 1).trim();
                    break;
                }
            }
        } catch (Exception e) {
            // not readable
        }
        cpuInfo = result;
        return result;
    }

    public static int[] getDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel size in the current orientation, so width and height swap on rotation.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static String getResolution(Context context) {
        int[] size = getDisplaySize(context);
        // Format is width*height, e.g. "1080*1920".
        return size[0] + "*" + size[1];
    }

    public static String getScreenResolution(Context context) {
        return getResolution(context);
    }

    public static String getDateTimeString(Context context) {
        // 14 digits of local time. Locale.ENGLISH keeps the digits ASCII whatever the device
        // language.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
    }

    public static boolean isRooted() {
        // Only looks for an su file in these three directories.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new java.io.File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    private static String systemProperty(String key) {
        try {
            // SystemProperties is hidden, so it is reached by reflection. Any failure gives "",
            // which the callers read as the property not being set.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object v = get.invoke(null, key);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean manufacturerIs(String name) {
        // Case-insensitive, so "Xiaomi" also matches "xiaomi".
        return name.equalsIgnoreCase(getManufacturer());
    }

    private static boolean modelHas(String part) {
        // The model is lowercased with a fixed locale so matching doesn't depend on the device
        // language. Parts passed in must be lowercase.
        return getModel().toLowerCase(Locale.ENGLISH).contains(part);
    }

    // ---------- 厂商与ROM ----------

    public static boolean isMiuiRom() {
        return systemProperty("ro.miui.ui.version.name").length() > 0;
    }

    public static boolean isXiaomiPhone() {
        return manufacturerIs("Xiaomi");
    }

    public static boolean isHuawei() {
        return manufacturerIs("HUAWEI");
    }

    public static boolean isHuaweiDevice() {
        return isHuawei();
    }

    public static boolean isHtcLauncher() {
        return manufacturerIs("HTC");
    }

    /** HTC 桌面的数据里带 workspace id */
    public static boolean checksWorkspaceId() {
        // Same test as isHtcLauncher, as is needsComponentIntent below.
        return isHtcLauncher();
    }

    /** HTC 桌面的快捷方式只有组件名, 需要拼 intent */
    public static boolean needsComponentIntent() {
        return isHtcLauncher();
    }

    /** 有自带定制 ROM (MIUI, EMUI, Flyme) */
    public static boolean isCustomRom() {
        // Checks only the MIUI and EMUI properties; Meizu and Flyme are tested in isVendorRom.
        return isMiuiRom() || systemProperty("ro.build.version.emui").length() > 0;
    }

    public static boolean isVendorRom() {
        return manufacturerIs("Meizu") || getRomInfo().toLowerCase(Locale.ENGLISH).contains("flyme");
    }

    public static boolean isOldRom() {
        // True below API 14.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isSpecialRom() {
        return isMiuiRom();
    }

    /** 默认桌面选择由系统自己的对话框完成 */
    public static boolean prefersSystemResolver() {
        return isMiuiRom();
    }

    public static boolean requiresSystemResolver() {
        // Decided by manufacturer, not by ROM property.
        return isHuawei() || manufacturerIs("Meizu");
    }

    public static boolean isResolverComponentRequired() {
        return isMiuiRom();
    }

    public static boolean isAltResolverRequired() {
        return isHuawei();
    }

    public static boolean isKnownCompatibleDevice() {
        return manufacturerIs("samsung") || manufacturerIs("Google");
    }

    /** 不允许裁剪时改变壁纸尺寸的机型 */
    public static boolean isRestrictedDevice() {
        return modelHas("gt-s5830") || modelHas("htc a510e");
    }

    public static boolean isSpecialDevice() {
        return isMiuiRom() || isHuawei();
    }

    public static boolean isSpecialDevice(Context context) {
        return isSpecialDevice();
    }

    public static boolean isTallWallpaperDevice() {
        return modelHas("mi-one") || modelHas("gt-n7000");
    }

    public static boolean isTallWallpaperRom() {
        return isMiuiRom();
    }

    public static boolean isTabletDevice() {
        // Any model name containing "tab" or "pad" counts.
        return modelHas("tab") || modelHas("pad");
    }

    public static boolean isTabletRom() {
        // Exact comparison: a value that lists more than one characteristic doesn't match.
        return "tablet".equals(systemProperty("ro.build.characteristics"));
    }

    /** 情景模式广播不可靠的机型 */
    public static boolean blocksRingerBroadcast() {
        return modelHas("evo 4g");
    }

    public static boolean dropsRingerBroadcast() {
        return modelHas("gt-s5830");
    }

    public static boolean ignoresRingerBroadcast() {
        return isMiuiRom();
    }
}
