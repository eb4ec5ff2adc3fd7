/*
 * Copies the builder's fields into a ReflectiveNotificationBuilder and builds the platform
 * notification through it.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.app.Notification;

class DefaultNotificationFactory implements NotificationFactory {

    @Override
    public Notification build(NotificationBuilder builder) {
        ReflectiveNotificationBuilder reflectiveBuilder = new ReflectiveNotificationBuilder(
                builder.context, builder.notification, builder.contentTitle,
                builder.contentText, builder.contentIntent, builder.largeIcon,
                builder.priority);
        Notification notification = null;

        // Any failure is printed and yields null, including a reflective lookup that never
        // succeeded. buildNotification then falls back to the legacy Notification constructor.
        try {
            notification = reflectiveBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notification;
    }

}
