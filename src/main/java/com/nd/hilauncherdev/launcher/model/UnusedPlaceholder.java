/*
 * Declares an empty public class with no fields or methods.
 */
package com.nd.hilauncherdev.launcher.model;

public class UnusedPlaceholder {

}
