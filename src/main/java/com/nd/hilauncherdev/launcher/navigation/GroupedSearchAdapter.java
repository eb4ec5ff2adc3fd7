package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultLoader;
import com.nd.hilauncherdev.drawer.view.searchbox.model.NavigationGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.ThumbnailLoader;
import com.nd.hilauncherdev.framework.IconCache;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.search.SearchConfigManager;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Expandable adapter that shows NavigationGroup headers with their SearchItem children; child rows
 * follow the same sortOrder rules as LocalSearchResultAdapter.
 */
public class GroupedSearchAdapter extends BaseExpandableListAdapter {

    private List groups;
    Context context;
    Activity activity;
    SearchResultLoader searchHost;
    private ComponentChangeListener launcher;
    /**
     * Shared across instances and weakly held, so the logo bitmap can be reclaimed and is decoded
     * again when needed.
     */
    private static WeakReference cachedDefaultLogo;

    public GroupedSearchAdapter(Context context, SearchResultLoader searchHost, ComponentChangeListener launcher, Activity activity) {
        this.context = context;
        this.searchHost = searchHost;
        this.launcher = launcher;
        this.activity = activity;
        this.groups = new ArrayList(0);
    }

    /**
     * Does not notify; callers must call notifyDataSetChanged themselves.
     */
    public void addGroups(List groups) {
        if (groups != null)
            this.groups.addAll(groups);
    }

    public void clearGroups() {
        this.groups.clear();
        notifyDataSetInvalidated();
    }

    public void clearGroupsSilently() {
        this.groups.clear();
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public int getChildrenCount(int groupPosition) {
        return ((NavigationGroup) this.groups.get(groupPosition)).items.size();
    }

    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return ((NavigationGroup) this.groups.get(groupPosition)).items.get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        // The group's type serves as its ID; hasStableIds returns false, so duplicate types cause
        // no harm.
        return ((NavigationGroup) this.groups.get(groupPosition)).type;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchRowHolder holder;
        if (view == null) {
            view = View.inflate(this.context, R.layout.navigation_search_local_group_view, null);
            holder = new SearchRowHolder();
            holder.titleText = (TextView) view.findViewById(R.id.label);
            holder.rightImage = ((ImageView) view.findViewById(R.id.rightIcon));
            view.setTag(holder);
            view.setBackgroundResource(R.drawable.navigation_search_group_bg_selector);
        } else {
            holder = (SearchRowHolder) view.getTag();
        }

        NavigationGroup group = (NavigationGroup) this.groups.get(groupPosition);
        // The header shows the name and child count, e.g. "Apps(3)".
        holder.titleText.setText(new StringBuilder(String.valueOf(group.getName(this.context))).append("(").append(group.items.size()).append(")").toString());
        // The icon follows the group's own expanded flag, not isExpanded, so that flag must be
        // kept in sync.
        holder.rightImage.setImageResource(group.expanded ? R.drawable.navigation_search_icon_collapse : R.drawable.navigation_search_icon_expanded);
        return view;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchRowHolder holder;
        if (view == null) {
            view = View.inflate(this.context, R.layout.navigation_local_search_result_row, null);
            holder = new SearchRowHolder();
            holder.titleText = ((TextView) view.findViewById(R.id.label));
            holder.subtitleText = ((TextView) view.findViewById(R.id.labelSmall));
            holder.iconImage = ((ImageView) view.findViewById(R.id.icon));
            holder.leftDividerLayout = view.findViewById(R.id.leftDivideLayout);
            holder.dividerImage = ((ImageView) view.findViewById(R.id.divideImg));
            holder.rightDividerLayout = view.findViewById(R.id.rightDivideLayout);
            holder.leftImage = ((ImageView) view.findViewById(R.id.leftImg));
            holder.rightImage = ((ImageView) view.findViewById(R.id.rightImg));
            view.setTag(holder);
            view.setBackgroundResource(R.drawable.myphone_click_item_blue);
        } else {
            holder = (SearchRowHolder) view.getTag();
        }

        SearchItem searchItem = (SearchItem) ((NavigationGroup) this.groups.get(groupPosition)).items.get(childPosition);
        holder.titleText.setText(Html.fromHtml(searchItem.getHighlightedTitle()));
        if (!TextUtils.isEmpty(searchItem.getSummary())) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(Html.fromHtml(searchItem.getSummary()));
        } else {
            holder.subtitleText.setVisibility(View.GONE);
        }
        // Set before the thumbnail request so GroupIconCallback can drop results for an item the
        // row no longer shows.
        holder.itemTag = searchItem;
        Bitmap icon = null;
        // Reset first so a recycled row keeps no action buttons from its previous item.
        holder.leftDividerLayout.setVisibility(View.INVISIBLE);
        holder.dividerImage.setVisibility(View.INVISIBLE);
        holder.rightDividerLayout.setVisibility(View.INVISIBLE);
        switch (searchItem.sortOrder) {
            case 1:
            case 2:
                icon = ThumbnailLoader.getInstance().loadThumbnail(this.context, searchItem.getImageUri(), 101, new GroupIconCallback(this, holder));
                holder.dividerImage.setVisibility(View.VISIBLE);
                holder.rightDividerLayout.setVisibility(View.VISIBLE);
                holder.rightImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.navigation_search_item_call_icon));
                holder.leftDividerLayout.setVisibility(View.VISIBLE);
                holder.leftImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.navigation_search_item_sms_icon));
                holder.rightDividerLayout.setOnClickListener(new GroupCallClickListener(this, searchItem));
                holder.leftDividerLayout.setOnClickListener(new SmsClickListener(this.context, searchItem));
                break;
            case 3:
            case 10:
            case 17:
            case 18:
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(this.context.getString(R.string.navigation_search_item_app_type));
                holder.dividerImage.setVisibility(View.VISIBLE);
                holder.rightDividerLayout.setVisibility(View.VISIBLE);
                holder.rightImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.navigation_search_position_icon));
                holder.rightDividerLayout.setOnClickListener(new GroupPositionClickListener(this, searchItem));
                if (searchItem.sortOrder == 10) {
                    if (searchItem.icon != null)
                        icon = searchItem.icon;
                    else {
                        ShortcutInfo sInfo = MyPhoneShortcuts.getEntryForIntent(this.context, searchItem.getIntent());
                        if (sInfo != null && sInfo.icon != null)
                            icon = sInfo.icon;
                        else
                            icon = BitmapUtils2.getDefaultAppIcon(this.context.getResources());
                    }
                    break;
                }
                if (searchItem.sortOrder != 17 && searchItem.sortOrder != 18) {
                    icon = this.launcher.getIconForIntent(searchItem.getIntent());
                    break;
                }
                if (searchItem.icon != null) {
                    icon = searchItem.icon;
                    break;
                }
                // Always false here, since icon is still null.
                if (icon != null)
                    break;
                // Without a component there is no class name, so the icon stays null and the row
                // gets a blank icon below.
                if (searchItem.getIntent() == null || searchItem.getIntent().getComponent() == null)
                    break;
                String className = searchItem.getIntent().getComponent().getClassName();
                if (searchItem.sortOrder == 17) {
                    icon = BitmapUtils2.drawableToBitmap(ThemeManager2.getInstance().getIconDrawable(className));
                    searchItem.icon = icon;
                    break;
                }
                icon = IconCache.getInstance().loadIcon(AppContextHolder.getContext(), className, this.launcher.getIconKey(), this.launcher, null);
                searchItem.icon = icon;
                break;
            default:
                icon = null;
                break;
            case 4:
                icon = getDefaultLogo();
                break;
            case 16:
                String iconName = (String)searchItem.getExtra("iconResName");
                Drawable iconGrawable = SearchConfigManager.getInstance().resolveDrawable(this.context, iconName);
			    // Assumes the config drawable is a non-null BitmapDrawable; any other type throws
			    // a ClassCastException.
			    icon=((BitmapDrawable) iconGrawable).getBitmap();
                break;
            case 13:
                // As in the flat adapter, visibility stays unchanged, so the type label shows only
                // when the item had a summary.
                holder.subtitleText.setText(this.context.getString(R.string.navigation_search_item_type_audio));
                icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.navigation_search_icon_audio);
                break;
            case 15:
                holder.subtitleText.setText(this.context.getString(R.string.navigation_search_item_type_video));
                icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.navigation_search_icon_video);
                break;
            case 14:
                holder.subtitleText.setText(this.context.getString(R.string.navigation_search_item_type_photo));
                icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.navigation_search_icon_photo);
                break;
        }

        // Fallback icons apply only when no bitmap was produced; the final null clears an icon
        // left over from a recycled row.
        if (icon != null)
            holder.iconImage.setImageBitmap(icon);
        else if (searchItem.sortOrder == 1 || searchItem.sortOrder == 2)
            holder.iconImage.setImageResource(R.drawable.navigation_search_icon_contact);
        else if (searchItem.sortOrder == 8)
            holder.iconImage.setImageResource(R.drawable.edit_mode_add_system_widget);
        else if (searchItem.sortOrder == 9)
            holder.iconImage.setImageResource(R.drawable.app_market_default_icon);
        else if (searchItem.sortOrder == 12)
            holder.iconImage.setImageResource(R.drawable.navigation_search_icon_sms);
        else
            holder.iconImage.setImageBitmap(null);

        return view;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Re-decodes when the weak reference was never set or was cleared; the engine setting is read
     * only at decode time.
     */
    private Bitmap getDefaultLogo() {
        Bitmap bitmap;
        if (cachedDefaultLogo == null || cachedDefaultLogo.get() == null) {
            if (AppContextHolder.isBaiduSearch())
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.baidu_logo);
            else
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.google_logo);
            cachedDefaultLogo = new WeakReference(bitmap);
        }
        // Read back from the reference; the local bitmap keeps it reachable until return, so this
        // is never null just after decoding.
        bitmap = (Bitmap) cachedDefaultLogo.get();
        return bitmap;
    }
}
