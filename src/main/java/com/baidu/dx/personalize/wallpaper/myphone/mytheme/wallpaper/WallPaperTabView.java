/*
 * Tabbed wallpaper screen with four pages: two WallPaperListView pages, a classify page and a
 * local page. Tab i is labelled titleIds[i] and sits over page i, so the two sequences must stay
 * in step. init creates the pages first, then inflates the layout, adds each page to the
 * WallPaperLazyViewPager and links the MyPhoneViewPagerTab and the pager both ways. Pause, resume,
 * destroy and incoming intents are forwarded to every page after the base class handles them.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.util.ArrayList;

/**
 * 壁纸tab标签控件 （热门、最新、分类、本地）
 * 
 * 
 */

public class WallPaperTabView extends CommonAppView {

	/**
	 * Page views in tab order. They are filled by createPages and cast to CommonAppView when
	 * lifecycle calls are forwarded.
	 */
	private ArrayList pages = new ArrayList();

	// 从XML读取显示标题的ＩＤ号
	private final int[] titleIds = { R.string.theme_wallpaper_tab_new, R.string.theme_wallpaper_tab_hot, R.string.theme_wallpaper_tab_category,
			R.string.theme_wallpaper_tab_local };
	private MyPhoneViewPagerTab pagerTab;
	private WallPaperLazyViewPager pager;

	public WallPaperTabView(Context context) {
		super(context);
		this.init(context);
	}

	public WallPaperTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	/** 创建该Layout */
	private void init(Context context) {
		// 生成各页（在线还是本地）
		this.createPages(context);

		// Inflated after the pages exist. The pager found in this layout receives them in list
		// order, so page i lines up with tab i.
		this.inflateLayout(R.layout.wallpaper_mywallpaper_viewpager);
		// 增加ViewPager
		pager = (WallPaperLazyViewPager) this.findViewById(R.id.pager);

		// 装载页
		for (int i = 0; i < pages.size(); i++) {
			pager.addView(((View) pages.get(i)));
		}

		pagerTab = (MyPhoneViewPagerTab) this.findViewById(R.id.pagertab);
		// Exactly four labels are set, so a page added beyond the fourth would have no tab title.
		pagerTab.setTabs(new String[] { context.getResources().getString(titleIds[0]), context.getResources().getString(titleIds[1]),
				context.getResources().getString(titleIds[2]), context.getResources().getString(titleIds[3]) });
		pagerTab.setViewPager(pager);

		// The tab bar follows the pager through setViewPager, and the pager reports back to the
		// tab bar through setTabBar.
		pager.setTabBar(pagerTab);
	}

	/**
	 * 选择壁纸的具体某一页
	 * 
	 * @param pageIndex
	 */
	public void selectTab(int pageIndex) {
		// Out-of-range input falls back to the first page. For example, 7 or -1 both become 0.
		if (pageIndex < 0 || pageIndex >= this.pages.size())
			pageIndex = 0;

		pagerTab.setSelectedIndex(pageIndex);
		// Tab, pager and activation are all set to the same index. loadPage is what starts
		// the page's work.
		pager.setInitialPage(pageIndex);
		pager.loadPage(pageIndex);// 激活
	}

	/**
	 * 跳转到壁纸的指定页
	 * 
	 * @param pageIndex
	 */
	public void showPage(int pageIndex) {
		// The same clamp applies. Unlike selectTab, this only scrolls the pager and does not call
		// loadPage.
		if (pageIndex < 0 || pageIndex >= this.pages.size())
			pageIndex = 0;

		pager.scrollToPage(pageIndex);
	}

	/** 构建页 */
	private void createPages(Context context) {
		// The order here fixes which title each page gets: new, hot, category, local.
		this.pages.add(new WallPaperListView(context));
		this.pages.add(new WallPaperListView(context));
		this.pages.add(new WallPaperClassifyListView(context));
		this.pages.add(new WallPaperLocalListView(context));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each page gets the call after this view's own base handling.
		for (int i = 0; i < pages.size(); i++)
			((CommonAppView) pages.get(i)).onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		for (int i = 0; i < pages.size(); i++)
			((CommonAppView) pages.get(i)).onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < pages.size(); i++)
			((CommonAppView) pages.get(i)).onDestroy();
	}

	@Override
	public void handleIntent(Intent data) {
		super.handleIntent(data);
		for (int i = 0; i < pages.size(); i++)
			((CommonAppView) pages.get(i)).handleIntent(data);
	}
}
