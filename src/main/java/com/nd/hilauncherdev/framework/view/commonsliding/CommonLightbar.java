/*
 * Shows one ImageView per page in a horizontal LinearLayout, and the selected page shows
 * selectedDrawable. setCount adds or removes trailing views, resets the selection and then selects
 * the requested position. onPageSelected swaps the images of the old and new positions. New views
 * take normalDrawable when created, so both drawables should be set before setCount.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 滑动提示器，点型
 */
public class CommonLightbar extends LinearLayout implements LightbarIndicator {

	/** context */
	protected Context context;
	
	/** 提示点总数 */
	protected int itemCount;
	
	protected int itemMargin = 0;
	
	/** 提示点资源 */
	protected Drawable normalDrawable;
	
	/** 提示点选择状态资源 */
	protected Drawable selectedDrawable;
	
	/** 正在指向的项 */
	protected int selectedIndex;
	
	public CommonLightbar(Context context) {
		super(context);
		this.context = context;
	}
	
	public CommonLightbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * If the count is unchanged the call does nothing, including any change to selectedPos.
	 */
	public void setCount(int count, int selectedPos) {
		if (itemCount != count) {
			// Clears the old highlight first, because the removed views or the reset of
			// selectedIndex below would otherwise leave a stale selected image.
			if (selectedIndex != -1) {
				ImageView itemView = (ImageView)getChildAt(selectedIndex);
				if (itemView != null) {
					itemView.setImageDrawable(normalDrawable);
				}
			}
			if (itemCount < count) {
				for (int i = itemCount; i < count; i++) {
					ImageView itemView = new ImageView(context);
					LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					if (itemMargin > 0) {
						// The margin is split between both sides, e.g. itemMargin 10 gives 5 on
						// each side and 10 between neighbouring dots.
						params.setMargins(itemMargin / 2, 0, itemMargin / 2, 0);
					}
					itemView.setLayoutParams(params);
					itemView.setImageDrawable(normalDrawable);
					addView(itemView);
				}
			} else {
				// Removes only the surplus views at the end, so the first count views and their
				// images are kept.
				removeViews(count, itemCount - count);
			}

			itemCount = count;
			// Resetting to -1 makes select treat selectedPos as a new selection even if it equals
			// the old index.
			selectedIndex = -1;
			select(selectedPos);
			requestLayout();
		}
	}

	public void setItemMargin(int itemMargin) {
		this.itemMargin = itemMargin;
	}

    public void select(int pos) {
        onPageSelected(pos, -1);
    }

	/** 圆点不随滑动偏移变化 */
	@Override
	public void onPageScrolled(int screenOffset, int pageOffset) {
	}

	@Override
    public void onPageSelected(int pos, int totalPageCount) {
		// Out-of-range positions, including any position when itemCount is 0, are logged and
		// ignored; totalPageCount is not used.
		if (pos < 0 || pos >= itemCount) {
			Log.e("CommonLightbar", "pos out of range!!!");
		} else {
			if (pos != selectedIndex) {
				ImageView pointView = (ImageView)getChildAt(pos);
				pointView.setImageDrawable(selectedDrawable);

				if (selectedIndex != -1) {
					pointView = (ImageView)getChildAt(selectedIndex);
					pointView.setImageDrawable(normalDrawable);
				}

				selectedIndex = pos;
			}
		}	
	}
	
	/**
	 * 设置提示点资源
	 */
	public void setNormalDrawable(Drawable drawable) {
		normalDrawable = drawable;
	}
	
	/**
	 * 设置提示点选中状态资源
	 */
	public void setSelectedDrawable(Drawable dowable) {
		selectedDrawable = dowable;
	}
}
