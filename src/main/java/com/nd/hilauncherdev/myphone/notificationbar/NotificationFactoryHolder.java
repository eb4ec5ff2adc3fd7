/*
 * Holds the single package-wide factory that NotificationBuilder.build delegates to.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

public class NotificationFactoryHolder {

    static final NotificationFactory factory = new DefaultNotificationFactory();

}
