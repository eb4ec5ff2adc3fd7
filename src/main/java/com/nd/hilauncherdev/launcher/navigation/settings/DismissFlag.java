/*
 * Mutable flag shared by one hide-navigation dialog's listeners; a button sets it when closing the
 * dialog.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

class DismissFlag {
    boolean dismissed;
}
