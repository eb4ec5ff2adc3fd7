/*
 * List adapter that shows saved web search history as one text row per entry, in the order
 * SearchHistoryHelper returns it, which is newest searchTime first. The list is read from the
 * database when the adapter is built and read again on reload.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import java.util.List;

class HistoryAdapter extends BaseAdapter{

    // 搜索历史记录数据，加载后非空
    private List items;

    private LayoutInflater inflater;

    final SearchWebTab tab;

    public HistoryAdapter(SearchWebTab tab,Context ctx){
        super();
        this.tab = tab;
        inflater = LayoutInflater.from(ctx);
        items = SearchHistoryHelper.getHistory(ctx);
    }

    public void reload(){
        // Swaps in a freshly read list but fires no data-change notification, so the list view
        // keeps showing old rows until the caller notifies the adapter.
        items = SearchHistoryHelper.getHistory(this.tab.context);
    }

    @Override
    public int getCount() {
        return items.size();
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
        HistoryViewHolder holder;
        // 显示历史记录
        if (convertView==null) {
            holder = new HistoryViewHolder(this);
            convertView = inflater.inflate(R.layout.web_history_list_item, null);
            holder.contentView = (TextView)convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        }else{
            holder = (HistoryViewHolder)convertView.getTag();
        }
        holder.contentView.setText((CharSequence) items.get(position));
        return convertView;
    }

    public String getItemText(int position){
        // Past-the-end positions give an empty string instead of throwing; for example, position 3
        // with 3 items returns "".
        return items!=null && items.size()>=position+1?(String)items.get(position):"";
    }

}
