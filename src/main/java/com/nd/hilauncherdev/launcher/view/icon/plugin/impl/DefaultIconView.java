package com.nd.hilauncherdev.launcher.view.icon.plugin.impl;

import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;

/**
 * Shows the icon the item carries, with no broadcasts and no extra drawing.
 */
public class DefaultIconView extends BaseIconPlugin {
}
