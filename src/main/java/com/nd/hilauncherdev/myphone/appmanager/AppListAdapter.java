/*
 * Binds a list of AppInfo objects to rows that show an icon, label, size text and a checkbox,
 * reusing each row's views through an AppViewHolder kept in the row's tag. Whether a row is
 * checked comes from selectedItems, which the row's AppCheckListener gets access to through the
 * adapter reference. setData must run before the list asks for rows, because getView reads entries
 * straight from data. getItem and getItemId return fixed values, so callers should read apps from
 * their own list and not from these methods.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用管理列表适配器
 */
public class AppListAdapter extends BaseAdapter {
    /**上下文*/
    private Context context;
    /**数据*/
    private List data;
    /**选中项*/
    List selectedItems = new ArrayList();
    /**
     * Keyed by row index; setData rebuilds it with false for every position of the new list.
     */
    private Map checkStates = new HashMap();
    private LayoutInflater inflater;
    /**
     * Loaded once in the constructor and shown in place of a size while an app's size is still -1.
     */
    private String calcingText;

    public AppListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        calcingText = context.getString(R.string.appmanager_software_size_calcing);
    }

    /**
     * data must not be null, since its size is read to rebuild checkStates; selectedItems is left
     * untouched, so selections survive a re-sort.
     */
    public void setData(List data) {
        this.data = data;
        if (checkStates != null && checkStates.size() > 0) {
            checkStates.clear();
            checkStates = null;
        }
        checkStates = new HashMap();
        for (int i = 0; i < data.size(); i++) {
            checkStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        // With no data yet the list shows zero rows, so getView is never reached before setData.
        return data == null ? 0 : data.size();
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
        AppViewHolder holder;
        if (convertView == null) {
            holder = new AppViewHolder();
            // Inflated without a parent; the holder is built only for new rows, and recycled rows
            // get it back from the tag.
            convertView = inflater.inflate(R.layout.myphone_appmanager_uninstall_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.appmanager_uninstall_item_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.appmanager_uninstall_apkname);
            holder.sizeView = (TextView) convertView.findViewById(R.id.appmanager_uninstall_apksize);
            holder.dateView = (TextView) convertView.findViewById(R.id.appmanager_uninstall_suggest);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.appmanager_uninstall_item_cb);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        // Every entry in data must be an AppInfo, or this cast throws.
        final AppInfo app = (AppInfo) data.get(position);
        holder.iconView.setImageDrawable(app.getIcon());
        holder.nameView.setText(app.getLabel());
        // The tag is reset on every bind because a recycled row may have shown a different app
        // before.
        holder.sizeView.setTag(app);
        // A size of -1 means it has not been worked out yet, so the placeholder text is shown
        // instead of a formatted size.
        if (app.getSize() == -1) {
            holder.sizeView.setText(calcingText);
        } else {
            holder.sizeView.setText(Formatter.formatFileSize(context, app.getSize()));
        }

        // Set on every bind so a recycled row never keeps the checked state of the app it showed
        // before.
        boolean hasChecked = selectedItems.contains(app);
        holder.checkBox.setChecked(hasChecked);

        // A new listener replaces the old one each time, so clicking the row always acts on the
        // app it shows now.
        convertView.setOnClickListener(new AppCheckListener(this, app, holder));
        return convertView;
    }

    public List getSelectedItems() {
        return selectedItems;
    }
}
