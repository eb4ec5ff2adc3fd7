/*
 * Drives the platform Notification.Builder through reflection. The constructor creates a builder
 * and applies each value through its setter; build then asks that builder for the finished
 * Notification.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class ReflectiveNotificationBuilder {

    /**
     * Stays null if the class lookup fails. build then throws, and the caller reports null.
     */
    private Class builderClass;

    private Object builderInstance;

    public ReflectiveNotificationBuilder(Context context,
                                         Notification notification, CharSequence contentTitle,
                                         CharSequence contentText, PendingIntent contentIntent,
                                         Bitmap largeIcon, int priority) {
        try {
            builderClass = Class.forName("android.app.Notification$Builder");
            // Uses the public constructor taking a single Context.
            Constructor builderConstructor = builderClass.getConstructor(Context.class);
            builderInstance = builderConstructor.newInstance(context);
            // Only the when field is taken from the passed notification. The setters run in order,
            // so if one is missing (for example setPriority before API 16), earlier values stay
            // applied and the rest are skipped.
            builderClass.getMethod("setWhen", long.class).invoke(builderInstance, notification.when);
            builderClass.getMethod("setContentTitle", CharSequence.class).invoke(builderInstance, contentTitle);
            builderClass.getMethod("setContentText", CharSequence.class).invoke(builderInstance, contentText);
            builderClass.getMethod("setContentIntent", PendingIntent.class).invoke(builderInstance, contentIntent);
            builderClass.getMethod("setLargeIcon", Bitmap.class).invoke(builderInstance, largeIcon);
            builderClass.getMethod("setPriority", int.class).invoke(builderInstance, priority);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflection failures surface as checked exceptions. A null builderClass gives a
     * NullPointerException instead, which DefaultNotificationFactory also catches.
     */
    public Notification build() throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        return (Notification) builderClass.getMethod("build")
                .invoke(builderInstance);
    }

}
