/*
 * Resolves platform constants and methods whose presence varies across Android releases, once at
 * class initialization, using reflection and storing the results in static fields. Each constant
 * lookup has its own try block, so one failure leaves only that value at its literal fallback or,
 * for the widget styleable values, at the Java default of null or 0. Method lookups stay null when
 * the method is not declared, so callers must check for null before invoking them. Nothing is
 * recomputed after the static initializer has run.
 */
package com.nd.hilauncherdev.kitset;

import android.appwidget.AppWidgetHost;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.lang.reflect.Method;

/**
 * System compat.
 * 
 */
public class SystemCompat {

    /**
     * Each final field below is assigned exactly once in the static block and falls back to a
     * literal when reflection fails.
     */
    public static final String actionManageAllApps;
    public static final String mobileDataSetting;
    public static final int brightnessOn;

    public static final int wifiApStateEnabling;
    public static final int wifiApStateEnablingAlt;

    public static final int wifiApStateFailed;

    public static String extraChangedPackageList;
    
    public static String actionExternalAppsAvailable;
    public static String actionExternalAppsUnavailable;
    public static int actionPointerIndexShift;
    public static int actionPointerIndexMask;

    /**
     * These are read from com.android.internal.R$styleable in the first try block and stay null or
     * 0 if that class or any of its fields is absent.
     */
    public static int providerInfoStyleable[];
    public static int providerUpdatePeriod;
    public static int providerInitialLayout;
    public static int providerConfigure;
    public static int providerMinHeight;
    public static int providerMinWidth;

    /**
     * Each Method handle below stays null when getDeclaredMethod finds no such method declared on
     * that exact class; superclasses are not searched.
     */
    static Method sameAsMethod;
    
    static Method xVelocityIndexedMethod;
    static Method xVelocityMethod;

    static Method canonicalPackageNamesMethod;

    static Method globalSearchActivityMethod;
    
    static Method getMobileDataEnabledMethod;

    static Method setMobileDataEnabledMethod;
    
    static Method getWifiApStateMethod;
    
    static Method setWifiApEnabledMethod;
    
    static Method clearViewsMethod;
    
    static { 
    	// The system class loader is used for the internal styleable class and for the Settings
    	// lookups below.
    	ClassLoader backup = ClassLoader.getSystemClassLoader();
    	try{
	    	Class<?> c = backup.loadClass("com.android.internal.R$styleable");
	    	// The fields are read in this order, so a failure partway keeps the values already
	    	// assigned and leaves the rest at their defaults, with no error reported.
	    	providerInfoStyleable = (int[]) c.getDeclaredField("AppWidgetProviderInfo").get(null);
	    	providerConfigure = (Integer) c.getDeclaredField("AppWidgetProviderInfo_configure").get(null);
	    	providerInitialLayout = (Integer) c.getDeclaredField("AppWidgetProviderInfo_initialLayout").get(null);
	    	providerMinHeight = (Integer) c.getDeclaredField("AppWidgetProviderInfo_minHeight").get(null);
	    	providerMinWidth =(Integer) c.getDeclaredField("AppWidgetProviderInfo_minWidth").get(null);
	    	providerUpdatePeriod = (Integer) c.getDeclaredField("AppWidgetProviderInfo_updatePeriodMillis").get(null);
    	}catch(Exception e){
    	}
    	
    	String v;
    	try{
	        // The Settings constant is preferred; if the field is missing, the literal action
	        // string is used instead.
	        v = (String) Settings.class.getDeclaredField("ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS").get(null);
	    }catch(Exception e){
	    	v = "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS";
	    }
    	actionManageAllApps = v;
    	
        // Tries Settings.Secure, then Settings.Global, then the literal mobile_data, and stops at
        // the first that succeeds.
        try{
	        Class<?> c = backup.loadClass("android.provider.Settings.Secure");
	        v = (String) c.getDeclaredField("MOBILE_DATA").get(null);
	    }catch(Exception e){
	    	try{
		        Class<?> c = backup.loadClass("android.provider.Settings.Global");
		        v = (String) c.getDeclaredField("MOBILE_DATA").get(null);
		    }catch(Exception e2){
		    	v = "mobile_data";
		    }
	    }
        mobileDataSetting = v;
        
        // The value 255 is kept when no lookup succeeds.
        int i = 255;
        try {
            Class<?> itemInfo;
            itemInfo = Class.forName("android.os.Power");
            java.lang.reflect.Field f = itemInfo.getDeclaredField("BRIGHTNESS_ON");
            i = f.getInt(null);
        } catch(ClassNotFoundException e1){
            try {
                Class<?> itemInfo;
                itemInfo = Class.forName("android.os.PowerManager");
                java.lang.reflect.Field f = itemInfo.getDeclaredField("BRIGHTNESS_ON");
                i = f.getInt(null);
                
            } catch (ClassNotFoundException e2) {
            } catch (NoSuchFieldException e2) {
            } catch (IllegalArgumentException e2) {
            } catch (IllegalAccessException e2) {
            }
            
        } catch (NoSuchFieldException e1) {
        } catch (IllegalArgumentException e1) {
        } catch (IllegalAccessException e1) {
        }
        brightnessOn = i;

        // Each access-point state starts from its literal fallback and is overwritten only if
        // WifiManager declares the matching field.
        int w = 12;
        try {
            java.lang.reflect.Field f = WifiManager.class.getDeclaredField("WIFI_AP_STATE_ENABLING");
            w = f.getInt(null);
        } catch (Exception e) {
        }
        wifiApStateEnabling = w;

        w = 13;
        try {
            java.lang.reflect.Field f = WifiManager.class.getDeclaredField("WIFI_AP_STATE_ENABLED");
            w = f.getInt(null);
        } catch (Exception e) {
        }
        // Takes the value of WIFI_AP_STATE_ENABLED rather than WIFI_AP_STATE_ENABLING, with 13 as
        // the fallback.
        wifiApStateEnablingAlt = w;
        
        w = 14;
        try {
            java.lang.reflect.Field f = WifiManager.class.getDeclaredField("WIFI_AP_STATE_FAILED");
            w = f.getInt(null);
        } catch (Exception e) {
        }
        wifiApStateFailed = w;
        
        // Each of the three Intent strings falls back to its literal framework name when the field
        // is missing.
        try {
        	java.lang.reflect.Field f = Intent.class.getDeclaredField("EXTRA_CHANGED_PACKAGE_LIST");
        	extraChangedPackageList = (String)f.get(null);
        	
        } catch (Exception e) {
        	extraChangedPackageList = "android.intent.extra.changed_package_list"; 
        }
        
        try {
        	java.lang.reflect.Field f = Intent.class.getDeclaredField("ACTION_EXTERNAL_APPLICATIONS_AVAILABLE");
        	actionExternalAppsAvailable = (String)f.get(null);
        	
        } catch (Exception e) {
        	actionExternalAppsAvailable = "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE"; 
        }
        
        try {
        	java.lang.reflect.Field f = Intent.class.getDeclaredField("ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE");
        	actionExternalAppsUnavailable = (String)f.get(null);
        	
        } catch (Exception e) {
        	actionExternalAppsUnavailable = "android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE"; 
        }
        
        // The shift and mask extract the pointer index from a MotionEvent action. With the
        // fallbacks 8 and 0xff00, action 0x0105 gives (0x0105 & 0xff00) >> 8 = 1.
        try {
        	java.lang.reflect.Field f = MotionEvent.class.getDeclaredField("ACTION_POINTER_INDEX_SHIFT");
        	actionPointerIndexShift = (Integer)f.get(null);
        	
        } catch (Exception e) {
        	actionPointerIndexShift = 8;
        }
        
        try {
        	java.lang.reflect.Field f = MotionEvent.class.getDeclaredField("ACTION_POINTER_INDEX_MASK");
        	actionPointerIndexMask = (Integer)f.get(null);
        	
        } catch (Exception e) {
        	actionPointerIndexMask = 0xff00;
        }
        
        try {
            // Bitmap.sameAs is looked up with a single Bitmap parameter and stays null when
            // absent.
            java.lang.reflect.Method m = Bitmap.class.getDeclaredMethod("sameAs", Bitmap.class);
            sameAsMethod = m;
        } catch (Exception e) {
        }
        
        // Both VelocityTracker lookups share one try block, so if the int-parameter overload is
        // missing, xVelocityMethod is left null as well.
        try {
            java.lang.reflect.Method swipeVelocity = VelocityTracker.class.getDeclaredMethod("getXVelocity",
                    new Class[] { 
            			Integer.TYPE });
            xVelocityIndexedMethod = swipeVelocity;
            
            java.lang.reflect.Method swipeVelocity2 = VelocityTracker.class.getDeclaredMethod("getXVelocity");
            xVelocityMethod = swipeVelocity2;
            
        } catch (Exception e) {
        }
        
        try {
            Method m = PackageManager.class.getDeclaredMethod(
            		"currentToCanonicalPackageNames",
            		new Class[] { String[].class });
            canonicalPackageNamesMethod = m;
        } catch (Exception e) {
        }
        
        try {
            Method m = PackageManager.class.getDeclaredMethod(
            		"getGlobalSearchActivity");
            globalSearchActivityMethod = m;
        } catch (Exception e) {
        }
        
        try {
	        getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
        } catch (NoSuchMethodException e) {
        }
        
        try {
	        setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled",
	                new Class[] { Boolean.TYPE });
        } catch (NoSuchMethodException e) {
        }
        
        try {
	        getWifiApStateMethod = WifiManager.class.getDeclaredMethod("getWifiApState");
        } catch (NoSuchMethodException e) {
        }

        try {
	        // setWifiApEnabled is matched by its exact parameter types, a WifiConfiguration and a
	        // primitive boolean.
	        setWifiApEnabledMethod = WifiManager.class.getDeclaredMethod("setWifiApEnabled",
	                new Class[] { 
	        		WifiConfiguration.class, Boolean.TYPE });
        } catch (NoSuchMethodException e) {
        }

        try {
	        clearViewsMethod = AppWidgetHost.class.getDeclaredMethod("clearViews");
	        // Only clearViewsMethod is made accessible here, so it can be invoked even if it is
	        // not public; the other handles are kept as found.
	        clearViewsMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }
    }
}
