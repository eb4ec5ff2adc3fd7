/*
 * List adapter for web app entries that shows each one with an icon, a title and a state label,
 * and on a tap either installs the app or opens it in WebAppClientActivity. At construction it
 * loads the set of already added apps from WebAppStoreImpl once, and getView checks each entry's
 * pkg and webAppId against that set to pick the label. Icons come from a cache; a cache miss
 * starts an async download whose WebAppAdapterCallback posts a redraw through handler, and
 * setImageLoadPaused suspends both the new downloads and those redraws.
 */
package com.nd.hilauncherdev.webapp.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.webapp.activity.WebAppClientActivity;
import com.nd.hilauncherdev.webapp.loader.WebAppEntry;
import com.nd.hilauncherdev.webapp.loader.WebAppImageUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebAppAdapter extends BaseAdapter implements View.OnClickListener {

	private List items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Only the presence of a key matters, not its value; a key may be a pkg or a webAppId.
	 */
	private HashMap openedApps;
	
	public WebAppAdapter(Context context, List items) {
		this.context = context;
		
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
		openedApps = WebAppStoreImpl.getInstance(context).getAllWebApps();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Records pkg so that later getView calls label the entry as open; does nothing if the store
	 * returned no map.
	 */
	public void markOpened(String pkg) {
		if (openedApps != null) {
			openedApps.put(pkg, new Object());
		}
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
		// item.id must hold a decimal long, or Long.parseLong throws NumberFormatException.
		WebAppEntry item = (WebAppEntry) items.get(position);
		
		return Long.parseLong(item.id);
	}

	boolean imageLoadPaused;
	
	public void setImageLoadPaused(boolean paused) {
		imageLoadPaused = paused;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		WebAppEntry item = (WebAppEntry) items.get(position);

		if (convertView == null) {
			holder = new ViewHolder(this);
			view = inflater.inflate(R.layout.layout_webapp_list_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.im_icon);

			holder.title = (TextView) view.findViewById(R.id.tv_app_title);

			holder.state = (TextView) view.findViewById(R.id.tv_download_state);

			view.setTag(holder);
		} else {
			view = convertView;

			holder = (ViewHolder) view.getTag();
		}
		// Alternating stripes: position 3 gets #ececec and position 4 gets #f6f6f6.
		if (position % 2 == 1) {
			view.setBackgroundColor(Color.parseColor("#ececec"));
		} else {
			view.setBackgroundColor(Color.parseColor("#f6f6f6"));
		}
		
		// With no map at all, every row offers the add-to-drawer action.
		if (openedApps == null || (openedApps.get(item.pkg) == null 
				&& openedApps.get(item.webAppId) == null)) {
			holder.state.setText(R.string.web_app_addtodrawer);
		} else {
			holder.state.setText(R.string.web_app_open);
		}

		// A missing or recycled bitmap falls back to the default icon; once a started download
		// reports back, notifyDataSetChanged makes getView run again and look in the cache.
		Bitmap iconBitmap = WebAppImageUtil.getCachedBitmap(
				item.pkg);
		if (iconBitmap == null || iconBitmap.isRecycled()) {
			holder.icon.setImageResource(R.drawable.app_market_default_icon);
			if (!imageLoadPaused) {
				WebAppImageUtil.downloadIconAsync(item.pkg,
						WebAppImageUtil.ICON_DIR + item.pkg, item
								.iconUrl, downloadCallback);
			}
		} else {
			holder.icon.setImageBitmap(iconBitmap);
		}

		holder.title.setText(item.title);
		// The entry is stored on the state view so both click paths can recover it; the row path
		// reaches it through the holder.
		holder.state.setTag(item);
		holder.state.setOnClickListener(this);
		view.setOnClickListener(this);

		return view;
	}

	private DownloadCallback downloadCallback = new WebAppAdapterCallback(this);
	
	/**
	 * Created during construction, so it posts to the Looper of the constructing thread, which
	 * must have one.
	 */
	Handler handler = new Handler();
	
	@Override
	public void onClick(View v) {
		// Within this adapter only the state label is a TextView; any other view reaching here is
		// a row.
		if (v instanceof TextView) {
			// The label text doubles as the state: if it still reads add-to-drawer, the tap
			// installs the app, otherwise it opens a preview.
			if (v.getContext().getResources()
					.getText(R.string.web_app_addtodrawer)
					.equals(((TextView) v).getText())) {
				WebAppEntry item = (WebAppEntry) v.getTag();
				// On failure nothing changes, so the label keeps reading add-to-drawer and a later
				// tap tries again.
				boolean suc = WebAppStoreImpl.getInstance(context).installWebApp(item);
				if (suc) {
				    if (openedApps != null) {
						markOpened(item.pkg);
					}
					// 加入抽屉
					StatisticsAgent.recordEvent(context, 14071204, item.title);
					
					// The label change is posted, so it happens on a later pass of the handler's
					// loop rather than inside this click.
					handler.post(new OpenLabelTask(this, v));
				}
			} else {
				WebAppEntry item = (WebAppEntry) v.getTag();
				Intent it = new Intent();
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Label taps open with type "preview" and row taps with "ad"; both pass the entry
				// as extra_webapp.
				it.putExtra("extra_open_type", "preview");
				it.putExtra("extra_webapp", item);
				it.setClass(context, WebAppClientActivity.class);
				SystemUtil.startActivityChecked(context, it);
			}
		} else {
			ViewHolder holder = (ViewHolder) v.getTag();
			WebAppEntry item = (WebAppEntry) holder.state.getTag();
			Intent it = new Intent();
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.putExtra("extra_open_type", "ad");
			it.putExtra("extra_webapp", item);
			it.setClass(context, WebAppClientActivity.class);
			SystemUtil.startActivityChecked(context, it);
		}
	}

}
