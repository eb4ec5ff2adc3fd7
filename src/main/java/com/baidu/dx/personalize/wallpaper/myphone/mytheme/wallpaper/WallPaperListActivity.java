/*
 * Shows the wallpapers of one category. It titles the header with the catename extra and asks the
 * WallPaperListView in its layout to load with itemType 2, which makes that view request the url
 * extra instead of a fixed address.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

import java.util.HashMap;

/**
 * 分类下作品列表界面
 */
public class WallPaperListActivity extends Activity {

    private WallPaperListView listView;

    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_mywallpaper_theme_classify_detail);


        String catename = getIntent().getStringExtra("catename");

        // String.valueOf turns a missing extra into the text null instead of failing.
        String title = new StringBuilder(String.valueOf(catename)).toString();
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(title);
        headerView.setBackClickListener(new BackClickListener(this));
        headerView.setSortVisibility(View.INVISIBLE);


        listView = (WallPaperListView) findViewById(R.id.wplistview);
        if (listView == null) {
            // If the layout has no list view, the screen keeps only its header and loads nothing.
            return;
        }

        if (listView.isReady()) {
            HashMap params = new HashMap();
            params.put("itemType", 2);
            params.put("url", getIntent().getStringExtra("url"));
            listView.loadData(params);
        }

    }

}
