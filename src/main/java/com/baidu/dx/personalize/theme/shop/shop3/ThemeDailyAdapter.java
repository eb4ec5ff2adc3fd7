/*
 * Adapts a list of daily entries to the daily list view, one row per day with up to four themes.
 * Entries arrive through addEntry. getView reuses row views through DailyRecommendViewHolder tags,
 * sets the date label and hands each item to the owning screen's bindItem with the shared image
 * loader. It also registers DailyScrollListener on the list, which tracks lastVisiblePosition here
 * and triggers loading further days.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopSubItem;
import com.baidu.dx.personalize.theme.shop.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ThemeDailyAdapter extends BaseAdapter {
    final ThemeShopV6ForDailyRecomment recomment;
    /**
     * Index of the last visible list row, written on every scroll event by the scroll listener.
     */
    int lastVisiblePosition = 0;
    private List dailyEntries = new ArrayList();
    /**
     * Collects the key of every item added, in addition order, duplicates included.
     */
    private final ArrayList keys = new ArrayList();
    private ListView listView;
    private AsyncImageLoader imageLoader;
    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    AbsListView.OnScrollListener scrollListener = new DailyScrollListener(this);

    public ThemeDailyAdapter(ThemeShopV6ForDailyRecomment recomment, ListView listView) {
    	this.recomment = recomment;
        this.imageLoader = new AsyncImageLoader();
        this.listView = listView;
        this.listView.setOnScrollListener(this.scrollListener);
    }

    public void addEntry(ThemeDailyEntry entry) {
        this.dailyEntries.add(entry);
        // The entry's items must already be filled when it is added, since their keys are copied
        // here.
        for (int i = 0; i < entry.items.size(); i++) {
            this.keys.add(((ShopSubItem) entry.items.get(i)).getKey());
        }
    }

    public int getCount() {
        return this.dailyEntries.size();
    }

    public Object getItem(int position) {
        return this.dailyEntries.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DailyRecommendViewHolder holder;
        // A new row is inflated only when there is no view to reuse; a reused view already carries
        // its holder as its tag.
        if (convertView == null) {
            convertView = this.recomment.inflater.inflate(R.layout.theme_shop_v2_theme_daily_recommended_item, null);
            holder = new DailyRecommendViewHolder(recomment,convertView);
            convertView.setTag(holder);
        } else {
            holder = (DailyRecommendViewHolder) convertView.getTag();
        }
        ThemeDailyEntry dailyEntry = (ThemeDailyEntry) this.dailyEntries.get(position);
        holder.setDate(dailyEntry.date);
        String strToday = DateUtils.getTodayDate();
        // Yesterday and the day before are formatted in the same yyyy-MM-dd form as entry dates.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        String strPre = simpleDate.format(calendar.getTime());
        Calendar calendarpre = Calendar.getInstance();
        calendarpre.add(Calendar.DATE, -2);
        String strPrev = simpleDate.format(calendarpre.getTime());
        if (strToday.equals(dailyEntry.date)) {
            strPre = "";
        } else if(strPre.equals(dailyEntry.date)) {
        	strPre = "";
        } else if(strPrev.equals(dailyEntry.date)) {
        	strPre = "";
        } else {
            strPre = "";
        }
        // Each slot is bound only when the entry has an item at that index, so an entry of two
        // items fills slots 1 and 2.
        if (dailyEntry.items.size() > 0) {
            ShopSubItem item = (ShopSubItem) dailyEntry.items.get(0);
            // The last argument is strPre followed by the slot number.
            recomment.bindItem(item.getIconUrl(), holder.themeImage1, holder.seriesImage1, this.listView, this.imageLoader, item, holder.titleView1, new StringBuilder(String.valueOf(strPre)).append("1").toString());
        }
        if (dailyEntry.items.size() > 1) {
            ShopSubItem item2 = (ShopSubItem) dailyEntry.items.get(1);
            recomment.bindItem(item2.getIconUrl(), holder.themeImage2, holder.seriesImage2, this.listView, this.imageLoader, item2, holder.titleView2, new StringBuilder(String.valueOf(strPre)).append("2").toString());
        }
        if (dailyEntry.items.size() > 2) {
            ShopSubItem item3 = (ShopSubItem) dailyEntry.items.get(2);
            recomment.bindItem(item3.getIconUrl(), holder.themeImage3, holder.seriesImage3, this.listView, this.imageLoader, item3, holder.titleView3, new StringBuilder(String.valueOf(strPre)).append("3").toString());
        }
        if (dailyEntry.items.size() > 3) {
            ShopSubItem item4 = (ShopSubItem) dailyEntry.items.get(3);
            recomment.bindItem(item4.getIconUrl(), holder.themeImage4, holder.seriesImage4, this.listView, this.imageLoader, item4, holder.titleView4, new StringBuilder(String.valueOf(strPre)).append("4").toString());
        }
        return convertView;
    }
}
