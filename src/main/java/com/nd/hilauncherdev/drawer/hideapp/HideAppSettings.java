/*
 * Keeps hide-app settings as one lazily created instance over the private SharedPreferences file
 * "drawer_preferences", opened with the context returned by AppContextHolder. Each getter and
 * setter pair reads or writes a single key: two mibao text values, a password string and three
 * boolean switches. Setters write with commit(), which saves on the calling thread before it
 * returns, so a caller on the UI thread waits for the disk write. Getters fall back to a default
 * when a key was never written: false for the function and encrypt switches, true for the
 * open/close encrypt switch, and an empty string for text.
 */
package com.nd.hilauncherdev.drawer.hideapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

public class HideAppSettings {

    private static HideAppSettings instance;
    /**
     * Static, but assigned only in the private constructor, so it is set once getInstance has run;
     * every instance method reaches it through that single instance.
     */
    private static SharedPreferences preferences;
    
    private HideAppSettings() {
        preferences = AppContextHolder.getContext().getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE);
    }
    
    /**
     * Synchronized so that two threads making the first call do not both construct an instance;
     * the first call needs AppContextHolder to already hold a context.
     */
    public static synchronized HideAppSettings getInstance() {
        if(instance == null) {
            instance = new HideAppSettings();
        }
        return instance;
    }

    public boolean isUseHideAppFunc() {
        return preferences.getBoolean("key_use_hide_app_func", false);
    }
    
    public void setUseHideAppFunc(boolean isUseHideAppFunc) {
        preferences.edit().putBoolean("key_use_hide_app_func", isUseHideAppFunc).commit();
    }
    
    public String getMibaoQuestions() {
        return preferences.getString("key_mibao_questions", "");
    }
    
    public void setMibaoQuestions(String mibaoQuestions) {
        preferences.edit().putString("key_mibao_questions", mibaoQuestions).commit();
    }
    
    public String getMibaoCustomQuestions() {
        return preferences.getString("key_mibao_custom_questions", "");
    }
    
    public void setMibaoCustomQuestions(String mibaoCustomQuestions) {
        preferences.edit().putString("key_mibao_custom_questions", mibaoCustomQuestions).commit();
    }
    
    public String getAppHidePwd() {
        return preferences.getString("key_app_hide_pwd", "");
    }
    
    public void setAppHidePwd(String appHidePwd) {
        preferences.edit().putString("key_app_hide_pwd", appHidePwd).commit();
    }
    
    public boolean isHideAppEncryptSwitch() {
        return preferences.getBoolean("key_hide_app_encrypt_switch", false);
    }
    
    public void setHideAppEncryptSwitch(boolean isHideAppEncryptSwitch) {
        preferences.edit().putBoolean("key_hide_app_encrypt_switch", isHideAppEncryptSwitch).commit();
    }
    
    /**
     * Defaults to true, unlike the other two switches, so it reads as on until false has been
     * written.
     */
    public boolean isHideAppOpenCloseEncryptSwitch() {
        return preferences.getBoolean("key_hide_app_open_close_encrypt_switch", true);
    }
    
    public void setHideAppOpenCloseEncryptSwitch(boolean isHideAppOpenCloseEncryptSwitch) {
        preferences.edit().putBoolean("key_hide_app_open_close_encrypt_switch", isHideAppOpenCloseEncryptSwitch).commit();
    }
}
