/*
 * Shows the apps of one market category, taking its id and name from the launching intent's
 * extras. onCreate builds the screen first and then starts a background load thread. The list,
 * error and empty placeholders share one layout, and showOnlyView keeps exactly one of the four on
 * screen. Fields without private, such as items, cachedItems, pageIndex, loading and handler, are
 * package-visible, so same-package helper objects built with this activity can reach them.
 */
package com.nd.hilauncherdev.webapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.webapp.data.WebAppAdapter;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

/**
 *      应用市场 分类
 */
public class ActivityWebAppCat extends Activity {

    private RelativeLayout dataLayout;
    /** 加载的view */
    private View loadingView;
    View errorView;
    View emptyView;
    ListView listView;
    private TextView titleView;

    WebAppAdapter adapter;
    int baseId = 81001;
    /** 当前分类ID */
    int catId;
    /** 当前分类名称 */
    private String catName;

    int pageIndex = 1;
    int maxCount = 10000000;
    /** 缓存的应用对象 */
    ArrayList cachedItems = new ArrayList();
    /**
     * The adapter is built on this same list object, so items added here are what the list
     * displays.
     */
    ArrayList items = new ArrayList();
    boolean loading = false;

    Handler handler = new CatDataHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // catId is -1 when the extra is absent.
        catId = intent.getIntExtra("extra_web_catid", -1);
        catName = intent.getStringExtra("extra_web_catname");
        // Views and the adapter are set up before the load thread starts, so the loading view is
        // already showing when loading begins.
        initViews();
        // 加载数据
        loadData();
    }

    private void initViews() {
        setContentView(R.layout.layout_webapp_tab2_detail);
        dataLayout = (RelativeLayout) findViewById(R.id.rl_data_main);
        titleView = (TextView) findViewById(R.id.titleContext);
        titleView.setText(catName);
        listView = (ListView) findViewById(R.id.lv_main_list);
        // 加载提示
        loadingView = DialogViewFactory.createErrorInfoView(this, dataLayout, 1);
        errorView = DialogViewFactory.createErrorInfoView(this, dataLayout, 2);
        emptyView = DialogViewFactory.createErrorInfoView(this, dataLayout, 4);
        // 返回按钮
        findViewById(R.id.backImageView).setOnClickListener(new CatBackClickListener(this));
        adapter = new WebAppAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new CatScrollListener(this));
        // The screen starts on the loading placeholder until a load result switches it.
        showOnlyView(loadingView);
    }

    private void loadData() {
        new CatLoadThread(this).start();
    }

    /**
     * 切换显示界面
     */
    final void showOnlyView(View view) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        if (view != null) {
            if (loadingView == view) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (errorView == view) {
                errorView.setVisibility(View.VISIBLE);
            }
            if (emptyView == view) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (listView == view) {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

}
