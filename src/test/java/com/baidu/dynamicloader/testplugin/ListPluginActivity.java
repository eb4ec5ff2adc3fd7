package com.baidu.dynamicloader.testplugin;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

/** A list screen of the test plugin, reached by its intent filter's action. */
public class ListPluginActivity extends ListActivity {

    /**
     * Set in onCreate, so a test can reach the instance the intent filter started.
     */
    public static ListPluginActivity last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        last = this;
        // Two fixed rows, so a test can count the list's items; ListActivity supplies its own list
        // view when no content view is set.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
    }
}
