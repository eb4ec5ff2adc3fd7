/*
 * Sliding grid of web-app entries. createItemView reuses one inflated item per entry id through a
 * weak cache and binds the entry as the item's tag for ItemOpenListener. It shows the cached icon
 * or starts an async download. Download events come back through DownloadCallbackAdapter, which
 * posts a layout refresh on uiHandler, so a later createItemView pass can find the bitmap.
 */
package com.nd.hilauncherdev.webapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.webapp.loader.WebAppEntry;
import com.nd.hilauncherdev.webapp.loader.WebAppImageUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;
import com.wallpaper.locker.app.R;

import java.util.WeakHashMap;

public class SlidingViewWebAppTop extends CommonSlidingView {

	/**
	 * Created while the view is constructed, so it posts to that thread's looper.
	 */
	Handler uiHandler = new Handler();

	public SlidingViewWebAppTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public SlidingViewWebAppTop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Keyed by entry id with weak keys, so a cached item view can be dropped once its id string is
	 * no longer referenced elsewhere, and is then inflated again.
	 */
	private WeakHashMap viewCache = new WeakHashMap();
	private DownloadCallback callback = new DownloadCallbackAdapter(this);

	@Override
	protected void initChildViews(Context context) {
		// The inflater is only assigned here, so createItemView depends on initChildViews having
		// run first.
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View createItemView(SlidingPage page, int pos) {
		WebAppEntry webApp = (WebAppEntry) (SlidingController) page.getItems().get(pos);
		String key = webApp.id;
		ItemSlidingViewWebAppTop itemSlidingView = (ItemSlidingViewWebAppTop) viewCache.get(key);
		if (itemSlidingView == null) {
			// Inflated with attachToRoot false so the sliding view places the item itself, while
			// the layout params still come from this parent.
			itemSlidingView = (ItemSlidingViewWebAppTop) inflater.inflate(R.layout.layout_webapp_slidingview_top_item,this, false);
			viewCache.put(key, itemSlidingView);
		}
		TextView titleView = (TextView) itemSlidingView.findViewById(R.id.widget_title_view);
		itemSlidingView.setTag(R.id.launcher_edit_widget_down_item, webApp);
		titleView.setText(webApp.name);

		ImageView imageView = (ImageView) itemSlidingView.findViewById(R.id.widget_image_view);
     	// When no bitmap is cached, the image view keeps its current image until a later pass,
     	// after the download callback, finds the icon.
     	Bitmap bitmap = WebAppImageUtil.getCachedBitmap(webApp.id);
        if (bitmap == null) {  
        	WebAppImageUtil.downloadIconAsync(webApp.id, WebAppImageUtil.ICON_DIR + webApp.id, webApp.iconUrl, callback);
        } else {
        	imageView.setImageBitmap(bitmap);
        }
		return itemSlidingView;
	}
	
	private View selectedView = null;
	
	public void updateLoopForward() {
		if (this.selectedView != null) {
			this.selectedView.setSelected(false);
			this.selectedView = null;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Any selection is cleared before the touch reaches the base class's interception logic.
		updateLoopForward();
		return super.onInterceptTouchEvent(ev);
	}
}
