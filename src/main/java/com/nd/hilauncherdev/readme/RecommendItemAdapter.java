/*
 * List adapter that shows one row per readme line of the owning page. It reuses rows through
 * RecommendItemHolder and strips "<br/>" tags from the text.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wallpaper.locker.app.R;

class RecommendItemAdapter extends BaseAdapter {
    
    final NewUserViewThree owner;

    /**
     * 管理器
     */
    private LayoutInflater inflater = null;

    /**
     * Context
     */
    private Context context;

    /***
     * 构造函数
     * 
     * @param context
     */
    public RecommendItemAdapter(NewUserViewThree newUserViewThree, Context context) {
    	super();
        owner = newUserViewThree;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Null or empty items both give zero rows; for example, 3 lines give 3 rows.
        return (owner.items != null && owner.items.length > 0) ? owner.items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed, because the list only needs the row views.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendItemHolder nsh = null;
        // 首次进来的时候
        if (convertView == null) {
            // A new row is inflated here; the text is set below for new and recycled rows alike.
            convertView = inflater.inflate(R.layout.read_me_item, null);
            // The holder caches the row's TextView in the view tag, so recycled rows skip
            // findViewById.
            nsh = new RecommendItemHolder(owner, convertView);
            convertView.setTag(nsh);
        }
        // 不是第一次进来的话
        else {
            nsh = (RecommendItemHolder) convertView.getTag();
        }
        // An out-of-range position shows empty text instead of indexing past the array.
        if (owner.items.length > position) {
            // Only the literal "<br/>" is removed; for example, "New<br/>look" becomes "Newlook".
            nsh.titleView.setText(owner.items[position].replace("<br/>", ""));
        } else {
            nsh.titleView.setText("");
        }
        return convertView;
    }

}
