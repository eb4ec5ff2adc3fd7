/*
 * Caches a result row's child views so that ResultAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.nd.hilauncherdev.settings.search;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 搜索结果列表项的视图缓存
 *
 */
final class ResultViewHolder {
	public TextView name;
	public TextView summary;
	public ImageView icon;
	public TextView parents;
	final ResultAdapter adapter;
	
	ResultViewHolder(ResultAdapter adapter){
		this.adapter = adapter;
	}
}
