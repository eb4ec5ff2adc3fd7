/*
 * Lists the themes of one author. onCreate reads author_name from the intent, loads a
 * ThemeShopV2ForThemeList with the AUTHORTHEME type index and that author, and places it alone in
 * contentFrame. It then puts the author name into the title format string and lets the back image
 * close the screen through FinishClickListener.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;

import java.util.HashMap;

public class ThemeShopV2ThemeByAuthorActivity extends Activity {
    private FrameLayout contentFrame;

    private TextView titleView;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_shop_v2_theme_list_by_author);
        contentFrame = (FrameLayout)findViewById(R.id.contentFrame);
        
        String author = getIntent().getStringExtra("author_name");
        
        ThemeShopV2ForThemeList themeList = new ThemeShopV2ForThemeList(this);
        HashMap loaderParams = new HashMap();
        loaderParams.put("type", ThemeListType.AUTHORTHEME.getIndex());
        loaderParams.put("author_name", author);
        themeList.loadData(loaderParams);
        // The frame is emptied first, so the list is its only child.
        contentFrame.removeAllViews();
        contentFrame.addView(themeList);
        
        titleView = (TextView)findViewById(R.id.theme_shop_theme_detail_title);
        // The author name fills the resource format string; a missing extra is formatted as
        // "null".
        titleView.setText(String.format(ThemeShopUtils.getString(R.string.theme_shop_v2_theme_detail_author_text), author));
        
        findViewById(R.id.backImage).setOnClickListener(new FinishClickListener(this));
	}
}
