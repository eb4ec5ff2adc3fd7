package com.nd.hilauncherdev.framework.chooser.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldato.dxhome.R;

import java.util.List;

/**
 * 可勾选的应用列表; maxCount 为 -1 时不限数量, 否则勾满后不能再勾
 */
public class AppChooserAdapter extends BaseAdapter {

    private final int maxCount;
    private final Activity activity;
    private final List itemList;

    public AppChooserAdapter(int maxCount, Activity activity, List itemList) {
        this.maxCount = maxCount;
        this.activity = activity;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans the whole list on every call; each element must be an AppChooserItem, or the cast
     * throws.
     */
    int checkedCount() {
        int n = 0;
        for (Object o : itemList) {
            if (((AppChooserItem) o).checked) {
                n++;
            }
        }
        return n;
    }

    /** 勾选或取消一项; 已满时不勾并提示 */
    public boolean toggle(int position) {
        AppChooserItem item = (AppChooserItem) itemList.get(position);
        // Only checking is limited, and unchecking always succeeds. A maxCount of 0 lets nothing
        // be checked.
        if (!item.checked && maxCount != -1 && checkedCount() >= maxCount) {
            Toast.makeText(activity, activity.getString(R.string.frame_listview_choose_full, maxCount), Toast.LENGTH_SHORT).show();
            return false;
        }
        item.checked = !item.checked;
        // Redraws the rows so the check boxes follow item.checked.
        notifyDataSetChanged();
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every field below is reset to keep no state from
        // an earlier position.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.framework_chooser_list_item, parent, false);
        AppChooserItem item = (AppChooserItem) itemList.get(position);
        ((ImageView) row.findViewById(R.id.chooser_item_icon)).setImageBitmap(item.appInfo.iconBitmap);
        ((TextView) row.findViewById(R.id.chooser_item_title)).setText(item.appInfo.title);
        CheckBox box = (CheckBox) row.findViewById(R.id.chooser_item_check);
        // The box only mirrors item.checked; toggle is what changes the state.
        box.setChecked(item.checked);
        // The listener is replaced on each bind so it toggles this row's current position.
        row.setOnClickListener(v -> toggle(position));
        return row;
    }
}
