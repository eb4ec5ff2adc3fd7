/*
 * Binds search results, each a SearchConfigItem, to rows of the result list: each row shows the
 * name with matched characters in red, an optional summary, the parent path text and an icon
 * resolved through SearchConfigManager. Rows are recycled through a ResultViewHolder stored in the
 * view's tag, so every shown field is reset for each position.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import java.util.List;

/**
 * 显示搜索结果的list的Adapter
 *
 */
public class ResultAdapter extends BaseAdapter {
	
	private List items = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	public ResultAdapter(Context context, List items){
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The position doubles as the id; the watcher builds a new adapter for each search, so ids
		// hold only within one result set.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		TextView name = null;
		TextView summary = null;
		TextView parents = null;
		ImageView image = null;		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.setting_search_item, null);
			
			name = (TextView) convertView.findViewById(R.id.setting_search_name);
			summary = (TextView) convertView.findViewById(R.id.setting_search_summary);
			parents = (TextView) convertView.findViewById(R.id.setting_search_parents_name);
			image = (ImageView) convertView.findViewById(R.id.setting_search_icon);
			
			ResultViewHolder holder = new ResultViewHolder(this);
			holder.name = name;
			holder.summary = summary;
			holder.parents = parents;
			holder.icon = image;
			convertView.setTag(holder);
		}else {
			ResultViewHolder holder = (ResultViewHolder) convertView.getTag();
			name = holder.name;
			summary = holder.summary;
			parents = holder.parents;
			image = holder.icon;
		}
		
		SearchConfigItem item = (SearchConfigItem) items.get(position);
		SpannableStringBuilder sb = new SpannableStringBuilder(item.name);
		// Each match index colors one character: for the name "Wallpaper" with indices [0, 4], the
		// 'W' and the 'p' turn red, and an index at or past the name length is skipped.
		for(Integer matchIndex : item.matchIndices) {
			if (matchIndex < sb.length()) {
				sb.setSpan(new ForegroundColorSpan(Color.RED), matchIndex, matchIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		name.setText(sb);
		summary.setText(item.summary);
		// Summaries resolve to "" when absent, so an empty one hides the summary line; the VISIBLE
		// branch restores it on a recycled row.
		if(item.summary.equals("")) {
			summary.setVisibility(View.GONE);
		} else {
			summary.setVisibility(View.VISIBLE);
		}
		parents.setText(item.parentsName);
		
		Drawable drawable = SearchConfigManager.getInstance().resolveDrawable(context, item.iconSrc);
		if(drawable != null) {
			image.setImageDrawable(drawable);
		} else {
			image.setImageDrawable(null);
		}
		
		return convertView;
	}
}
