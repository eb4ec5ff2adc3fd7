/*
 * Shows a disclaimer screen: onCreate puts the downloadUrl intent extra into the txtThemeDownUrl
 * text view, and the activity acts as its own click listener so that tapping the back image
 * finishes it.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

/**
 * 显示主题下载地址的免责说明页面
 */
public class ThemeShopV2NoResponsibilityActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String downloadUrl = intent.getStringExtra("downloadUrl");
        setContentView(R.layout.theme_shop_v2_theme_noresponsibility);
        ((TextView) findViewById(R.id.txtThemeDownUrl)).setText(downloadUrl);
        findViewById(R.id.backImage).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only backImage is registered with this listener, so clicks from any other view id do
        // nothing.
        switch (view.getId()) {
        case R.id.backImage:
            finish();
            break;
        }
    }
}
