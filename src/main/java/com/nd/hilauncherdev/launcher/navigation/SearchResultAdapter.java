/*
 * Supplies the rows of the flat search result list from a list of search items. Callers set the
 * list with setItems before the adapter is queried. The searchLayout field must be set before rows
 * are built, since getView reads its context, launcher model and logo. Each row shows the
 * highlighted title, an optional summary and an icon chosen by the item's sortOrder, plus call and
 * SMS buttons or a locate button for some kinds, and contact thumbnails arrive later through
 * SearchIconCallback.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.ThumbnailLoader;
import com.nd.hilauncherdev.framework.IconCache;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

/**
 * Adapter for the search result list.
 */
public class SearchResultAdapter extends BaseAdapter {
    /**
     * Null until setItems is called, and every other member dereferences it.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners can reach the context, history manager and launcher
     * through the adapter.
     */
    SearchLayout searchLayout;

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(SearchItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and no change is signalled.
     */
    public void addItems(ArrayList items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Invalidates rather than notifies, telling the list the old data set is gone.
     */
    public void clear() {
        items.clear();
        notifyDataSetInvalidated();
    }

    /**
     * Does not notify the list. SearchTask follows it with addItems, which does notify.
     */
    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ResultViewHolder holder;
        if (view == null) {
            // The inflater is created lazily from the first parent's context and reused for later
            // rows.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            view = inflater.inflate(R.layout.navigation_local_search_result_row, null);
            holder = new ResultViewHolder();
            holder.labelView = (TextView) view.findViewById(R.id.label);
            holder.subLabelView = (TextView) view.findViewById(R.id.labelSmall);
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            holder.leftDivider = view.findViewById(R.id.leftDivideLayout);
            holder.dividerImage = (ImageView) view.findViewById(R.id.divideImg);
            holder.rightDivider = view.findViewById(R.id.rightDivideLayout);
            holder.leftImage = (ImageView) view.findViewById(R.id.leftImg);
            holder.rightImage = (ImageView) view.findViewById(R.id.rightImg);
            view.setTag(holder);
        } else {
            holder = (ResultViewHolder) view.getTag();
        }
        SearchItem row = (SearchItem) items.get(pos);
        // Titles and summaries are parsed as HTML so that highlight markup in them is rendered.
        holder.labelView.setText(Html.fromHtml(row.getHighlightedTitle()));
        if (!TextUtils.isEmpty(row.getSummary())) {
            holder.subLabelView.setVisibility(View.VISIBLE);
            holder.subLabelView.setText(Html.fromHtml(row.getSummary()));
        } else {
            holder.subLabelView.setVisibility(View.GONE);
        }
        // Set before any thumbnail request so SearchIconCallback can tell whether the row still
        // shows this item.
        holder.item = row;
        // Dividers are reset on every bind because a recycled row may still show buttons from a
        // different kind of item.
        holder.leftDivider.setVisibility(View.INVISIBLE);
        holder.dividerImage.setVisibility(View.INVISIBLE);
        holder.rightDivider.setVisibility(View.INVISIBLE);
        Bitmap icon = null;
        switch (row.sortOrder) {
            case 1:
            case 2:
                // Returns a bitmap when one is ready now. Otherwise the callback fills in the icon
                // later, and the default contact icon shows in the meantime.
                icon = ThumbnailLoader.getInstance().loadThumbnail(searchLayout.context, row.getImageUri(), 101, new SearchIconCallback(this, holder));
                holder.dividerImage.setVisibility(View.VISIBLE);
                holder.rightDivider.setVisibility(View.VISIBLE);
                holder.rightImage.setImageDrawable(searchLayout.context.getResources().getDrawable(R.drawable.navigation_search_item_call_icon));
                holder.leftDivider.setVisibility(View.VISIBLE);
                holder.leftImage.setImageDrawable(searchLayout.context.getResources().getDrawable(R.drawable.navigation_search_item_sms_icon));
                holder.rightDivider.setOnClickListener(new CallClickListener(this, row));
                holder.leftDivider.setOnClickListener(new SmsClickListener(searchLayout.context, row));
                break;
            case 3:
            case 10:
            case 17:
            case 18:
                holder.subLabelView.setVisibility(View.VISIBLE);
                holder.subLabelView.setText(searchLayout.context.getString(R.string.navigation_search_item_app_type));
                holder.dividerImage.setVisibility(View.VISIBLE);
                holder.rightDivider.setVisibility(View.VISIBLE);
                holder.rightImage.setImageDrawable(searchLayout.context.getResources().getDrawable(R.drawable.navigation_search_position_icon));
                holder.rightDivider.setOnClickListener(new LocateClickListener(this, row));
                // Icon sources by kind: 10 uses the item's icon, then a shortcut entry for its
                // intent, then the default icon. 17 and 18 use the item's icon or look one up by
                // the intent's component class and cache it on the item. 3 asks the launcher model
                // for the intent's icon.
                if (row.sortOrder == 10) {
                    if (row.icon != null) {
                        icon = row.icon;
                    } else {
                        ShortcutInfo info = MyPhoneShortcuts.getEntryForIntent(searchLayout.context, row.getIntent());
                        if (info != null && info.icon != null) {
                            icon = info.icon;
                        } else {
                            icon = BitmapUtils2.getDefaultIcon(searchLayout.context.getResources());
                        }
                    }
                } else if (row.sortOrder == 17 || row.sortOrder == 18) {
                    if (row.icon != null) {
                        icon = row.icon;
                    } else if (row.getIntent() != null && row.getIntent().getComponent() != null) {
                        // Kind 17 takes the theme icon for this class name, and kind 18 loads it
                        // from the icon cache using the launcher model's icon key.
                        String superClassName = row.getIntent().getComponent().getClassName();
                        if (row.sortOrder == 17) {
                            icon = BitmapUtils2.toBitmap(ThemeManager2.getInstance().getThemeIcon(superClassName));
                            row.icon = icon;
                        } else {
                            icon = IconCache.getInstance().loadIcon(AppContextHolder.getContext(), superClassName, searchLayout.launcherModel.getIconKey(), searchLayout.launcherModel, null);
                            row.icon = icon;
                        }
                    }
                } else {
                    icon = searchLayout.launcherModel.getIconForIntent(row.getIntent());
                }
                break;
            case 4:
                icon = searchLayout.getLogoBitmap();
                break;
        }
        // Fallbacks apply only when no icon was found. For example, a contact row (sortOrder 1)
        // whose thumbnail is still loading shows the default contact drawable, while kinds without
        // a fallback show no image.
        if (icon == null) {
            if (row.sortOrder == 2 || row.sortOrder == 1) {
                holder.iconView.setImageResource(R.drawable.searchbox_icon_default_contact);
            } else if (row.sortOrder == 9) {
                holder.iconView.setImageResource(R.drawable.app_market_default_icon);
            } else if (row.sortOrder == 8) {
                holder.iconView.setImageResource(R.drawable.edit_mode_add_system_widget);
            } else if (row.sortOrder == 12) {
                holder.iconView.setImageResource(R.drawable.navigation_search_item_sms_icon);
            } else {
                holder.iconView.setImageBitmap(null);
            }
        } else {
            holder.iconView.setImageBitmap(icon);
        }
        return view;
    }
}
