/*
 * List adapter for a shortcut picker. It shows the ResolveInfo entries it is given as rows of an
 * icon and a label, using the PackageManager to load both. Rows are recycled through a
 * ShortcutViewHolder kept in each view's tag, so findViewById runs once per inflated row.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import java.util.List;

class ShortcutAdapter extends BaseAdapter {
    final PickShortcutActivity activity;
    /**
     * The list holds ResolveInfo objects and is used by reference, not copied; getView casts each
     * element to ResolveInfo.
     */
    private List items;
    private LayoutInflater mInflater;
    private PackageManager packageManager;

    public ShortcutAdapter(PickShortcutActivity activity, Context context, List items2) {
        this.activity = activity;
        this.items = items2;
        this.mInflater = LayoutInflater.from(context);
        this.packageManager = context.getPackageManager();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids are not stable if the list changes.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShortcutViewHolder holder;
        // A null convertView means a new row is inflated and its holder attached as the tag.
        // Otherwise the tag from an earlier inflation is reused.
        if (view == null) {
            holder = new ShortcutViewHolder(this.activity);
            view = this.mInflater.inflate(R.layout.launcher_edit_system_shortcut_choose_item, viewGroup, false);
            holder.icon = (ImageView) view.findViewById(R.id.item_image);
            holder.label = (TextView) view.findViewById(R.id.item_text);
            view.setTag(holder);
        } else {
            holder = (ShortcutViewHolder) view.getTag();
        }
        ResolveInfo item = (ResolveInfo) this.items.get(i);
        // The icon and label are loaded from the PackageManager each time a row is bound,
        // including when a row is recycled, and nothing is cached here.
        holder.icon.setImageDrawable(item.activityInfo.loadIcon(this.packageManager));
        holder.label.setText(item.activityInfo.loadLabel(this.packageManager).toString());
        return view;
    }
}
