/*
 * Vertical full-screen container that callers fill in steps: a title bar on top, a weighted
 * content area below it, and optionally a row of buttons. Construction only sets orientation and
 * size. setContent must run first: it builds the title bar and the content layout, and setTitle,
 * setBackClickListener and addButtons all work on views it creates. addButtons then appends a 60dp
 * button bar inside the content layout, making one equal-width button per text and recording each
 * button in the buttons list. setBottomVisibility chooses which bottom view to toggle based on the
 * checked flag.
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

import java.util.ArrayList;
import java.util.List;

public class MyphoneContainer extends LinearLayout {
	private Context context;
	
	private LinearLayout titleBar;
	private LinearLayout backButton;
	private LinearLayout sortButton;
	
	private ImageView sortIcon;
	
	private TextView titleView;
	
	private LinearLayout contentLayout;
	private LinearLayout bottomLayout ;
	
	private LinearLayout buttonBar;
	


	private ImageView checkIcon;
	
	/**
	 * Holds every button made by createButton; it is created on the first addButtons call, before
	 * any button is made.
	 */
	private List buttons;
	private boolean checked;
	
	public MyphoneContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
 
		this.context = context;
		initLayout();
		
	}
	
	public MyphoneContainer(Context context) {
		super(context);
		
		this.context = context;
		initLayout();
	}
	
	
	/**
	 * Only sets size and orientation here; the title bar is built later by setContent.
	 */
	private void initLayout() {
		//init the layout
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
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
        sortButton.setLayoutParams(new LinearLayout.LayoutParams(dipToPx(context, 50), LayoutParams.FILL_PARENT));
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
	 * init the content layout
	 */
	public void setContent(String title, View content, int contentBgResId){
		// Builds the title bar before setTitle is called, because setTitle writes to the titleView
		// that initTitleBar creates.
		initTitleBar();
		if(title!=null)
			setTitle(title);
		
		 RelativeLayout layout = new RelativeLayout(context);
		 // Weight 1 lets the content area fill all the height left below the 45dp title bar.
		 layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1));
		 layout.setBackgroundResource(R.drawable.myphone_bg_color);
		 addView(layout);
		 
		 contentLayout = new LinearLayout(context);
		 contentLayout.setOrientation(LinearLayout.VERTICAL);
		 RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		 contentLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		 contentLayout.setLayoutParams(contentLp);
		 layout.addView(contentLayout);
		 
		 // The caller's view gets weight 1 in the vertical content layout, so it takes the height
		 // left over after any button bar added later.
		 contentLayout.addView(content, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		 
	}
	/*
	 * create the button area.
	 */
	public void addButtons(String[] texts, int[] iconResIds, OnClickListener[] listeners){
		// A null texts array adds nothing and leaves the button bar unchanged.
		if(texts== null)
			return;
		if(buttons== null)
			buttons = new ArrayList();
		
		buttonBar = new LinearLayout(context);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dipToPx(context, 60));
		buttonBar.setGravity(Gravity.CENTER);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dipToPx(context, 60)));
		buttonBar.setBackgroundResource(R.drawable.common_btn_layout_bg);
		buttonBar.setPadding(dipToPx(context, 6), dipToPx(context, 6), 0, dipToPx(context, 6));
		buttonBar.setLayoutParams(buttonLayoutParams);
		// The button bar goes inside contentLayout, so setContent must already have run.
		contentLayout.addView(buttonBar);
		
		// iconResIds and listeners are read at index i, so each array that is not null must be at
		// least as long as texts; -1 marks a missing icon.
		int iconRes = -1;
		for(int i = 0; i< texts.length; i ++){
			if(iconResIds == null)
				iconRes = -1;
			else
				iconRes = iconResIds[i];
			
			// A null listeners array or a null entry produces a button with no click listener.
			if(listeners!=null && listeners[i]!=null)
			  buttonBar.addView(createButton(texts[i], iconRes, listeners[i], 3));
			else
			  buttonBar.addView(createButton(texts[i], iconRes, null, 3));
			
		}	
	
	}
	
	/**
	 * Builds one button: a RelativeLayout holding a centered LinearLayout with an optional icon
	 * and an 18sp white label. type 0 gives green, 1 gives red, and any other value gives blue.
	 * The click listener is set on the inner content view, not on the outer layout.
	 */
	private RelativeLayout createButton(String text, int iconResId, OnClickListener listener, int type){
		//create button
		RelativeLayout buttonLayout = new RelativeLayout(context);
		// Each button has weight 1 with 0 width preference along the bar, so n buttons share its
		// width equally, each followed by a 6dp right margin.
		LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1);
		buttonLP.setMargins(0, 0, dipToPx(context, 6), 0);
		buttonLayout.setLayoutParams(buttonLP);
		

		LinearLayout buttonContent = new LinearLayout(context);
		// Every button's content view gets id 199 and its label id 299, so several buttons in one
		// bar share the same ids.
		buttonContent.setId(199);
		buttonContent.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		if(type == 0)
		  buttonContent.setBackgroundResource(R.drawable.common_btn_green_selector);
		else if(type == 1)
		  buttonContent.setBackgroundResource(R.drawable.common_btn_red_selector);
		else
		  buttonContent.setBackgroundResource(R.drawable.common_btn_blue_selector);
		buttonContent.setGravity(Gravity.CENTER);
		
		// Only positive resource ids add an icon, so the -1 sent by addButtons when there are no
		// icons means a text-only button.
		if(iconResId > 0){
			ImageView icon = new ImageView(context);
			icon.setBackgroundResource(iconResId);
			buttonContent.addView(icon);
		}
		
		TextView buttonText = new TextView(context);
		buttonText.setId(299);
		buttonText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		buttonText.setGravity(Gravity.CENTER);
		buttonText.setTextSize(18);
		buttonText.setTextColor(getResources().getColor(R.color.white));
		buttonText.setText(text);
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(dipToPx(context, 3), 0,0,0);
		buttonText.setLayoutParams(textLayoutParams);
		buttonContent.addView(buttonText);
		buttonContent.setOnClickListener(listener);
		buttonLayout.addView(buttonContent);

		
		// Relies on addButtons having created the buttons list before the first createButton call.
		buttons.add(buttonLayout);
		return buttonLayout;
	}
	
public void setBackClickListener(View.OnClickListener listener) {
  // Before setContent has run, backButton is null and the listener is not attached.
  if(backButton!=null)
	backButton.setOnClickListener(listener);
	}
	
	private int dipToPx(Context context, float dipValue){ 
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int)(dipValue * scale + 0.5f); 
    } 
	/**
	 * show or hide the button bar.
	 * @param visibility
	 */
	public void setBottomVisibility(int visibility){
		// When checked is true, bottomLayout is toggled, otherwise the button bar from addButtons;
		// if the chosen view is null, nothing happens.
		if(isChecked()){
			if(bottomLayout!=null)
				bottomLayout.setVisibility(visibility);
		}else{
			if(buttonBar!=null)
				buttonBar.setVisibility(visibility);
		}
	}
	
	public boolean isChecked(){
		return checked;
	}
	
	public void setTitle(String title){
		// A null title is ignored, but titleView must already exist, which means setContent has
		// run.
		if(title!=null)
			titleView.setText(title);
	}
	@Override
	public void setSelected(boolean isSelected){
		// Only switches the checkbox drawable when a checkIcon view exists; otherwise the call has
		// no visible effect.
		if(checkIcon !=null){
			if(isSelected)
                checkIcon.setBackgroundResource(R.drawable.common_checkbox_checked);
			else
				checkIcon.setBackgroundResource(R.drawable.common_checkbox_uncheck);
		}
	}
	
}
