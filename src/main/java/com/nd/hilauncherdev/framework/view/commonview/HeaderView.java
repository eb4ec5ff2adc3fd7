/*
 * Builds, in code, a 45dp-high horizontal title bar with a back button on the left, a centered
 * white title and a sort button on the right. The whole tree is created once in the constructor by
 * initViews, so every setter can rely on the child fields being set. Callers then fill it in
 * through the setters: title text and gravity, click listeners for back and sort, and the sort
 * button's icon and visibility. The sort button starts hidden and only shows after
 * setSortVisibility is called. dipToPx is public and static, so other code can reuse the same
 * rounding.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldato.dxhome.R;

public class HeaderView extends LinearLayout {
	
	private TextView titleView;
	private LinearLayout backButton;
	private LinearLayout sortButton;
	
	private ImageView sortIcon;
	
	private Context context;
	
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initViews();
	}
	
	public HeaderView(Context context) {
		super(context);
		this.context = context;
		this.initViews();
	}
	
	private void initViews() {
		//init the layout
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		// The bar height is fixed at 45dp, converted to pixels for the current screen density,
		// while its width follows the parent.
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
		// Weight 1 makes the title take all horizontal space left between the back and sort
		// buttons.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(20);
		titleView.setTextColor(Color.WHITE);
		titleBar.addView(titleView);
		
		//create sort button
        sortButton = new LinearLayout(context);
        // The sort slot has a fixed 50dp width so the space it reserves does not depend on the
        // icon's size.
        sortButton.setLayoutParams(new LinearLayout.LayoutParams(dipToPx(context, 50), LayoutParams.FILL_PARENT));
        sortButton.setGravity(Gravity.CENTER);
        sortButton.setBackgroundResource(R.drawable.common_menu_selector);
        
        sortIcon = new ImageView(context);
        LinearLayout.LayoutParams sortLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sortLp.rightMargin = dipToPx(context, 10);
        sortLp.leftMargin = dipToPx(context, 10);
        sortIcon.setLayoutParams(sortLp);
        sortIcon.setImageResource(R.drawable.common_sort_menu);
        
        // INVISIBLE rather than GONE keeps the 50dp slot in the layout, so the title stays where
        // it is when the sort button is later shown.
        sortButton.setVisibility(View.INVISIBLE);
        sortButton.addView(sortIcon);
        titleBar.addView(sortButton);
        
		addView(titleBar);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }
	
	/**
	 * set the sort button visibility.
	 * @param visibility
	 */
	public void setSortVisibility(int visibility) {
	    sortButton.setVisibility(visibility);
	}
	
	/**
	 * set the sort button icon.
	 * @param resId
	 */
	public void setSortIcon(int resId) {
	    sortIcon.setImageResource(resId);
	}
	
	public void setBackClickListener(View.OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}
	
	public void setSortClickListener(View.OnClickListener listener) {
	    sortButton.setOnClickListener(listener);
	}
	
	/**
	 * Converts density-independent pixels to pixels, rounding to the nearest pixel by adding 0.5
	 * before the int cast; for example 45dp at density 1.5 gives 67.5 + 0.5 = 68.
	 */
	public static int dipToPx(Context context, float dipValue){ 
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int)(dipValue * scale + 0.5f); 
    } 
	
}
