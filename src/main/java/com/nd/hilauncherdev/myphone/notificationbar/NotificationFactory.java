/*
 * Turns a filled NotificationBuilder into a Notification.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.app.Notification;

interface NotificationFactory {

    Notification build(NotificationBuilder builder);

}
