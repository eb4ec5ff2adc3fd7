/*
 * Filterable list adapter for web search suggestions on the search tab. SuggestFilter fills items
 * either with fetched suggestions or, when nothing came back, with one sentinel string: the
 * decimal form of the relation header layout id. getView turns that sentinel at position 0 into
 * the tab's shared relationHeader view, whose title tells the user whether the network is down or
 * there were no results. Every other row is a plain text row with a search icon.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

class SuggestAdapter extends BaseAdapter implements Filterable {

	// 后续根据输入内容进行自动完成提示的联想词数据，在最初加载后为空
	List items;

	private LayoutInflater inflater;

	private SuggestFilter filter;

	Context context;
	final SearchWebTab tab;

	public SuggestAdapter(SearchWebTab tab, Context ctx) {
		super();
		this.tab = tab;
		inflater = LayoutInflater.from(ctx);
		context = ctx;
		items = new ArrayList(0);
	}

	@Override
	public int getCount() {
		// A null items list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestViewHolder holder;   
			// Only position 0 is checked, because publishResults places the sentinel as the sole
			// item.
			if (position == 0 && ((String) items.get(position)).equals(
					String.valueOf(R.layout.navigation_search_relation_list_headview))) {
                TextView tv = (TextView) tab.relationHeader.findViewById(R.id.title);
				if(!DeviceUtil.isNetworkAvailable(context)){
					tv.setText(context.getString(R.string.navigation_search_web_tab_net_tip));
				}else{
                    tv.setText(context.getString(R.string.navigation_search_web_tab_no_result_tip));
				}
                // The header view carries no holder tag. If it later comes back as convertView,
                // the null-tag branch below inflates a new row instead of reusing it.
                convertView = tab.relationHeader;
			}else{
				if (convertView == null) {
					holder = new SuggestViewHolder(this);
					convertView = inflater.inflate(R.layout.web_history_list_item, null);
					holder.textView = (TextView) convertView.findViewById(R.id.content);
					holder.iconView = (ImageView) convertView.findViewById(R.id.img);
					convertView.setTag(holder);
				} else {
					holder = (SuggestViewHolder) convertView.getTag();
					if (holder == null) {
						holder = new SuggestViewHolder(this);
						convertView = inflater.inflate(R.layout.web_history_list_item, null);
						holder.textView = (TextView) convertView.findViewById(R.id.content);
						holder.iconView = (ImageView) convertView.findViewById(R.id.img);
						convertView.setTag(holder);
					}
				}
				if(items != null && items.size() > 0) {
					// The icon and text are set on every bind because rows are recycled between
					// positions.
					holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.navigation_search_item_search_icon));       
					holder.textView.setText((CharSequence) items.get(position));
				}
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Created lazily and then reused, so every caller shares one filter and one adapter list.
		if (filter == null) {
			filter = new SuggestFilter(this);
		}
		return filter;
	}

	public String getItemText(int position) {
		// Past-the-end positions return an empty string; for example, position 2 with 2 items
		// gives "".
		return items != null && items.size() >= position + 1 ? (String) items.get(position) : "";
	}

}
