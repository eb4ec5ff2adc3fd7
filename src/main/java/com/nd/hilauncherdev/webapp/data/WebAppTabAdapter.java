/*
 * List adapter that shows category tabs, each backed by a SlidingThemeItem, and opens the category
 * screen on a tap. getView binds the title and icon and copies the item's themeId and title into
 * the row's TabViewHolder, which onClick reads later. A missing icon shows a default and starts an
 * async download keyed by the themeId string; TabAdapterCallback then posts a TabNotifyTask
 * through handler so that the list redraws.
 */
package com.nd.hilauncherdev.webapp.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.shopapi.SlidingThemeItem;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.webapp.activity.ActivityWebAppCat;
import com.nd.hilauncherdev.webapp.loader.WebAppImageUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class WebAppTabAdapter extends BaseAdapter implements View.OnClickListener {

	private List items;
	private Context context;
	private LayoutInflater inflater;

	public WebAppTabAdapter(Context context, List items) {
		this.context = context;
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The theme id serves as the row id.
		SlidingThemeItem item = (SlidingThemeItem) items.get(position);
		return item.themeId;
	}

	boolean imageLoadPaused;
	
	public void setImageLoadPaused(boolean paused) {
		imageLoadPaused = paused;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		TabViewHolder holder;
		SlidingThemeItem item = (SlidingThemeItem) items.get(position);
		
		if (convertView == null) {
			holder = new TabViewHolder(this);
			view = inflater.inflate(R.layout.layout_webapp_tab2_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.im_icon);
			holder.title = (TextView) view.findViewById(R.id.tv_app_title);
			holder.state = (TextView) view.findViewById(R.id.tv_download_state);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TabViewHolder) view.getTag();
		}
		
		// Rebinding on every call matters because a recycled row would otherwise keep the previous
		// category for its click.
		holder.catId = item.themeId;
		holder.catName = item.title;
		
		// The cache key and the file name come from the theme id: themeId 42 looks up "42" and
		// downloads item.path into ICON_DIR + "42".
		Bitmap iconBitmap = WebAppImageUtil.getCachedBitmap(item.themeId+"");
		if (iconBitmap == null || iconBitmap.isRecycled()) {
			holder.icon.setImageResource(R.drawable.app_market_default_icon);
			// While paused no download starts; the row keeps the default icon until a later
			// getView call after loading resumes.
			if (!imageLoadPaused) {
				WebAppImageUtil.downloadIconAsync(item.themeId+"", WebAppImageUtil.ICON_DIR + item.themeId, 
						item.path, downloadCallback);
			}
		} else {
			holder.icon.setImageBitmap(iconBitmap);
		}
		
		holder.title.setText(item.title);
		view.setOnClickListener(this);
		return view;
	}
	
	private DownloadCallback downloadCallback = new TabAdapterCallback(this);
	
	/**
	 * Created during construction, so it posts to the Looper of the constructing thread, which
	 * must have one.
	 */
	Handler handler = new Handler();

	@Override
	public void onClick(View v) {
		// The row's tag is the holder set in getView; catId and catName reflect the most recent
		// binding of that row.
		TabViewHolder holder = (TabViewHolder) v.getTag();
		Intent it = new Intent(context, ActivityWebAppCat.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtra("extra_web_catid", holder.catId);
		it.putExtra("extra_web_catname", holder.catName);
		SystemUtil.startActivitySafely(context, it);
	}

}
