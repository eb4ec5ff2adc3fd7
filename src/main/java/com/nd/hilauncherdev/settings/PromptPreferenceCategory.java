/*
 * A preference category whose header view is restyled each time it is bound: a background
 * drawable, title color, padding and text size. The background is skipped when the device model is
 * empty or is "vivo Y3t". On QVGA screens the header is also centered vertically and given a fixed
 * 30dp height.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 对PreferenceCategory进行重写，使之适应通用底纹背景类型
 */
public class PromptPreferenceCategory extends PreferenceCategory{
    private Context context = null;
    
    public PromptPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for resource lookups in onBindView.
        this.context = context;
    }
    
    @Override
    protected void onBindView(View view) {
        // Restyling runs after the base binding, so these settings replace whatever the default
        // header layout applied.
        super.onBindView(view);
        
        String model = DeviceUtil.getModel();
        if(!StringUtils.isEmpty(model) && !"vivo Y3t".equals(model)){
            view.setBackgroundResource(R.drawable.prompt_preference_category);
        }
        
        // The styling applies only when the bound view is itself a TextView; any other header view
        // keeps just the background.
        if (view instanceof TextView) {
            TextView txtView = (TextView) view;
            txtView.setTextColor(context.getResources().getColor(R.color.common_title_little_text_color));
            // setPadding takes raw pixels, while setTextSize(15) uses scaled pixels, so the
            // padding does not scale with screen density.
            txtView.setPadding(15, 5, 0, 5);
            txtView.setTextSize(15);
            
            if(ScreenUtil.isQvgaScreen()){
                ((TextView)view).setGravity(Gravity.CENTER_VERTICAL);
                view.setPadding(15, 0, 0, 0);
                // The fixed height is converted from dp, and AbsListView layout params are used
                // because the header is a row inside the preference list.
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(getContext(), 30)));
            }
        }
    }
}
