/*
 * Adapter for the local module grid, showing each item as a thumbnail, a name and an in-use mask.
 * Lock items take their name and in-use state from the item and load their thumbnail by package
 * name. Other modules take the name chosen by ThemeShopUtils and are marked in use when their
 * position equals selectedIndex; their preview.jpg loads from a path built from the theme key and
 * module id. Each thumbnail view is tagged with its load key so the async callbacks can find it
 * later.
 */
package com.baidu.dx.personalize.common.module;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.lock.dxlock.LockItem;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.module.ThemeModuleItem;

import java.util.ArrayList;
import java.util.List;

class ModuleGridAdapter extends BaseAdapter {
	final LocalModuleManagerView outerView;

	/**
	 * The constructor replaces this list with the caller's own list, so clear() empties that
	 * shared list.
	 */
	private List<ThemeModuleItem> modules = new ArrayList<ThemeModuleItem>();
	GridView gridView;
	private AsyncImageLoader thumbLoader;

	
	public Object getItem(int position) {
		return getModule(position);
	}
	public ModuleGridAdapter(LocalModuleManagerView outerView, List<ThemeModuleItem> modules, GridView gv) {
		this.outerView = outerView;
		gridView = gv;
		thumbLoader = new AsyncImageLoader();
		this.modules = modules;
	}

	public int getCount() {
		return modules.size();
	}

	public void clear() {
		modules.clear();
	}

	public ThemeModuleItem getModule(int index) {
		// Positions at or past the end return null, and getView leaves such a cell unbound.
		return index >= modules.size() ? null : modules.get(index) ;
	}

	/**
	 * Every position reports id 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ModuleViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(outerView.context, R.layout.lock_local_grid_item, null);
			holder = new ModuleViewHolder(outerView);
			FrameLayout frame = (FrameLayout) convertView.findViewById(R.id.img);
			// Cell width is half the screen minus 14dp, and height is that width divided by 0.6.
			// For a 1080 px screen where 14dp is 42 px, the cell is 498 by 830 px.
			frame.setLayoutParams(new LinearLayout.LayoutParams((outerView.screenWidth / 2) - 
					ScreenUtil.dipToPx(outerView.context, 14), (int) (((outerView.screenWidth / 2) - ScreenUtil.dipToPx(outerView.context,
							14)) / 0.6)));
			holder.thumbView = (ImageView) convertView.findViewById(R.id.thumb);
			holder.usingMask = (ImageView) convertView.findViewById(R.id.mask_using);
			holder.upgradeMask = (ImageView) convertView.findViewById(R.id.mask_upgradeable);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ModuleViewHolder) convertView.getTag();
		}

		ThemeModuleItem module = getModule(position);
		if (module != null) {
			if (module instanceof LockItem) {
				LockItem item = (LockItem) module;
				holder.nameView.setText(item.appName);
				if (item.selected) {
					holder.usingMask.setVisibility(View.VISIBLE);
				} else {
					holder.usingMask.setVisibility(View.INVISIBLE);
				}
				// The tag must equal the key passed to the loader, because LockThumbLoadCallback
				// finds the view by it. A recycled view gets the new key, so a late image for its
				// old item finds nothing.
				holder.thumbView.setTag(item.packageName);
				Drawable drawable = thumbLoader.loadDrawableWithResource(outerView.context, item.packageName,
						new LockThumbLoadCallback(this));
				// A null return shows the default thumb; a drawable delivered later through the
				// callback replaces it.
				if (drawable == null) {
					holder.thumbView.setImageResource(R.drawable.theme_default_thumb);
				} else {
					holder.thumbView.setImageDrawable(drawable);
				}
			} else {
				if (ThemeShopUtils.useDisplayName()) {
					holder.nameView.setText(module.getDisplayName());
				} else {
					holder.nameView.setText(module.getAlternateName());
				}
				if (outerView.selectedIndex == position) {
					holder.usingMask.setVisibility(View.VISIBLE);
				} else {
					holder.usingMask.setVisibility(View.INVISIBLE);
				}

				// For themeKey "a@b" and id "my lock" this gives BASE_DIR +
				// "a/b/my_lock/a/b/preview.jpg"; the theme key appears twice with @ turned into /.
				String path = new StringBuilder(String.valueOf(LauncherApp.BASE_DIR))
						.append(outerView.themeKey.replace("@", "/")).append("/")
						.append(module.getId().replace(" ", "_")).append("/")
						.append(outerView.themeKey.replace("@", "/")).append("/preview.jpg")
						.toString();
				holder.thumbView.setTag(path);
				Drawable drawable = thumbLoader.loadDrawableWithPath(path, module.getId(),
						new ThemeThumbLoadCallback(this));
				if (drawable == null) {
					holder.thumbView.setImageResource(R.drawable.theme_default_thumb);
				} else {
					holder.thumbView.setImageDrawable(drawable);
				}
			}
		}
		return convertView;
	}
}
