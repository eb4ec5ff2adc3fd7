/*
 * Declares a public class that has no fields or methods.
 */
package com.nd.hilauncherdev.launcher;

public class LauncherConstants {
}
