/*
 * Combines a keyword EditText and a clear Button into one search field. Only the attribute
 * constructor inflates the layout and binds the children. It attaches a KeywordTextWatcher and a
 * ClearSearchClickListener, both built with this view. showClearButton and hideClearButton change
 * the button's visibility only when its shown state differs.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;

/**
 * 自定义搜索输入框
 * 
 */
public class CustomSearchKeyEditView extends LinearLayout {

	EditText keywordInput;

	Button clearButton;

	/**
	 * Field initializers run before the constructor body, so the watcher exists when bindViews
	 * attaches it.
	 */
	TextWatcher textWatcher = new KeywordTextWatcher(this);

	public CustomSearchKeyEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.theme_shop_v2_theme_search_custom_editview, this,
				true);
		bindViews();
	}

	public CustomSearchKeyEditView(Context context) {
		// Does not inflate or bind, so keywordInput and clearButton stay null.
		super(context);
	}

	private void bindViews() {
		keywordInput = (EditText) this.findViewById(R.id.keyword);
		keywordInput.addTextChangedListener(textWatcher);
		clearButton = (Button) findViewById(R.id.clearImgBtn);
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
	}

	public void hideClearButton() {
		// isShown is also false when an ancestor is hidden. In that case hide does nothing, while
		// show still sets VISIBLE.
		if (clearButton.isShown()) {
			clearButton.setVisibility(View.GONE);
		}
	}

	public void showClearButton() {
		if (!clearButton.isShown()) {
			clearButton.setVisibility(View.VISIBLE);
		}
	}
}
