/*
 * Binds a list of CacheOption rows to the select dialog, showing each option's text with a
 * selected or unselected radio icon and giving each row a click listener.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.CacheOption;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ResultListener;

import java.util.List;

class SelectAdapter extends BaseAdapter {

    final SelectDialog dialog;
    private LayoutInflater inflater;
    /**
     * Raw list; each element must be a CacheOption, or the cast in getView fails.
     */
    List items;
    private final ResultListener callback;

    public SelectAdapter(SelectDialog selectDialog, Context context, List items,
        ResultListener callback) {
        this.dialog = selectDialog;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        // Reuses a recycled row through the ViewHolder tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(
                R.layout.wallpaper_net_traffic_simple_dialog_item, null);
            holder.descView = (TextView) convertView
                .findViewById(R.id.dialog_select_item_desc);
            holder.iconView = (ImageView) convertView
                .findViewById(R.id.dialog_select_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CacheOption option = (CacheOption) items.get(position);
        holder.descView.setText(option.value);
        if (option.selected) {
            holder.iconView.setImageResource(R.drawable.wallpaper_myphone_radiobtn_selected);
        } else {
            holder.iconView.setImageResource(R.drawable.wallpaper_myphone_radiobtn_unselected);
        }
        // A new listener is attached on every bind, because a recycled row may now show a
        // different option.
        ItemClickListener clickListener = new ItemClickListener(this,callback, option);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

}
