/*
 * Guide page shown after a version update, built on the common sliding view. Its item factory
 * builds a NewUserViewThree, with its content shown, for position 0 and returns null for every
 * other position. That page's completion is relayed through UpdateListenerBridge to the
 * UpdateListener given to setUpdateListener, which may be set before or after pages are created.
 * Each constructor stores the context and loads the readme lines.
 */
package com.nd.hilauncherdev.webconnect.versionupdate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.readme.NewUserViewThree;
import com.nd.hilauncherdev.readme.ReadMeActivityMarker;

/**
 * 版本更新引导页
 */
public class VersionUpdateSlidingView extends CommonSlidingView {

	private LayoutInflater inflater;

	private String updateText;

	UpdateListener updateListener;

	private Context context;
	
	private String[] entries;
	
	private ReadMeActivityMarker readmeCallback;

	public VersionUpdateSlidingView(Context context) {
		super(context);
		initContext(context);
	}

	public VersionUpdateSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}
	
	public VersionUpdateSlidingView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initContext(context);
	}
	
	private void initContext(Context context){
	    this.context = context;
	    entries = AppUtils.loadReadmeLines(this.context);
	}

	@Override
	protected void initChildViews(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View createItemView(SlidingPage page, int position) {
	    View view = null;
	    if(position == 0){
	    	NewUserViewThree newUserViewThree = new NewUserViewThree(context);
	    	newUserViewThree.showContent();	    	
	    	// A new bridge is made for each created page, and every one of them reads this view's
	    	// updateListener only when it fires.
	    	newUserViewThree.setRecommendCompleteListener(new UpdateListenerBridge(this));
	    	view = newUserViewThree;
	    }
	    
	    return view;
	  }
	
	public void setUpdateText(String updateText) {
		this.updateText = updateText;
	}
	
	public void setUpdateListener(UpdateListener updateListener){
		this.updateListener = updateListener;
	}
	
	public void setOnItemClickListener(ReadMeActivityMarker readmeCallback){
		this.readmeCallback = readmeCallback;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after the superclass measure, so whatever edgeSize that pass set is overwritten
		// with 0 on every measure.
		edgeSize = 0;
	}
}
