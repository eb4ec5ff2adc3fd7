package com.baidu.dynamicloader.testplugin;

import android.app.ListActivity;

/** A list screen of the test plugin, reached by its intent filter's action. */
public class ListPluginActivity extends ListActivity {
}
