/*
 * Vertical sliding view that builds one full-size ImageView for each carousel entry. Images come
 * from a preset drawable array until a data pull has succeeded. After that they come from
 * ImageLoader, with a placeholder shown until the callback delivers the bitmap. For entries keyed
 * 101 that have no preview address, it also starts a background UrlResolveTask that fills that
 * address into the entry.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.dx.personalize.common.info.ModuleInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.VerticalNestedSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.widget.carousel.util.ImageLoader;
import com.wallpaper.locker.app.R;

/**
 * 轮播数据slider视图
 */
public class CarouselDataView extends VerticalNestedSlidingView {

	Context context;
	
	/**
	 * Preset images, indexed by the same position as the page items; read only while no data pull
	 * has succeeded.
	 */
	private TypedArray carouselDrawables;

	public CarouselDataView(Context context) {
		super(context);
		this.context = context;
		carouselDrawables = context.getResources().obtainTypedArray(R.array.carousel_drawable);
	}

	public CarouselDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		carouselDrawables = context.getResources().obtainTypedArray(R.array.carousel_drawable);
	}

	public CarouselDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		carouselDrawables = context.getResources().obtainTypedArray(R.array.carousel_drawable);
	}

	@Override
	protected void initViews(Context ctx) {
	}

	@Override
	public View getItemView(SlidingPage slidingPage, int index) {
		// index is the position in the page's item list, which CarouselView.setItems fills with
		// ModuleInfo entries.
		ModuleInfo moduleInfo = (ModuleInfo) slidingPage.getItems().get(index);

		ImageView iv = new ImageView(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		iv.setLayoutParams(lp);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		
		if (!LauncherPrefs.getInstance().isCarouselPullDataSuccess()) {
			//本地预置图
			iv.setImageBitmap(BitmapUtils2.decodeResource(context, carouselDrawables.getResourceId(index, 0)));
		} else {
			// getSize() is passed as the image address. A null return means the image is not ready
			// yet; ImageLoadCallback later sets the bitmap on this same ImageView.
			Bitmap bitmap = ImageLoader.getInstance().loadBitmap(moduleInfo.getSize(), new ImageLoadCallback(this, iv));
			if (bitmap == null) {
				iv.setImageResource(R.drawable.carousel_default_img);
			} else {
				iv.setImageBitmap(bitmap);
			}
		}
		
		// 异步解析预览地址
		if (moduleInfo.getKey() != null && Integer.parseInt(moduleInfo.getKey()) == 101) {
			String previewUrl = moduleInfo.getPreviewUrl();
			if (previewUrl == null || "".equals(previewUrl)) {
				// The resolved address is written back into moduleInfo, where installOrOpenApp
				// later reads it through getPreviewUrl.
				ExecutorUtils.executeCached(new UrlResolveTask(this, moduleInfo));
			}
		}
		return iv;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

}
