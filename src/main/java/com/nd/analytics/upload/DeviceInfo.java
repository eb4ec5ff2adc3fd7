package com.nd.analytics.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备信息: network, ids and system facts the reports carry.
 */
public final class DeviceInfo {
    /**
     * Saved rows keep these numbers as netMode, so the values must stay the same.
     */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_OTHER = 3;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 联网方式: NET_NONE, NET_WIFI, NET_MOBILE or NET_OTHER. */
    static int getNetMode() {
        NetworkInfo info = activeNetwork(AppConfig.context);
        // A network that exists but is not connected counts as none.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE;
            default:
                return NET_OTHER;
        }
    }

    static boolean isWifiConnected() {
        return getNetMode() == NET_WIFI;
    }

    /** A mobile connection through a WAP access point, which needs the carrier's proxy. */
    static boolean isWapNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only mobile connections are checked, so Wi-Fi never counts as WAP.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        String apn = info.getExtraInfo();
        // Locale.US keeps the lower-casing the same whatever the device language is.
        return apn != null && apn.toLowerCase(Locale.US).contains("wap");
    }

    /** The server's collect switch is on and there is a network. */
    static boolean isUploadAllowed() {
        // Only the switch and the presence of a network are checked here; the Wi-Fi-only setting
        // is not.
        return PrefStore.getCollectSwitch() == 0 && getNetMode() != NET_NONE;
    }

    /**
     * First check after the app was installed again over itself: its last install time changed
     * since the one seen before.
     */
    static boolean isReInstall() {
        try {
            PackageInfo pi = AppConfig.context.getPackageManager().getPackageInfo(AppConfig.context.getPackageName(), 0);
            long seen = PrefStore.getInstallTime();
            // The new time is stored before returning, so only the first check after a reinstall
            // returns true.
            if (seen != pi.lastUpdateTime) {
                PrefStore.setInstallTime(pi.lastUpdateTime);
                // A stored 0 means no time was seen yet, as on a first install, so that run is not
                // a reinstall.
                return seen != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Screen size class from the configuration: 1 small, 2 normal, 3 large, 4 xlarge. */
    static int getScreenLevel() {
        // The mask keeps only the size bits, so 0, undefined, can also come back.
        return AppConfig.context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** The phone's IMEI, or "" when the system doesn't give it. */
    static String getImei() {
        // getDeviceId can throw without the phone permission, and any failure gives "".
        try {
            TelephonyManager tm = (TelephonyManager) AppConfig.context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The client id: the MD5 of IMEI and Android id, in capitals, made once and then kept.
     */
    public static String getCuid() {
        String cuid = PrefStore.getCuid();
        if (TextUtils.isEmpty(cuid)) {
            String androidId = Settings.Secure.getString(AppConfig.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // The hex digits are upper-cased, so the stored id is always in capitals.
                cuid = new Digest((getImei() + (androidId == null ? "" : androidId)).getBytes("UTF-8"))
                        .digest().toUpperCase(Locale.US);
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing is stored on failure, so the next call tries again.
                return "";
            }
            PrefStore.setCuid(cuid);
        }
        return cuid;
    }

    /** The app's version name, unless AppConfig.appVersion gives one. */
    static String getAppVersion() {
        if (!TextUtils.isEmpty(AppConfig.appVersion)) {
            return AppConfig.appVersion;
        }
        try {
            String name = AppConfig.context.getPackageManager()
                    .getPackageInfo(AppConfig.context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** Offset from UTC in hours. */
    static int getTimeZone() {
        // This is whole hours of the raw offset, so daylight saving is ignored and +5:30 gives 5.
        return TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getRomVersion() {
        return Build.DISPLAY;
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getLanguage() {
        return Locale.getDefault().toString();
    }
}
