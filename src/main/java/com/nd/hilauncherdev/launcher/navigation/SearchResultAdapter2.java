/*
 * Renders SearchAppTab's result list. getView recycles rows through a ResultViewHolder2 kept as
 * the view tag and fills title and summary from HTML. It then picks the icon and action control by
 * sortOrder: 3, 10, 17 and 18 get a locate control wired to LocationClickListener, 9 gets a
 * ThumbnailLoader thumbnail and a download control bound to its DownloadObservable, and 4 uses the
 * tab's logo. When no bitmap is found, a drawable chosen by sortOrder is used instead.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.ThumbnailLoader;
import com.nd.hilauncherdev.framework.IconCache;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter2 extends BaseAdapter {
    final SearchAppTab tab;
    Context context;
    /**
     * Starts empty, so getCount is 0 before setResults. setResults keeps the caller's list object,
     * and DownloadReceiver reads it through getResults.
     */
    private ArrayList results;
    private LayoutInflater inflater;


    public SearchResultAdapter2(SearchAppTab tab,Context context) {
        this.tab=tab;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.results = new ArrayList(0);
    }
    
    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {   
        ResultViewHolder2 viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params are not resolved against the
            // list.
            convertView = inflater.inflate(R.layout.navigation_app_search_result_row, null);
            viewHolder = new ResultViewHolder2(tab);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.label);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.labelSmall);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.actionButton = (Button) convertView.findViewById(R.id.button);
            viewHolder.divider = convertView.findViewById(R.id.rightDivideLayout);
            // Child views are looked up once per inflated row and reused through the tag
            // afterwards.
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ResultViewHolder2) convertView.getTag();
        }
        
        final SearchItem item = (SearchItem) results.get(position);
        viewHolder.titleView.setText(Html.fromHtml(item.getHighlightedTitle()));
        if (!TextUtils.isEmpty(item.getSummary())) {
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setText(Html.fromHtml(item.getSummary()));
        }
        else {
            viewHolder.subtitleView.setVisibility(View.GONE);
        }
        viewHolder.item = item;
        // Each rebind hides the divider and drops the previous observer, because a recycled row
        // may still hold another item's state; the cases below turn them back on where needed.
        viewHolder.divider.setVisibility(View.INVISIBLE);
        viewHolder.unbindObservable();
        
        Bitmap iconBitmap = null;
        switch (item.sortOrder) {
            case 3:
            case 10:
            case 17:
            case 18:
                viewHolder.actionButton.setBackgroundResource(R.drawable.navigation_search_position_icon);
                viewHolder.actionButton.setText("");
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.divider.setOnClickListener(new LocationClickListener(this, item));
                // sortOrder 10 prefers the item's own icon, then the MyPhone shortcut icon for its
                // intent, and falls back to the default app icon.
                if (item.sortOrder == 10) {
                    if(item.icon != null){
                        iconBitmap = item.icon;
                    }else {
                        // 获取MyPhone入口设置图标
                        ShortcutInfo entry = MyPhoneShortcuts.getEntryForIntent(context, item.getIntent());
                        if (entry != null && entry.icon != null) {
                            iconBitmap = entry.icon;
                        }
                        else {
                            iconBitmap = BitmapUtils2.getDefaultAppIcon(context.getResources());
                        }
                    }
                }
                else if(item.sortOrder == 17 || item.sortOrder == 18){
                    if (item.icon != null) {
                        iconBitmap = item.icon;
                    }
                    else if (item.getIntent() != null && item.getIntent().getComponent() != null){
                        String clnName = item.getIntent().getComponent().getClassName();
                        if(item.sortOrder == 17){
                            iconBitmap = BitmapUtils2.toBitmap(ThemeManager2.getInstance().getSettingIcon(clnName));// 获取设置图标
                            // The loaded icon is stored on the item, so later rebinds take the
                            // item.icon branch.
                            item.icon = iconBitmap;
                        }else{
                            iconBitmap = IconCache.getInstance().loadIcon(AppContextHolder.getContext(), clnName, tab.launcherModel.getIconKey(), tab.launcherModel, null);
                            item.icon = iconBitmap;
                        }
                    }
                }else {
                    // Only sortOrder 3 reaches this branch and takes the launcher model's icon for
                    // its intent.
                    iconBitmap = tab.launcherModel.getIconForIntent(item.getIntent());
                }
                break;
            case 9:
                DownloadObservable appMarketItem = (DownloadObservable) item
                        .getExtra("appMarketItem");
                // The immediate result may be null. When the thumbnail arrives later,
                // IconLoadCallback sets it only if this row still shows the same image URI.
                iconBitmap = ThumbnailLoader.getInstance().loadThumbnail(context, item.getImageUri(), 100,
                        new IconLoadCallback(this, viewHolder));
                // With no download record, the download control is shown and bound. A record in
                // state 3 gets the same wiring plus the completed text. Any other recorded state
                // leaves the divider invisible and the row unbound.
                BaseDownloadInfo info = this.tab.downloadConnection.getDownloadInfo(appMarketItem.getAppName());
                if(info == null){
                	viewHolder.divider.setVisibility(View.VISIBLE);
                    viewHolder.divider.setOnClickListener(new DownloadButtonClickListener(tab, appMarketItem));
                    viewHolder.bindObservable(appMarketItem);
                }else{
                	if(3 == info.getState()){
	                	viewHolder.divider.setVisibility(View.VISIBLE);
	                    viewHolder.divider.setOnClickListener(new DownloadButtonClickListener(tab, appMarketItem));
	                    viewHolder.bindObservable(appMarketItem);
	                    viewHolder.actionButton.setBackgroundDrawable(null);
		                // Written after binding, so this text overrides whatever the immediate
		                // notification drew.
		                viewHolder.actionButton.setText(this.tab.getResources().getString(R.string.searchbox_download_completed));
                	}
                }
                
                break;
            case 4:
                iconBitmap = tab.getLogoBitmap();
                break;
            default:
                break;
        }
        // Fallbacks depend only on sortOrder. For example, sortOrder 12 with no bitmap gets
        // navigation_search_item_sms_icon, while sortOrder 3 with no bitmap gets a blank icon.
        if (iconBitmap == null) {
            if (item.sortOrder == 1 || item.sortOrder == 2) {
                viewHolder.iconView.setImageResource(R.drawable.searchbox_icon_default_contact);
            }
            else if (item.sortOrder == 9) {
                viewHolder.iconView.setImageResource(R.drawable.app_market_default_icon);
            }
            else if (item.sortOrder == 8) {
                viewHolder.iconView.setImageResource(R.drawable.edit_mode_add_system_widget);
            }
            else if (item.sortOrder == 12) {
                viewHolder.iconView.setImageResource(R.drawable.navigation_search_item_sms_icon);
            }
            else {
                viewHolder.iconView.setImageBitmap(null);
            }
        }
        else {
            viewHolder.iconView.setImageBitmap(iconBitmap);
        }
        return convertView;
    }

    public void setResults(ArrayList results) {
        this.results = results;
        this.notifyDataSetChanged();
    }

    public List getResults() {
        return results;
    }

    public void clear() {
        // Because setResults keeps the caller's list, this empties that same list object before
        // invalidating the data set.
        results.clear();
        notifyDataSetInvalidated();
    }
}
