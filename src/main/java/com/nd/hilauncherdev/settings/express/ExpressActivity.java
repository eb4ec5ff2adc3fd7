/*
 * Shows a list of express entries, each with a name, telephone number and icon, built from three
 * parallel resource arrays. onCreate sets the layout, hooks up the back action, loads the items
 * and only then builds the list, because the adapter needs the loaded items and drawables. The
 * adapter field is package-visible so the item click listener can look up the tapped entry.
 */
package com.nd.hilauncherdev.settings.express;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressActivity extends Activity {
    private String names[];
    private String telephones[];
    private TypedArray drawables;
    private List items;
    private Context context;

    private ListView listView;

    ExpressAdapter adapter;

    /**
     * @Desc 系统方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.express_layout);
        findViewById(R.id.preference_activity_title_image).setOnClickListener(new BackClickListener(this));
        context = this;
        loadItems();
        initListView();
    }

    /**
     * @Desc 生成表
     */
    private void initListView() {
        listView = (ListView) findViewById(R.id.express_listView);
        listView.setOnItemClickListener(new ItemClickListener(this));
        adapter = new ExpressAdapter(context, items);
        adapter.setDrawables(drawables);
        listView.setAdapter(adapter);
    }

    private void loadItems() {
        telephones = this.getResources().getStringArray(R.array.express_telphone);
        names = this.getResources().getStringArray(R.array.express_name);
        drawables = this.getResources().obtainTypedArray(R.array.express_drawable);
        items = new ArrayList();
        // The names array drives the loop, so the telephone array must be at least as long; each
        // item stores its index into the drawable array, not a resource id.
        for (int i = 0; i < names.length; i++) {
            ExpressItem item = new ExpressItem();
            item.setName(names[i]);
            item.setTelephone(telephones[i]);
            item.setDrawableId(i);
            items.add(item);
        }
    }
}
