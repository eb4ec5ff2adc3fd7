/*
 * Reads the device and subscriber identifiers from the telephony service. The string "91" is
 * returned instead when the context is null, the value is null or empty, or the lookup throws.
 */
package com.baidu.dx.personalize.theme.shopapi;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 电话基本信息
 *
 */
public class PhoneInfo {

    /**
     * 获取DeviceId3
     */
    public static String getDeviceId3(Context context) {
        String deviceID = "91";
        if (null != context) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Any exception, such as a missing permission or a null service, is printed and
                // leaves the fallback value in place.
                deviceID = tm.getDeviceId();
                if (deviceID == null || "".equals(deviceID)) {
                    deviceID = "91";
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return deviceID;
    }

    public static String getSubscriberId3(Context context) {
        String subscriberID = "91";
        if (null != context) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Same fallback rules as getDeviceId3.
                subscriberID = tm.getSubscriberId();
                if (subscriberID == null || "".equals(subscriberID)) {
                    subscriberID = "91";
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return subscriberID;
    }

}
