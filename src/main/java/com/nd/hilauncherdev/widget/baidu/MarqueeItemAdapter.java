/*
 * Binds a caller-supplied list of MarqueeListItem entries to rows inflated from one icon-and-text
 * layout, showing each entry's icon and string resource in a fixed text colour.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying icon-and-text list items.
 */
public class MarqueeItemAdapter extends BaseAdapter
{

    /**
     * The given list is stored by reference, so later changes to it show up in getCount and
     * getView; the colour passed here replaces the black default.
     */
    public MarqueeItemAdapter(Context context, List list, int textColor) {
        items = new ArrayList();
        this.textColor = 0xff000000;
        this.context = context;
        items = list;
        this.textColor = textColor;
    }

    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    public int getCount()
    {
        return items.size();
    }

    /**
     * Returns null rather than failing for an index at or past the end of the list.
     */
    public MarqueeListItem getItemAt(int index)
    {
        if(index < getCount())
            return (MarqueeListItem)items.get(index);
        else
            return null;
    }

    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ListItemHolder holder;
        // Text colour is applied only when a row is first inflated; recycled rows keep that
        // colour.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_icon_text_list_item, null);
            holder = new ListItemHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.item_icon);
            holder.text = (TextView)convertView.findViewById(R.id.item_text);
            holder.text.setTextColor(textColor);
            convertView.setTag(holder);
        } else
        {
            holder = (ListItemHolder)convertView.getTag();
        }
        MarqueeListItem mlItem = getItemAt(position);
        // A null entry leaves a recycled row showing whatever it was last bound to.
        if(mlItem != null)
        {
            holder.icon.setImageResource(mlItem.iconRes);
            holder.text.setText(mlItem.textRes);
        }
        return convertView;
    }

    private Context context;
    private List items;
    private int textColor;
}
