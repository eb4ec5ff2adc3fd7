package com.nd.hilauncherdev.launcher.info;

/**
 * A widget that is laid out on the desktop by its own view (Launcher.addWidget).
 */
public class LayoutItemInfo extends WidgetItemInfo {
}
