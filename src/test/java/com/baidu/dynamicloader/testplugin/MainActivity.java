package com.baidu.dynamicloader.testplugin;

import android.app.Activity;
import android.os.Bundle;

/** The test plugin's main activity: shows its own layout from the plugin APK. */
public class MainActivity extends Activity {

    /**
     * Set in onCreate, so a test can reach the instance the host started.
     */
    public static MainActivity last;
    /**
     * Set by onResume, so a test can tell that the activity was driven past creation.
     */
    public boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        last = this;
        setContentView(getResources().getIdentifier("plugin_main", "layout", getPackageName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }
}
