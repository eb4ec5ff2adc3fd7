/*
 * Binds a list of SearchItem results to rows of the local search list, reusing one row layout per
 * item. getView chooses the subtitle, side buttons and icon by the item's sortOrder. The row's
 * click listeners and the async thumbnail callback receive this adapter or its holder, and they
 * read context, callback and activity from it. setItems replaces the list and clearItems empties
 * it, and both notify the list view. The search engine logo is decoded once and shared through a
 * static weak reference.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultLoader;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.ThumbnailLoader;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.framework.IconCache;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 本地搜索结果Adapter
 */
public class LocalSearchAdapter extends BaseAdapter {

    /**
     * Inflates rows and loads resources here. CallClickListener3 and PositionClickListener also
     * read it to start activities and show toasts.
     */
    Context context;

    /**
     * Read by PositionClickListener to locate an item and to save search history.
     */
    SearchResultLoader callback;
    
    /**
     * Supplies icons for intents, and the icon key and listener passed to IconCache.
     */
    private ComponentChangeListener launcher;

    /**
     * Raw list of SearchItem objects. getView casts each element, so the list must hold only
     * SearchItem.
     */
    private ArrayList items;
    
    /**
     * Shared by all adapters. The garbage collector can reclaim the logo, and getDefaultIcon then
     * decodes it again.
     */
    private static WeakReference defaultIconRef = null;
    
    /**
     * Launching activity. PositionClickListener sets its result and finishes it.
     */
    Activity activity;

    public LocalSearchAdapter(Context context, SearchResultLoader callback, ComponentChangeListener launcher, Activity activity) {
        this.context = context;
        this.callback = callback;
        this.launcher = launcher;
        this.activity = activity;
        // Starts empty, so getCount returns 0 until setItems is called.
        items = new ArrayList(0);
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {

        LocalSearchRowHolder holder = null;

        // A null view means there is no row to recycle. The layout is inflated, its child views
        // are looked up once, and they are stored in the tag. A recycled view reuses the holder
        // already in its tag.
        if (view == null) {
            view = View.inflate(context, R.layout.navigation_local_search_result_row, null);
            holder = new LocalSearchRowHolder();
            holder.titleText = (TextView) view.findViewById(R.id.label);
            holder.subtitleText = (TextView) view.findViewById(R.id.labelSmall);
            holder.iconImage = (ImageView) view.findViewById(R.id.icon);

            holder.leftDividerLayout = view.findViewById(R.id.leftDivideLayout);
            holder.dividerImage = (ImageView) view.findViewById(R.id.divideImg);
            holder.rightDividerLayout = view.findViewById(R.id.rightDivideLayout);
            holder.leftImage = (ImageView) view.findViewById(R.id.leftImg);
            holder.rightImage = (ImageView) view.findViewById(R.id.rightImg);
            view.setTag(holder);
        } else {
            holder = (LocalSearchRowHolder) view.getTag();
        }

        SearchItem item = (SearchItem) items.get(position);
        // The highlighted title is HTML, so the highlight markup is rendered rather than shown as
        // text.
        holder.titleText.setText(Html.fromHtml(item.getHighlightedTitle()));

        String summary = item.getSummary();
        // A null or empty summary hides the subtitle. The sort-order cases below may override
        // this.
        if (!TextUtils.isEmpty(summary)) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(Html.fromHtml(summary));
        } else {
            holder.subtitleText.setVisibility(View.GONE);
        }

        // 记录TAG
        holder.itemTag = item;

        // The side buttons are hidden on every bind because a recycled row keeps the visibility of
        // the item it showed before. Only the cases below turn them on. itemTag has just been set,
        // so BitmapLoadCallback can tell whether this row still shows the same item.
        holder.leftDividerLayout.setVisibility(View.INVISIBLE);
        holder.dividerImage.setVisibility(View.INVISIBLE);
        holder.rightDividerLayout.setVisibility(View.INVISIBLE);

        // iconBitmap stays null for sort orders with no case here and for lookups that find
        // nothing. A null here sends the row to the fallback icons after the switch.
        Bitmap iconBitmap = null;
        // 加载图标
        switch (item.sortOrder) {
            // 应用类条目
            case 10:
            // For these four orders the summary is replaced by the app-type label. Only the right
            // position button is shown, and it is wired to PositionClickListener.
            case 3:
            case 17:
            case 18:
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(context.getString(R.string.navigation_search_item_app_type));

                holder.dividerImage.setVisibility(View.VISIBLE);
                // 显示位置
                holder.rightDividerLayout.setVisibility(View.VISIBLE);
                holder.rightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.navigation_search_position_icon));
                holder.rightDividerLayout.setOnClickListener(new PositionClickListener(this, item));

                // Order 10 tries the item's own icon first, then the shortcut entry for its
                // intent, then the default icon bitmap.
                if (item.sortOrder == 10) {
                    if (item.icon != null) {
                        iconBitmap = item.icon;
                    } else {
                        ShortcutInfo info = MyPhoneShortcuts.getEntryForIntent(context, item.getIntent());
                        if (info != null && info.icon != null) {
                            iconBitmap = info.icon;
                        } else {
                            iconBitmap = BitmapUtils2.getDefaultIconBitmap(context.getResources());
                        }
                    }
                } else if (item.sortOrder == 18 || item.sortOrder == 17) {
                    // Orders 17 and 18 need an intent with a component. Order 17 converts the
                    // theme icon for the class name, and order 18 asks IconCache. The result is
                    // stored in item.icon, so the next bind of the same item skips the lookup.
                    if (item.icon != null) {
                        iconBitmap = item.icon;
                    } else {
                        if (iconBitmap == null && item.getIntent() != null && item.getIntent().getComponent() != null) {
                            final String componentName = item.getIntent().getComponent().getClassName();
                            if (item.sortOrder == 17) {
                                iconBitmap = BitmapUtils2.toBitmap(ThemeManager2.getInstance().getThemeIcon(componentName));
                                item.icon = iconBitmap;
                            } else {
                                iconBitmap = IconCache.getInstance().loadIcon(AppContextHolder.getContext(), componentName, launcher.getIconKey(), launcher, null);
                                item.icon = iconBitmap;
                            }
                        }

                    }
                } else {
                    // Order 3 asks the launcher for the icon of the item's intent.
                    iconBitmap = launcher.getIconForIntent(item.getIntent());
                }
                break;

            // 联系人条目
            case 1:
            // Contact rows show SMS on the left and call on the right, each with its own listener.
            case 2:
                // 显示打电话和发送短信符号
                holder.dividerImage.setVisibility(View.VISIBLE);
                holder.rightDividerLayout.setVisibility(View.VISIBLE);
                holder.rightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.navigation_search_item_call_icon));
                holder.leftDividerLayout.setVisibility(View.VISIBLE);
                holder.leftImage.setImageDrawable(context.getResources().getDrawable(R.drawable.navigation_search_item_sms_icon));
                // 注册监听
                holder.rightDividerLayout.setOnClickListener(new CallClickListener3(this, item));
                holder.leftDividerLayout.setOnClickListener(new SmsClickListener(context, item));
                // The thumbnail loader returns a bitmap now or null. A null falls through to the
                // default contact icon below. BitmapLoadCallback sets the real icon when it is
                // handed a bitmap whose URI still matches this row.
                iconBitmap = ThumbnailLoader.getInstance().loadThumbnail(context, item.getImageUri(), 101, new BitmapLoadCallback(this, holder)); // 异步获取图标
                break;

            // 搜索引擎logo
            case 4:
                // Reuses the cached engine logo rather than decoding it for every row.
                iconBitmap = getDefaultIcon();
                break;

            case 13:
                // Orders 13, 15 and 14 set a type label and decode a fixed drawable on each bind.
                // Only the text is set, so the subtitle stays hidden if the summary was empty.
                holder.subtitleText.setText(context.getString(R.string.navigation_search_item_type_audio));
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.navigation_search_icon_audio);
                break;

            case 15:
                holder.subtitleText.setText(context.getString(R.string.navigation_search_item_type_video));
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.navigation_search_icon_video);
                break;

            case 14:
                holder.subtitleText.setText(context.getString(R.string.navigation_search_item_type_photo));
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.navigation_search_icon_photo);
                break;
        }

        // For example, a contact whose thumbnail is not ready gets the default contact image. Any
        // order without a fallback case gets a null bitmap, which clears the image left over from
        // a recycled row.
        if (iconBitmap == null) { // 没有图标的情况下显示默认图标
        	switch (item.sortOrder) {
        	case 2:
        	case 1:
        		holder.iconImage.setImageResource(R.drawable.searchbox_icon_default_contact);
        	    break;
        	case 9:
            	holder.iconImage.setImageResource(R.drawable.app_market_default_icon);
        		break;
        	case 8:
        		holder.iconImage.setImageResource(R.drawable.edit_mode_add_system_widget);
        		break;
        	case 12:
        		holder.iconImage.setImageResource(R.drawable.navigation_search_item_sms_icon);
        		break;
        	default:
        		 holder.iconImage.setImageBitmap(null);
        		 break;
        	}
        } else {
            holder.iconImage.setImageBitmap(iconBitmap);
        }
        return view;
    }

    /**
     * Keeps the given list itself, not a copy, so it must not be null. clearItems later empties
     * that same list object.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place and marks the data as invalid.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetInvalidated();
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
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }
    
    
    /**
     * 百度搜索或Google搜索的logo图标
     */
    private Bitmap getDefaultIcon(){
    	
    	// If the reference is missing or has been collected, the Baidu or Google logo is decoded
    	// fresh, chosen by AppContextHolder.isBaiduSearch, and then cached. Otherwise the cached
    	// bitmap is returned. The engine check runs only on a decode, so a cached logo is reused
    	// until it is collected.
    	Bitmap logo = null;
    	if (defaultIconRef == null || defaultIconRef.get() == null) {
    		
    		if (AppContextHolder.isBaiduSearch()) {
    			logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.baidu_logo);
    		} else {
    			logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.google_logo);
    		}
    		
    		defaultIconRef = new WeakReference(logo);
    		return logo;
    	} 
    	
    	logo = (Bitmap)defaultIconRef.get();
    	return logo;
    }
}
