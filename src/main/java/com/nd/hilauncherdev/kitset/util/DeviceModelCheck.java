/*
 * Identifies particular handsets and one ROM version from device information. Most checks
 * lower-case the string from the inherited getPhoneModel, test it for a fixed substring, and
 * return false if anything throws. The EmotionUI check instead runs getprop, and only on devices
 * that DeviceUtil reports as Huawei.
 */
package com.nd.hilauncherdev.kitset.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @Description 用设备信息来判断设备或ROM版本
 * 
 */
public class DeviceModelCheck extends DeviceUtil {

    public static boolean isSamsungNote3() {
        try {
            // This is a substring match, so longer model strings that contain the code also count.
            // A null model throws inside the try and yields false.
            return getPhoneModel().toLowerCase().contains("sm-n900");
        } catch (Exception e) {
            return false;
        }
    }
    
    public static boolean isLgD2() {
        try {
            return getPhoneModel().toLowerCase().contains("d2-0082");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isK910() {
        try {
            return getPhoneModel().toLowerCase().contains("k910");
        } catch (Exception e) {
            return false;
        }
    }
    
    public static boolean isEmotionUi3() {
        boolean res = false;
        if(DeviceUtil.isHuaweiDevice()) {
            try {
                // Only the first output line of getprop is read. An empty output gives null, which
                // fails the case-insensitive comparison below and leaves the result false.
                Process pro2 = Runtime.getRuntime().exec("getprop ro.build.version.emui");
                InputStreamReader reader = new InputStreamReader(pro2.getInputStream());
                String key = new BufferedReader(reader).readLine();
                reader.close();
                pro2.destroy();
                if ("EmotionUI_3.0".equalsIgnoreCase(key)) {
                    res = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public static boolean isC8817d() {
        try {
            return getPhoneModel().toLowerCase().contains("c8817d");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isY22il() {
        try {
            return getPhoneModel().toLowerCase().contains("y22il");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isG750T01() {
        try {
            return getPhoneModel().toLowerCase().contains("g750-t01");
        } catch (Exception e) {
            return false;
        }
    }
}
