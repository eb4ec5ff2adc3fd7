package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import java.util.List;

/**
 * List adapter that shows the home entries and highlights one of them as selected.
 */
class MoveDeskItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
    final MoveDeskItemPreActivity activity;
    private List items;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public MoveDeskItemAdapter(final MoveDeskItemPreActivity activity, List items, Context context) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
	 * 设置默认选择项
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
    }
    
    public MoveableHomeInfo getSelectedItem() {
		// The position is not range-checked, so a stale position past the list size throws.
		return selectedPosition != -1 ? (MoveableHomeInfo) items.get(selectedPosition) : null;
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
        MoveableHomeInfo homeInfo = (MoveableHomeInfo) items.get(position);
        MoveDeskItemViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need to re-inflate it.
        if (convertView == null) {
            // Creates a ViewHolder and store references to the two children views
            // we want to bind data to.
            holder = new MoveDeskItemViewHolder(this);
            // Inflate a new view from the layout resource file using our layout inflater.
            convertView = inflater.inflate(R.layout.settings_advanced_move_desk_list_item, null);

            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.text1);
            
            // These settings are applied only when the row is first inflated; rows that are reused
            // keep them.
            holder.icon.setPadding(10, 10, 10, 10);
            holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            
            ViewGroup.LayoutParams params = holder.title.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.title.setLayoutParams(params);
			holder.title.setGravity(Gravity.CENTER);
			holder.title.setTextColor(Color.BLACK);
            
            // cache references to the two children views.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the two children ImageView and TextView
            holder = (MoveDeskItemViewHolder) convertView.getTag();
        }

        // Bind the icon and label.
        holder.icon.setImageDrawable(homeInfo.icon);
        holder.title.setText(homeInfo.label);

        // Handle the selected item.
		if (position == selectedPosition) {
			// The background is set on every bind, because reused rows would otherwise keep the
			// highlight from another position.
			convertView.setBackgroundResource(R.drawable.move_desk_item_home_list_item_bg_pressed);
		} else {
			convertView.setBackgroundResource(R.drawable.move_desk_item_home_list_selector);
		}

        return convertView;
    }
}
