/*
 * Activity that shows the theme-series tips layout and closes when its close image is tapped.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;

public class ThemeSeriesTips extends Activity implements View.OnClickListener {

    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_series_tips);

        // findViewById is only valid after setContentView, so the listener setup must follow it.
        closeButton = (ImageView)findViewById(R.id.close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void overridePendingTransition(int inAnim, int outAnim) {
        super.overridePendingTransition(inAnim, outAnim);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
