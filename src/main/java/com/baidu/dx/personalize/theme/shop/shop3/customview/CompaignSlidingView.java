/*
 * Shows BannerItems as full-size images inside a nested sliding view and acts on taps.
 * createItemView fills each page slot with a loading bitmap and queues a DrawableLoadTask, which
 * gets this view, the item and the image. onItemTouch parses the item's link and, by action type,
 * opens the tag list (2), the theme detail (3), or ActivityStarter's URI routing (4); other types
 * do nothing. slideHandler is a SlidingHandler bound to this view.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.ActivityStarter;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2TagActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.shop.shop3.model.BannerItem;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.commonview.ItemTouchCallback;
import com.nd.hilauncherdev.framework.view.commonview.NestedSlidingView;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

/**
 * The class is its own ItemTouchCallback, which BannerView registers through setItemClickListener.
 */
public class CompaignSlidingView extends NestedSlidingView implements
		ItemTouchCallback {

	private Context context;

	public CompaignSlidingView(Context context) {
		super(context);
		this.context = context;
	}

	public CompaignSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CompaignSlidingView(Context context, AttributeSet attrs, int defSize) {
		super(context, attrs, defSize);
		this.context = context;
	}

	/**
	 * Nothing to set up beyond the base class's init.
	 */
	@Override
	protected void setupViews(Context context) {
	}

	@Override
	public View createItemView(SlidingPage page, int position) {
		// Page items must be BannerItem instances; any other type fails this cast.
		BannerItem item = (BannerItem) page.getItems()
				.get(position);
		ImageView imageView = new ImageView(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(layoutParams);
		// The placeholder bitmap is decoded again for each item view.
		Bitmap loadingBitmap = BitmapFactory.decodeResource(context
				.getResources(),
				R.drawable.launcher_menu_presonal_compaign_top_loading);
		imageView.setImageBitmap(loadingBitmap);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image is loaded on ExecutorUtils' executeThirdSingle queue. The view is returned at
		// once, still showing the placeholder.
		ExecutorUtils.executeThirdSingle(new DrawableLoadTask(
				this, item, imageView));
		return imageView;
	}

	/**
	 * A SlidingHandler tied to this view, created when the view is constructed.
	 */
	Handler slideHandler = new SlidingHandler(this);

	/**
	 * The item is looked up by index, not realPosition.
	 */
	@Override
	public void onItemTouch(View v, int action, int realPosition, int index,
			SlidingPage adapter) {
		BannerItem item = (BannerItem) adapter.getItems().get(
				index);
		// A missing item, or a blank link, stops the tap. This also applies to type 4, even though
		// that branch does not read linkUri.
		if (item == null) {
			return;
		} else if (item.linkUri == null || item.linkUri.trim().equals("")) {
			return;
		}
		Uri nameUri = null;
		// A failure in Uri.parse is swallowed, and a null result ends the tap silently.
		try {
			nameUri = Uri.parse(item.linkUri);
		} catch (Exception e) {
			// ignore
		}
		if (nameUri == null) {
			return;
		}
		Intent intent = new Intent();
		switch (item.actionType) {
		case 2:
			intent.setClass(this.getContext(), ThemeShopV2TagActivity.class);
			intent.putExtra("catagory_id", item.categoryId);
			intent.putExtra("extra_from_notification", false);
			intent.putExtra("name", item.name);
			// The categoryId is passed both as the tag id and inside the ThemeInfo entry record.
			intent.putExtra("extra_entry", new ThemeInfo("-1",
					ThemeConstants.typeList,
					ThemeConstants.positionTypeHome, item.categoryId));
			// NEW_TASK lets the activity start even when the view's context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SystemUtil.startActivitySafely(this.getContext(), intent);
			break;
		case 3:
			intent.setClass(this.getContext(),
					ThemeShopV2ThemeDetailNewActivity.class);
			// The categoryId serves as the theme id here; for example, 42 becomes "42".
			intent.putExtra("themeid", item.categoryId + "");
			intent.putExtra("extra_entry", new ThemeInfo(item.categoryId + "",
					ThemeConstants.typeList));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SystemUtil.startActivitySafely(this.getContext(), intent);
			break;
		case 4:
			// Type 4 routes through item.extra and item.name; linkUri only acts as the gate above.
			ActivityStarter.startActivityFromUri(context, item.extra,
					item.name);
			break;
		}
	}
}
