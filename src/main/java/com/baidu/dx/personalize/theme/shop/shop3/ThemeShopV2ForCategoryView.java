/*
 * Category grid page for the theme shop. initView inflates the layout, shows the wait screen,
 * hides the error screen, wires the refresh button, attaches a grid adapter and starts loading
 * categories on a background thread. Other methods collect icon URLs, copy images on worker
 * threads, and read icons from the on-disk cache. An optional overlay view is removed when Back is
 * pressed; overlayView, listener, categoryName and selectedKey are shared between dismissOverlay
 * and onAttachedToWindow.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ShopFileUtil;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopCategory;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.io.File;
import java.util.ArrayList;

public class ThemeShopV2ForCategoryView extends CommonAppView {
	LinearLayout mainLayout;
	LinearLayout categoryWaitLayout;
	LinearLayout netErrorLayout;

	private View refreshButton;
	GridView gridView;

	private View overlayView = null;
	TextHolder listener = null;
	String categoryName = "";
	String selectedKey = "";

	LayoutInflater inflater = null;
	ArrayList items;
	ArrayList names = new ArrayList();

	Handler handler = new CategoryViewHandler(this);
    Context context;
	View.OnClickListener retryListener = new CategoryItemClickListener(this);

	public ThemeShopV2ForCategoryView(Context context) {
		super(context);
		this.context = context;
		items = new ArrayList();
	}
	
	@Override
	public void inflateLayout(int id){
        LayoutInflater.from(context).inflate(id, this);
    }

	/**
	 * Entry point that must run before the other view methods, since every field below is looked
	 * up from the layout inflated here.
	 */
	public void initView() {
		inflateLayout(R.layout.theme_shop_v2_theme_catagory_list);
		inflater = LayoutInflater.from(context);

		mainLayout = (LinearLayout) findViewById(R.id.catagory_theme_main);

		// 主画面网络等候画面
		categoryWaitLayout = (LinearLayout) findViewById(R.id.catagory_theme_wait_layout);
		categoryWaitLayout.setVisibility(LinearLayout.VISIBLE);

		// 基于GridView的自定义控件
		gridView = (GridView) findViewById(R.id.category_theme_list);

		// 设置网络异常时的画面布局
		netErrorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
		netErrorLayout.setVisibility(LinearLayout.GONE);

		// 处理刷新按钮
		refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshButton.setOnClickListener(new CategoryRetryClickListener(this));

		CategoryGridAdapter adapter = new CategoryGridAdapter(this);
		gridView.setAdapter(adapter);

		// 分类数据加载
		refreshCategories();
	}

	/**
	 * Shows the wait screen before starting the loader thread. A retry therefore displays the
	 * spinner again even if the error screen was showing.
	 */
	final void refreshCategories() {
		// 尝试加载列表
		categoryWaitLayout.setVisibility(LinearLayout.VISIBLE);
		new CategoryLoadThread(this).start();
	}

	final void loadInBackground() {
		new Thread(new CategoryNewestCountTask(this)).start();
	}

	/**
	 * Acts only when the overlay exists and is currently shown. It removes the overlay, shows the
	 * main grid again and, if a text holder is set, resets its text to categoryName. It returns
	 * false when no overlay was shown.
	 */
	public boolean dismissOverlay() {
		if (overlayView != null && overlayView.isShown()) {
			removeView(overlayView);
			overlayView = null;

			mainLayout.setVisibility(LinearLayout.VISIBLE);
			if (listener != null) {
				listener.setText(categoryName);
			}

			return true;
		}
		return false;
	}

	@Override
	public boolean isBackHandled() {
		return dismissOverlay();
	}

	/**
	 * The parameter shadows the field of the same name. Each element must be a ShopCategory or the
	 * cast throws. Icon URLs are appended to names without clearing it, so calling this twice with
	 * the same list stores each URL twice.
	 */
	public void collectNames(ArrayList items) {
		if (items == null || items.size() <= 0) {
			return;
		}
		// Collect names
		for (int index = 0; index < items.size(); index++) {
			ShopCategory category = (ShopCategory) items.get(index);
			names.add(category.iconUrl);
		}

	}

	/**
	 * Runs the copy on a new thread, so callers return before any file is written.
	 */
	public void preloadImages(ArrayList names) {
		new Thread(new CopyFilesTask(this, names)).start();
	}

	/**
	 * Reads only from the local cache and never downloads. A cached file that decodes to null is
	 * logged and deleted. An OutOfMemoryError is logged and followed by a garbage-collection
	 * request. Any failure, or a missing file, leaves the placeholder image.
	 */
	public void setCategoryImage(String url, ImageView view) {
		//从缓存中获取图像数据
		Drawable drawable = null;
        String path =  ThemeShopUtils.buildCachePath(url, ThemeShopUtils.cacheDir);
        File file = new File(path);
        if (file.exists()) {
        	try {
        		drawable = Drawable.createFromPath(path);
     		    if (drawable == null) {
     		    	Log.e("ThemeShopV2ForCategoryView","图片文件被损坏 null");
     		    	ShopFileUtil.deleteFile(path);
     			}
			} catch (OutOfMemoryError ex) {
				Log.e("ThemeShopV2ForCategoryView","Out of memory", ex);
				// free all memory we can
				System.gc();
		    } catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        if (drawable == null){
        	 view.setImageResource(R.drawable.personalize_no_find_small);
        }else{
	         view.setImageDrawable(drawable);
        }
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (overlayView != null) {
			listener.setText(selectedKey);
		}
	}

}
