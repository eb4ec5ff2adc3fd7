package com.baidu.dynamicloader.testplugin;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

/** A tab screen of the test plugin; by the plugin contract the host hands it an activity manager before onCreate. */
public class TabPluginActivity extends TabActivity {

    public static TabPluginActivity last;
    public LocalActivityManager manager;

    public void setActivityManager(LocalActivityManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        last = this;
        // its own tab host, set as content: Robolectric's TabActivity shadow answers getTabHost() with a detached one
        TabHost tabs = new TabHost(this);
        // These ids are the ones TabActivity looks up: tabhost for the host, and tabs and
        // tabcontent for its two children.
        tabs.setId(android.R.id.tabhost);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        TabWidget bar = new TabWidget(this);
        bar.setId(android.R.id.tabs);
        FrameLayout pages = new FrameLayout(this);
        pages.setId(android.R.id.tabcontent);
        column.addView(bar);
        column.addView(pages);
        tabs.addView(column);
        // setContentView has to come before addTab, because TabActivity sets up the tab host when
        // its content changes, and a host that was never set up can't take tabs.
        setContentView(tabs);
        // The page is built from this activity's context when the tab is shown.
        tabs.addTab(tabs.newTabSpec("one").setIndicator("One").setContent(tag -> {
            TextView page = new TextView(this);
            page.setText("first tab");
            return page;
        }));
    }
}
