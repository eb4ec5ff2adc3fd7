package com.baidu.dynamicloader;

import android.app.Application;

import com.baidu.dynamicloader.host.PluginApplication;

/** The host application of the loader tests, as LauncherApplication is in the app. */
public class TestPluginHostApplication extends Application implements PluginApplication {
}
