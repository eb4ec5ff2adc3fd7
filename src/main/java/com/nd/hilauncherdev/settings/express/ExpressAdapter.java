/*
 * Turns the list of express items into rows of the express item layout, showing an icon, a name
 * and a telephone number. Rows are recycled through a ViewHolder stored in the view tag. Icons
 * come from the TypedArray given to setDrawables, which has to be set before the first getView.
 */
package com.nd.hilauncherdev.settings.express;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import java.util.List;

public class ExpressAdapter extends BaseAdapter {

	private List items = null;
	private Context context;
	private TypedArray drawables;

	public ExpressAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ExpressItem item = (ExpressItem) items.get(position);

		ViewHolder holder;
		// A row is inflated and its child views cached in the tag only when no recycled view is
		// offered; a recycled row reuses its cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.express_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.expressIcon);
			holder.name = (TextView) convertView.findViewById(R.id.expressName);
			holder.tel = (TextView) convertView.findViewById(R.id.expressTel);
			holder.line = (ImageView) convertView.findViewById(R.id.imgLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // Only the last row hides its divider; both branches set visibility because a recycled row
        // may carry the other state.
        if (position == getCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

		// The drawable id is an index into the typed array, so item 2 shows the third icon.
		holder.icon.setImageDrawable(drawables.getDrawable(item.getDrawableId()));
		holder.name.setText(item.getName());
		holder.tel.setText(item.getTelephone());
		return convertView;
	}

	public void setDrawables(TypedArray drawables) {
		this.drawables = drawables;
	}
}
