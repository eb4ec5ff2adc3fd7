/*
 * Where an app is stored: internal phone memory or the SD card.
 */
package com.nd.hilauncherdev.myphone.appmanager;

public enum AppLocation {
	AT_PHONE, AT_SDCARD
}
