/*
 * Search bar that reads a keyword, checks it and the network, and sends the search to the
 * registered pages. It relays show, hide, refresh and the page lifecycle events to every listener
 * except itself. A search, though, goes to all listeners including itself, so its own
 * hideInputMethod closes the keyboard. With searchType 2 a search reopens ThemeShopSearchActivity
 * with the keyword; any other type only logs a statistics event. The child views are bound in
 * onFinishInflate, so input and click methods must not run before inflation ends.
 */
package com.baidu.dx.personalize.search.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.search.activity.ThemeShopSearchActivity;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;

import java.util.ArrayList;

public class SearchToolbar extends RelativeLayout implements TextWatcher, View.OnClickListener,SearchKeywordListener,PageLifecycle {

	private EditText searchInput;
	private View deleteButton;
	private View searchButton;
	private int searchType;

	private Animation shakeAnimation;
	/**
	 * The toolbar is always the first entry; the relay methods skip it, because calling their own
	 * override again would loop back into the same relay without end.
	 */
	private ArrayList<PageLifecycle> listeners = new ArrayList<PageLifecycle>(3);

	public SearchToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		listeners.trimToSize();
		listeners.add(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		searchInput = (EditText) findViewById(R.id.search_toolbar_input);
		deleteButton = findViewById(R.id.search_toolbar_delete);
		searchButton = findViewById(R.id.search_toolbar_search);

		deleteButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchInput.addTextChangedListener(this);
	}


	@Override
	public void hideInputMethod(){
		SystemUtil.hideSoftInput(SearchToolbar.this.searchInput);
	}


	public void addListener(PageLifecycle listener){
		// Adding the same listener twice is ignored, so each listener receives an event once.
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}

	@Override
	public void onShow() {
		for (PageLifecycle listener:listeners){
			if(listener!=this){
				listener.onShow();
			}
		}
	}

	@Override
	public void onHide() {
		for (PageLifecycle listener:listeners){
			if(listener!=this){
				listener.onHide();
			}
		}
	}

	@Override
	public void onRefresh() {
		for (PageLifecycle listener:listeners){
			if(listener!=this){
				listener.onRefresh();
			}
		}
	}

	/**
	 * The activity's pause also hides the keyboard; pause, stop and destroy go on to the other
	 * listeners.
	 */
	@Override
	public void onPagePause() {
		hideInputMethod();
		for (PageLifecycle listener:listeners){
			if(listener!=this){
				listener.onPagePause();
			}
		}
	}

	@Override
	public void onPageStop() {
		for (PageLifecycle listener:listeners){
			if(listener!=this){
				listener.onPageStop();
			}
		}
	}

	@Override
	public void onPageDestroy() {
		for (PageLifecycle listener:listeners){
			if(listener!=this){
				listener.onPageDestroy();
			}
		}
	}

	@Override
	public void onClick(View v) {

		// 搜索键被点击
		if (v == searchButton) {
			String keyword = searchInput.getText().toString();

			// 如果输入为空
			if (StringUtils.isEmpty(keyword)) {
				// An empty keyword shakes the whole toolbar and shows a hint; nothing is sent to
				// listeners.
				startAnimation(getShakeAnimation());
				ToastNotifications.showShortToast(getContext(), R.string.search_input_null_hint);
			}
			// 输入不为空时搜索
			else {
				if(DeviceUtil.isNetworkAvailable(getContext())){
					// 通知所有监听者搜索
					for (PageLifecycle listener:listeners){
						// The toolbar's own onSearchKeyword does nothing, but its hideInputMethod
						// is what closes the keyboard here.
						listener.onSearchKeyword(keyword);
						listener.hideInputMethod();
					}

					// 类型为2时重新打开搜索页面，否则只记录统计
					if(searchType == 2){
						Intent intent=new Intent(getContext(),ThemeShopSearchActivity.class);
						intent.putExtra("keyword",keyword);
						// CLEAR_TOP clears any activities above an existing
						// ThemeShopSearchActivity in the same task.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getContext().startActivity(intent);
					}else{
						StatisticsAgent.logEvent(getContext(), 15051301, "search");
					}
				}else{
					ToastNotifications.showShortToast(getContext(),R.string.theme_shop_txt_network_problem);
				}
			}
		}
		// 清除键被点击
		else if (v == deleteButton) {
			searchInput.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the delete button's space in the layout, so the input doesn't shift
			// as text appears and disappears.
			deleteButton.setVisibility(INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onSearchKeyword(String keyword) {
		//do nothing,这个是为了通知其它页面做对应的操作
	}

	@Override
	public void searchKeyword(String keyword) {
		// An empty keyword is ignored here instead of producing the shake and hint of an empty
		// click.
		if(!StringUtils.isEmpty(keyword)){
			searchInput.setText(keyword);
			searchInput.setSelection(keyword.length());
			// The programmatic click runs the same checks, listener calls and activity or
			// statistics step as a user tap.
			searchButton.performClick();
		}
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public void setInputText(String defaultText) {
		if(!StringUtils.isEmpty(defaultText)){
			searchInput.setText(defaultText);
			searchInput.setSelection(defaultText.length());
		}
	}

	public void resetSearch(){
		searchInput.clearFocus();
		// Searches again with whatever text is in the input; an empty input gets the shake and
		// hint.
		searchButton.performClick();
	}
	
	private Animation getShakeAnimation() {
		if (shakeAnimation == null) {
			// Built once and reused: an 8-pixel horizontal shift over 800 ms, which
			// CycleInterpolator(5) turns into five back-and-forth swings.
			shakeAnimation = new TranslateAnimation(0, 8, 0, 0);
			shakeAnimation.setDuration(800);
			shakeAnimation.setInterpolator(new CycleInterpolator(5));
		}
		return shakeAnimation;
	}
}
