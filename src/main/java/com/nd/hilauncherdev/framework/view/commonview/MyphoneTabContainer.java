/*
 * Vertical full-screen container with a 45dp title bar, a 40dp tab bar and a paging view below it.
 * The constructor builds the title bar and creates the tab bar and a default pager, but only the
 * title bar is attached at that point. setup attaches the tab bar and pager inside a weighted
 * content area, optionally replacing the default pager with the caller's. bindContent then sets
 * the title, adds the page views and links the tab bar and pager to each other. setCurrentPage is
 * meant to be called after setup, so that both widgets are already linked.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;

public class MyphoneTabContainer extends LinearLayout {
	private Context context;
	
	private LinearLayout titleBar;
	private LinearLayout backButton;
	private LinearLayout sortButton;
	
	private ImageView sortIcon;
	
	private TextView titleView;
	
	private LinearLayout contentLayout;
	
	private MyPhoneViewPager viewPager;
	private MyPhoneViewPagerTab tabBar;

	/**
	 * Moves both the tab selection and the pager to the given page; any exception from either
	 * widget is printed and swallowed, so a bad index leaves the screen as it was instead of
	 * crashing.
	 */
	public void setCurrentPage(int page) {
		try {
			this.tabBar.setSelectedIndex(page);
			this.viewPager.setInitialPage(page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public MyphoneTabContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}
	
	public MyphoneTabContainer(Context context) {
		super(context);
		
		this.context = context;
		initLayout();
	}
	
	
	/**
	 * Builds the title bar first so it is the top child; initTabs only creates the tab widgets,
	 * and setup adds them below the bar later.
	 */
	private void initLayout() {
		//init the layout
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		//init titlebar
		initTitleBar();
		initTabs();
	}
	
	private void initTitleBar() {
		 titleBar = new LinearLayout(context);
		 titleBar.setOrientation(LinearLayout.HORIZONTAL);
		 titleBar.setGravity(Gravity.CENTER_VERTICAL);
		 titleBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dipToPx(context, 45)));
		 titleBar.setBackgroundResource(R.drawable.common_title_bg);
			
		 //create back button
         backButton = new LinearLayout(context);
         backButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
         backButton.setGravity(Gravity.CENTER);
         backButton.setBackgroundResource(R.drawable.common_menu_selector);
			
		ImageView backImage = new ImageView(context);
		backImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		backImage.setImageResource(R.drawable.common_back);
		backButton.addView(backImage);
		titleBar.addView(backButton);
			
			//create title view
		titleView = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(20);
		titleView.setTextColor(Color.WHITE);
		titleBar.addView(titleView);
		
		//create sort button
        sortButton = new LinearLayout(context);
        // Unlike the other title bars, this sort slot uses WRAP_CONTENT width, so its width
        // follows the sort icon.
        sortButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        sortButton.setGravity(Gravity.CENTER);
        sortButton.setBackgroundResource(R.drawable.common_menu_selector);
        sortIcon = new ImageView(context);
        sortIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sortIcon.setImageResource(R.drawable.common_sort_menu);
        sortButton.setVisibility(View.INVISIBLE);
        sortButton.addView(sortIcon);
        titleBar.addView(sortButton);
		 
		 addView(titleBar);
	}
	
	/*
	 * init the tab bar and viewpager
	 */
	private void initTabs(){
		// The tab bar is fixed at 40dp high and the pager takes the remaining height through
		// weight 1; neither is attached until setup runs.
		tabBar = new MyPhoneViewPagerTab(context);
		LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dipToPx(context, 40));
		tabBar.setLayoutParams(barLayoutParams);

		viewPager = new MyPhoneViewPager(context);
		LinearLayout.LayoutParams viewPagerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1);
		viewPager.setLayoutParams(viewPagerLayoutParams);
	}
	
	/**
	 * init the content layout 
	 */
	public void setup(MyPhoneViewPager cPager, String title, View[] pageViews, String[] tabTitles){
		
		 RelativeLayout layout = new RelativeLayout(context);
		 layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1));
		 layout.setBackgroundResource(R.drawable.myphone_bg_color);
		 addView(layout);
		 
		 contentLayout = new LinearLayout(context);
		 contentLayout.setOrientation(LinearLayout.VERTICAL);
		 RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		 contentLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		 contentLayout.setLayoutParams(contentLp);
		 layout.addView(contentLayout);
		 
		 contentLayout.addView(tabBar);
		 // A non-null cPager replaces the default pager before it is attached, so the layout
		 // params set in initTabs apply only to the default one.
		 if(cPager!=null)
			 viewPager =cPager;
		 contentLayout.addView(viewPager);
		 
		 // Runs after the pager is attached, so page views are added to whichever pager is
		 // actually on screen.
		 bindContent(title, pageViews, tabTitles);
	}
	
	
	private void bindContent(String title, View[] pageViews, String[] tabTitles){
		titleView.setText(title);
		
		// A null pageViews array adds no pages, but the tabs are still set and the two widgets are
		// still linked.
		if(pageViews!=null)
		for(View view: pageViews){
			viewPager.addView(view);
		}
		tabBar.setTabs(tabTitles);
		// The link goes both ways so that a tab tap can move the pager and a swipe can update the
		// tab selection.
		tabBar.setViewPager(viewPager);
		viewPager.setTabBar(tabBar);
	}
	
	public MyPhoneViewPagerTab getTabBar(){
		return tabBar;
	}
	
	public void setBackClickListener(View.OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}
	
	/**
	 * Converts dp to pixels with round-to-nearest; for example 40dp at density 2.0 gives 80.5,
	 * which becomes 80.
	 */
	public static int dipToPx(Context context, float dipValue){ 
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int)(dipValue * scale + 0.5f); 
    } 
	
	 public void setSortVisibility(int visibility) {
	        sortButton.setVisibility(visibility);
	    }
	 
	 public void setSortClickListener(View.OnClickListener listener) {
	        sortButton.setOnClickListener(listener);
	    }
}
