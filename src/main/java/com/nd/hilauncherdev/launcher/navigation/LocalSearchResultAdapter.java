package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * List adapter for flat local search results; rows are chosen by each SearchItem's sortOrder,
 * which decides icon, subtitle and action buttons.
 */
public class LocalSearchResultAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final SearchLocalTab searchTab;
	Context context;
	/**
	 * Raw list of SearchItem; getView casts each entry, so only SearchItem objects may be added.
	 */
	private ArrayList items;

	public LocalSearchResultAdapter(SearchLocalTab searchTab, Context context) {
		this.searchTab = searchTab;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Starts empty so getCount returns 0 before the first search completes.
		this.items = new ArrayList(0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.navigation_local_search_result_row, null);
			holder = new RowViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.label);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.labelSmall);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.leftDivider = convertView.findViewById(R.id.leftDivideLayout);
			holder.dividerImage = (ImageView) convertView.findViewById(R.id.divideImg);
			holder.rightDivider = convertView.findViewById(R.id.rightDivideLayout);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.leftImg);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.rightImg);
			convertView.setTag(holder);
		} else {
			holder = (RowViewHolder) convertView.getTag();
		}

		// Throws if position is out of range; callers rely on getCount matching the list size.
		SearchItem searchItem = (SearchItem) this.items.get(position);
		holder.titleView.setText(Html.fromHtml(searchItem.getHighlightedTitle()));
		if (!TextUtils.isEmpty(searchItem.getSummary())) {
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText(Html.fromHtml(searchItem.getSummary()));
		} else {
			holder.subtitleView.setVisibility(View.GONE);
		}
		// Stored before the async thumbnail load starts, so RowIconCallback can compare the loaded
		// URI against whichever item the row shows now.
		holder.item = searchItem;
		Bitmap icon = null;
		// All three action areas are hidden first and reopened only by the cases that use them;
		// without this a recycled contact row would keep its call and SMS buttons.
		holder.leftDivider.setVisibility(View.INVISIBLE);
		holder.dividerImage.setVisibility(View.INVISIBLE);
		holder.rightDivider.setVisibility(View.INVISIBLE);
		switch (searchItem.sortOrder) {
			case 1:
			case 2:
				// Returns a cached bitmap or null; on null the callback sets the icon later, and
				// the contact placeholder below is shown meanwhile.
				icon = ThumbnailLoader.getInstance().loadThumbnail(context, searchItem.getImageUri(), 101, new RowIconCallback(this, holder));
				holder.dividerImage.setVisibility(View.VISIBLE);
				holder.rightDivider.setVisibility(View.VISIBLE);
				holder.rightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.navigation_search_item_call_icon));
				holder.leftDivider.setVisibility(View.VISIBLE);
				holder.leftImage.setImageDrawable(context.getResources().getDrawable(R.drawable.navigation_search_item_sms_icon));

				holder.rightDivider.setOnClickListener(new CallClickListener2(this, searchItem));
				holder.leftDivider.setOnClickListener(new SmsClickListener(context, searchItem));
				break;
			case 3:
			case 10:
			case 17:
			case 18:
				// App-type rows always show the app label as subtitle, overriding any summary set
				// above.
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setText(context.getString(R.string.navigation_search_item_app_type));
				holder.dividerImage.setVisibility(View.VISIBLE);
				holder.rightDivider.setVisibility(View.VISIBLE);
				holder.rightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.navigation_search_position_icon));
				holder.rightDivider.setOnClickListener(new PositionResultClickListener(this, searchItem));
				// Order 10 checks the item's own icon, then a resolved shortcut's icon, and
				// finally the default app icon, so this path never leaves icon null.
				if (searchItem.sortOrder == 10) {
					if (searchItem.icon != null)
						icon = searchItem.icon;
					else {
						ShortcutInfo sInfo = MyPhoneShortcuts.getEntryForIntent(context, searchItem.getIntent());
						if (sInfo != null && sInfo.icon != null)
							icon = sInfo.icon;
						else
							icon = BitmapUtils2.getDefaultAppIcon(context.getResources());
					}

					break;
				}
				// Only 3 reaches here; it asks the launcher for the intent's icon and skips the
				// cache below.
				if (searchItem.sortOrder != 17 && searchItem.sortOrder != 18) {
					icon = searchTab.launcher.getIconForIntent(searchItem.getIntent());
					break;
				}
				if (searchItem.icon != null) {
					icon = searchItem.icon;
				} else {
					// icon is always null at this point; the intent and component checks keep
					// getClassName from failing on items without a component.
					if (icon == null && searchItem.getIntent() != null && searchItem.getIntent().getComponent() != null) {
						String packageName = searchItem.getIntent().getComponent().getClassName();
						if (searchItem.sortOrder == 17) {
							icon = BitmapUtils2.drawableToBitmap(ThemeManager2.getInstance().getIconDrawable(packageName));
							// Cached on the item so later binds of the same item skip the theme
							// lookup.
							searchItem.icon = icon;
						} else {
							icon = IconCache.getInstance().loadIcon(AppContextHolder.getContext(), packageName, searchTab.launcher.getIconKey(), searchTab.launcher, null);
							searchItem.icon = icon;
						}
					}
				}
				break;
			// Unlisted orders fall through to the placeholder chain after the switch, so 8, 9 and
			// 12 still get a resource icon.
			default:
				icon = null;
				break;
			case 13:
				// The subtitle text is set but its visibility is not changed here, so it only
				// shows if the item had a summary.
				holder.subtitleView.setText("音频文件");
				icon = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.main_dock_flashlight);
				break;
			case 15:
				holder.subtitleView.setText("视频文件");
				icon = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.main_dock_twodimensioncode_scan);
				break;
			case 4:
				icon = searchTab.getLogoBitmap();
				break;
		}

		// Fallbacks apply only when no bitmap was produced. Setting null at the end clears an icon
		// left over from a recycled row.
		if (icon != null)
			holder.iconView.setImageBitmap(icon);
		else if (searchItem.sortOrder == 1 || searchItem.sortOrder == 2)
			holder.iconView.setImageResource(R.drawable.searchbox_icon_default_contact);
		else if (searchItem.sortOrder == 8)
			holder.iconView.setImageResource(R.drawable.edit_mode_add_system_widget);
		else if (searchItem.sortOrder == 9)
			holder.iconView.setImageResource(R.drawable.app_market_default_icon);
		else if (searchItem.sortOrder == 12)
			holder.iconView.setImageResource(R.drawable.navigation_search_item_sms_icon);
		else
			holder.iconView.setImageBitmap(null);

		return convertView;
	}

	/**
	 * Replaces the backing list by reference, so later add and clear calls change the caller's
	 * list.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void addItem(SearchItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input is ignored without a redraw.
	 */
	public void addItems(ArrayList items) {
		if ((items != null) && (items.size() > 0)) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Uses invalidated rather than changed, so the list view drops its current state.
	 */
	public void clearItems() {
		items.clear();
		notifyDataSetInvalidated();
	}

	/**
	 * Clears without notifying; the caller must notify afterwards, as addItems does when it adds
	 * at least one item.
	 */
	public void clearItemsSilently() {
		items.clear();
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
		// Position serves as the ID, so IDs do not stay with items when the list changes.
		return position;
	}
}
