package com.baidu.dynamicloader.testplugin;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.os.Bundle;

/** An activity group of the test plugin; by the plugin contract the host hands it an activity manager before onCreate. */
public class GroupPluginActivity extends ActivityGroup {

    /**
     * Set in onCreate, so a test can reach the instance the host built and check its manager.
     */
    public static GroupPluginActivity last;
    public LocalActivityManager manager;

    public void setActivityManager(LocalActivityManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        last = this;
        // The layout id is looked up by name in this package's resources; if "plugin_main" is
        // absent, the id is 0 and setContentView fails.
        setContentView(getResources().getIdentifier("plugin_main", "layout", getPackageName()));
    }
}
