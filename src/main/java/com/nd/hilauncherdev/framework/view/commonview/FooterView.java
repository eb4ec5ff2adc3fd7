/*
 * Footer bar that builds a row of equal-width coloured buttons in code. The constructors create a
 * horizontal container 60 dp tall. addButton or addButtons then clear it and fill it with
 * RelativeLayout wrappers, each holding a LinearLayout button with an optional icon and a white 18
 * sp label. Wrappers are kept in buttonLayouts in display order, so the index-based setters for
 * visibility, text and enabled state address buttons by their position from the last add call. All
 * sizes pass through dipToPx.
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

public class FooterView extends LinearLayout {

    private Context context;
    private LinearLayout buttonContainer;
    private List buttonLayouts;

	private ImageView checkBox;

    public FooterView(Context context) {
        super(context);
        this.context = context;
        initContainer();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initContainer();
    }

	private void initContainer() {
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        
        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(HORIZONTAL);
        buttonContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, FooterView.dipToPx(context, 60)));
        buttonContainer.setBackgroundResource(R.drawable.common_btn_layout_bg);
        // Right padding is 0 because every button wrapper carries a 6 dp right margin, which
        // leaves the last button the same 6 dp gap on that side.
        buttonContainer.setPadding(FooterView.dipToPx(context, 6), FooterView.dipToPx(context, 6), 0, FooterView.dipToPx(context, 6));
        addView(buttonContainer);
    }

	/**
	 * 增加按钮并显示出来
	 */
	public void addButton(String str, int resId, OnClickListener listener) {
		// Replaces whatever was shown: the container is cleared and the list restarted, so
		// afterwards there is exactly one button, at index 0.
		buttonContainer.removeAllViews();
		buttonLayouts = new ArrayList();
		RelativeLayout buttonLayout = new RelativeLayout(context);
		// Equal weight 1 on every wrapper divides the container's width among the buttons.
		LinearLayout.LayoutParams lParam  = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		lParam.setMargins(0, 0,FooterView.dipToPx(context, 6), 0);
		buttonLayout.setLayoutParams(lParam);
		LinearLayout button = new LinearLayout(context);
		// The fixed ids 199 and 299 let setButtonEnabled and setButtonText find the button and
		// label inside each wrapper.
		button.setId(199);
		RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		button.setLayoutParams(rParam);

			button.setBackgroundResource(R.drawable.common_btn_blue_selector);
		
		button.setGravity(Gravity.CENTER);

		// An icon is added only for a positive resource id; addButtons passes -1 when resIds is
		// null, so those buttons show text only.
		if (resId > 0) {
			ImageView ico = new ImageView(context);
			ico.setBackgroundResource(resId);
			button.addView(ico);
		}
		TextView txt = new TextView(context);
		txt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txt.setGravity(Gravity.CENTER);
		txt.setId(299);
		txt.setTextSize(18);
		txt.setTextColor(Color.WHITE);
		txt.setText(str);

		LinearLayout.LayoutParams param  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(FooterView.dipToPx(context, 3), 0, 0, 0);
		
		txt.setLayoutParams(param);
		button.addView(txt);
		button.setOnClickListener(listener);
		buttonLayout.addView(button);
		buttonLayouts.add(buttonLayout);
        buttonContainer.addView(buttonLayout);
	}

	/**
     * 增加按钮
     */
    public void addButtons(String[] strs, int[] resIds, OnClickListener[] listeners) {
		buttonContainer.removeAllViews();
		buttonLayouts = new ArrayList();
		// Non-null resIds and listeners are indexed in step with strs, so they must be at least as
		// long; a null listener entry leaves that button with no click listener.
		for (int i = 0; i < strs.length; i++) {
			int c = -1;
			if (resIds != null)
				c = resIds[i];

			if (listeners != null && listeners[i] != null) {
				// Color code 3 falls through to the blue background in createButton.
				buttonContainer.addView(createButton(strs[i], c, listeners[i], 3));
			} else {
				buttonContainer.addView(createButton(strs[i], c, null, 3));
			}
		}
    }

    /**
     * Builds the same wrapper, button and label structure as addButton, choosing the background by
     * color (0 green, 1 red, anything else blue). It records the wrapper in buttonLayouts, and the
     * caller adds it to the container.
     */
    private RelativeLayout createButton(String str, int resId, OnClickListener listener, int color) {
    	RelativeLayout buttonLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams lParam  = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		lParam.setMargins(0, 0,FooterView.dipToPx(context, 6), 0);
		buttonLayout.setLayoutParams(lParam);
		LinearLayout button = new LinearLayout(context);
		button.setId(199);
		RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		button.setLayoutParams(rParam);
		if (color == 0) {
			button.setBackgroundResource(R.drawable.common_btn_green_selector);
		} else if (color == 1) {
			button.setBackgroundResource(R.drawable.common_btn_red_selector);
		} else {
			button.setBackgroundResource(R.drawable.common_btn_blue_selector);
		}
		button.setGravity(Gravity.CENTER);

		if (resId > 0) {
			ImageView ico = new ImageView(context);
			ico.setBackgroundResource(resId);
			button.addView(ico);
		}
		TextView txt = new TextView(context);
		txt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txt.setGravity(Gravity.CENTER);
		txt.setId(299);
		txt.setTextSize(18);
		txt.setTextColor(Color.WHITE);
		txt.setText(str);

		LinearLayout.LayoutParams param  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(FooterView.dipToPx(context, 3), 0, 0, 0);
		
		txt.setLayoutParams(param);
		button.addView(txt);
		button.setOnClickListener(listener);
		buttonLayout.addView(button);
		buttonLayouts.add(buttonLayout);
		return buttonLayout;
	}

	public static int dipToPx(Context context, float dip) {
		// Scales by screen density and rounds to the nearest pixel; for example, 6 dip at density
		// 1.5 gives (int)(9.0+0.5) = 9, and 3 dip gives (int)(4.5+0.5) = 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	public void setButtonVisibility(int buttonIndex, int visibility) {
		// buttonLayouts is created only by addButton or addButtons, so one of them must run before
		// these setters; out-of-range indices are ignored.
		if(buttonIndex < 0 || buttonIndex >= buttonLayouts.size()) {
			return;
		}
		RelativeLayout layout = (RelativeLayout) buttonLayouts.get(buttonIndex);
		layout.setVisibility(visibility);
	}
	
	public void setButtonText(int buttonIndex, String text) {
		if(buttonIndex < 0 || buttonIndex >= buttonLayouts.size()) {
			return;
		}
		RelativeLayout layout = (RelativeLayout) buttonLayouts.get(buttonIndex);
		TextView txv = (TextView) layout.findViewById(299);
		txv.setText(text);
	}
	
	public void setButtonEnabled(int buttonIndex, boolean enabled) {
		if(buttonIndex < 0 || buttonIndex >= buttonLayouts.size()) {
			return;
		}
		RelativeLayout layout = (RelativeLayout) buttonLayouts.get(buttonIndex);
		View button = layout.findViewById(199);
		button.setEnabled(enabled);
	}

	public void setSelected(boolean mode) {
		if(checkBox != null) {
			if(mode) {
				checkBox.setBackgroundResource(R.drawable.common_checkbox_checked);
			} else {
				checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
			}
		}
	}

}
