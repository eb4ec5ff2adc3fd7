/*
 * Base activity that shows locally installed themes as pages of a sliding gallery. In onCreate,
 * subclasses fill items through onDataReady before the layout is set. The activity then locates
 * the item requested by the launching intent, builds one page view per item and binds only the
 * current page and its neighbours. Thumbnails come from the static loadThumbnail, which keeps a
 * static cache of weak references keyed by themeId; the cache is created in onCreate and emptied
 * in onDestroy. A receiver for package removals is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.loader.ApkTheme;
import com.baidu.dx.personalize.theme.loader.BitmapUtils;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.loader.ThemeRegistry;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.ShopFileUtil;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.KitUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.baidu.dx.personalize.theme.assit.LiveWallpaperUtils;
import com.nd.hilauncherdev.theme.common.ThemeResourceHelper;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Base details activity for browsing locally installed items.
 */
public abstract class LocalManagerDetailActivity extends Activity {

	//
	// Model
	//

	protected List items = new ArrayList();

	/**
	 * In updateDeleteButton, the item whose themeId equals this (ignoring case) keeps its delete
	 * button hidden, and so does a type-3 item whose seriesNames contains it when it starts with
	 * "series#".
	 */
	protected String pkgName;

	//
	// Control
	//

	protected boolean fromLauncher = false;
	
	private boolean firstResume = true;

	//
	// UI
	//

	protected ImageView settingsView;

	protected TextView titleView;

	protected MySlideView2 gallery;

	Button useButton;
	protected Button actionButton;

	protected ImageView deleteButton;

	ImageView leftArrow;

	ImageView rightArrow;

	protected Context context;

	protected LayoutInflater inflater;

	protected String selectedPkg;

	protected ThemeExtras currentItem = null;

	/**
	 * Static, so every instance of the activity shares it, and each onCreate replaces it with a
	 * new empty map. Values are WeakReferences, so an entry can outlive its drawable, and
	 * loadThumbnail then reloads it.
	 */
	private static HashMap drawableCache;

	// for pkg change
	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		// The cache must exist before populateGallery below, because binding a page calls
		// loadThumbnail.
		drawableCache = new HashMap();

		// Read extras from the launching intent
		Intent intent = getIntent();
		fromLauncher = intent.getBooleanExtra("fromLauncher", false);
		// Extras are tried in order. The theme extra gets "#PANDORA" appended, e.g. "com.a.b"
		// becomes "com.a.b#PANDORA", and the lockscreen extra is read only when neither of the
		// first two is set.
		selectedPkg = intent.getStringExtra("extra_seleItem_PgkName");
		if (selectedPkg == null) {
			selectedPkg = intent.getStringExtra("Theme_details_selected_pkg");
			if (selectedPkg == null) {
				selectedPkg = intent.getStringExtra("LockScreen_details_selected_pkg");
			} else {
				selectedPkg = selectedPkg + "#PANDORA";
			}
		}

		inflater = LayoutInflater.from(this);

		// Setup UI.
		onDataReady();
		// onDataReady has just run, so items is filled before it is searched and turned into pages
		// below.
		setContentView(R.layout.localmaanger_details_layout);
		registerPackageReceiver();

		titleView = (TextView) findViewById(R.id.lockscreen_details_title);

		settingsView = (ImageView) findViewById(R.id.dynamic_wallpaper_settings);
		settingsView.setOnClickListener(new DetailActionClickListener(this));

		useButton = (Button) findViewById(R.id.lockscreen_details_use_btn);
		deleteButton = (ImageView) findViewById(R.id.lockscreen_delete);

		leftArrow = (ImageView) findViewById(R.id.lockscreen_details_left_arrow);
		rightArrow = (ImageView) findViewById(R.id.lockscreen_details_right_arrow);
		gallery = (MySlideView2) findViewById(R.id.lockscreen_details_gallery);

		if (selectedPkg != null) {
			int index = indexOfPkg(selectedPkg);
			// An id matching no item closes the activity, and the return skips attaching the
			// listeners.
			if (index == -1) {
				finish();
				return;
			}

			// Pages are bound around the index before the gallery moves to it.
			populateGallery(index);
			gallery.setCurrentPage(index);
		} else {
			populateGallery(0);
		}
		leftArrow.setOnClickListener(new PrevClickListener(this));
		rightArrow.setOnClickListener(new NextClickListener(this));
		gallery.setOnPageChangeListener(new PageChangeListener(this));
		gallery.setOnClickListener(new MoreClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		useButton.setOnClickListener(new ApplyClickListener(this));
	}

	/**
	 * Expects the gallery child at this position to be a DetailItemView. getItem returns null for
	 * type-0 items, and bindItem then shows the placeholder.
	 */
	public void bindItemAt(int position) {
		DetailItemView detailItemView = (DetailItemView) gallery.getChildAt(position);
		detailItemView.bindItem(getItem(position));
	}

	public void unbindItemAt(int position) {
		DetailItemView detailItemView = (DetailItemView) gallery.getChildAt(position);
		detailItemView.reset();
	}

	/**
	 * Resets and removes the old pages, then adds one view per item, binding only index-1, index
	 * and index+1. For example, index 3 of 10 binds pages 2, 3 and 4, index 0 binds pages 0 and 1,
	 * and an empty list adds nothing.
	 */
	private void populateGallery(int index) {
		clearItemViews();
		gallery.removeAllViews();
		int count = items.size();
		DetailItemView itemView;
		for (int i = 0; i < count; i++) {
			itemView = (DetailItemView) createItemView(gallery);
			gallery.addView(itemView);
			// only the current page and its neighbours get bound
			if (index > 0 && i == index - 1)
				bindItemAt(i);
			else if (index < items.size() - 1 && i == index + 1)
				bindItemAt(i);
			else if (index == i)
				bindItemAt(i);
		}
	}

	protected void openThemeShop() {
		Intent intent = new Intent();

		// When the main activity is alive, the shop opens in PersonalizeActivityGroup; otherwise
		// it opens the shop activity named by class. This detail activity finishes either way.
		if (ThemeShopV3LauncherExAPI.isMainActivityAlive(context)) {
			intent.setClass(this, PersonalizeActivityGroup.class);
		} else {
			intent.setClassName(this, "com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity");
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	private void registerPackageReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, and a filter with no data scheme would not
		// match them.
		intentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cleaner is only posted here, so it runs after this method has already emptied the
		// cache and unregistered the receiver.
		scheduleRefresh();
		clearDrawableCache();
		unregisterReceiver(packageReceiver); // for pkg change
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on each resume brings the buttons up to date with packages installed or
		// removed while the activity was away.
		refreshPage(gallery.getCurrentPage());
		if (firstResume) {
			firstResume = false;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void updateDeleteButton(int currentPosition) {
		// getItemType returns 1 in this class, so this branch only runs when a subclass overrides
		// it.
		if (getItemType(currentPosition) == 0) {
			deleteButton.setVisibility(View.GONE);
		} else {
			// Reads the gallery's current page rather than currentPosition; callers pass the
			// current page, except mid-drag, when the page being entered is passed and this
			// button keeps to the current page until the gallery turns.
			ThemeExtras theme = (ThemeExtras) items.get(gallery.getCurrentPage());
			// With pkgName empty or null, neither the settings nor the delete button is updated.
			if (theme != null && !TextUtils.isEmpty(pkgName)) {
				String item_id = ((ThemeExtras) items.get(gallery.getCurrentPage())).themeId;
				// Settings show only when the live wallpaper package is installed, the item has a
				// lockscreen wallpaper, and the item is not the default "0".
				if (PackageUtil.isPackageInstalled(this, KitUtil.LIVE_WALLPAPER_PACKAGE) && LiveWallpaperUtils
						.hasLockscreenWallpaper(item_id) && !"0".equals(item_id)) {
					settingsView.setVisibility(View.VISIBLE);
				} else {
					settingsView.setVisibility(View.GONE);
				}
				if (ThemeFileManager.isPandoraEntry(item_id)) {
					// Strips the suffix so the package can be queried, e.g. "com.a.b#PANDORA"
					// becomes "com.a.b". theme.themeId keeps its suffix for the checks below.
					item_id = item_id.substring(0, item_id.length() - "#PANDORA".length());
				}
				if (ThemeFileManager.isPackageInstalled(LauncherApp.getContext(), item_id)) {
					try {
						PackageInfo packageInfo = context.getPackageManager().getPackageInfo(item_id, 0);
						// system apps and updated system apps cannot be deleted
						if ((ApplicationInfo.FLAG_UPDATED_SYSTEM_APP & packageInfo.applicationInfo.flags) != 0
								|| (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
							deleteButton.setVisibility(View.GONE);
							return;
						}
					} catch (Exception e) {
						// A failed lookup is only logged, and the visibility rules below still
						// decide the button.
						e.printStackTrace();
					}
				}
				// Delete stays hidden for the default theme "0", for the item named by pkgName,
				// and for a type-3 item whose series list holds a "series#" pkgName. It is shown
				// for every other item.
				if ("0".equals(theme.themeId)
						|| pkgName.equalsIgnoreCase(theme.themeId)
						|| (!"0".equals(pkgName) && (3 == theme.type)
								&& pkgName.startsWith("series#") && theme.seriesNames
									.contains(pkgName))) {
					deleteButton.setVisibility(View.GONE);
				} else {
					deleteButton.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	protected void updateArrows(int currentPosition) {
		// Both arrows are shown first, then hidden at the ends. With a single item, position 0 is
		// also the last, so both are hidden.
		leftArrow.setVisibility(View.VISIBLE);
		rightArrow.setVisibility(View.VISIBLE);
		if (currentPosition == 0) {
			leftArrow.setVisibility(View.INVISIBLE);
		}
		if (currentPosition == (getItemCount() - 1)) {
			rightArrow.setVisibility(View.INVISIBLE);
		}
	}

	private void updateUseButton(int currentPosition) {
		useButton.setText(R.string.lockscreen_use_btn);
	}

	final void refreshPage(int currentPosition) {
		// A negative position, such as -1 for an empty gallery, updates nothing. Subclass hooks
		// run before the buttons are updated.
		if (currentPosition >= 0) {
			onItemSelected(currentPosition);
			updateArrows(currentPosition);
			onItemChanged(currentPosition);
			updateUseButton(currentPosition);
			updateDeleteButton(currentPosition);
		}
	}

	public void refreshGallery() {
		if (gallery != null) {
			int currentIndex = gallery.getCurrentPage();
			populateGallery(currentIndex);
			// Clamps to the last item after the list shrinks, e.g. page 5 with 4 items becomes 3.
			// An empty list gives -1, and then no page is set.
			if (currentIndex > getItemCount() - 1) {
				currentIndex = getItemCount() - 1;
			}
			if (currentIndex >= 0) {
				gallery.setCurrentPage(currentIndex);
				refreshPage(currentIndex);
			}
		}
	}

	protected abstract View createItemView(ViewGroup parent);

	protected abstract void setupViews();

	protected abstract void onItemSelected(int position);

	protected abstract void onPackageChanged(Intent intent);

	protected abstract void loadData();

	protected abstract void onItemChanged(int position);

	protected abstract void onDataReady();

	protected abstract void onDataCleared();

	private Handler handler = new Handler();

	public void scheduleRefresh() {
		// The Handler was created with the activity on its thread, so the cleaner runs after the
		// current message finishes.
		handler.post(new DetailViewCleaner(this));
	}

	public void clearItemViews() {
		int count = gallery.getChildCount();
		for (int i = 0; i < count; i++) {
			DetailItemView detailItemView = (DetailItemView) gallery
					.getChildAt(i);
			detailItemView.reset();
		}
	}

	/**
	 * Type-0 positions have no model and yield null.
	 */
	public ThemeExtras getItem(int position) {
		if (getItemType(position) == 0) {
			return null;
		} else {
			return (ThemeExtras) items.get(position);
		}
	}

	public int getItemType(int position) {
		return 1;
	}

	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * A linear search that compares themeId exactly. It returns the first match, or -1 if none.
	 */
	private int indexOfPkg(String pkg) {
		int index = 0;
		for (ThemeExtras theme : (List<ThemeExtras>) items) {
			if (pkg.equals(theme.themeId)) {
				return index;
			}
			index++;
		}
		return -1;
	}

	/**
	 * A cached drawable is returned while its weak reference still holds it. Id "0" uses the
	 * built-in default thumbnail, which is resized on every call and never cached. Otherwise the
	 * source depends on theme.type: 100 uses the installed APK theme, 0 tries preview0.b, then
	 * thumbnail.b, then a placeholder, 3 tries the series path, then thumbnail.b, then a
	 * placeholder, and other types read themeDir + id + ".b".
	 */
	public static Drawable loadThumbnail(ThemeExtras theme) {
		Drawable d = null;
		// A cleared reference leaves d null, so the type branches below reload the drawable and
		// overwrite the entry.
		if (drawableCache.containsKey(theme.themeId)) {
			d = (Drawable) ((WeakReference) drawableCache.get(theme.themeId)).get();
		} else if ("0".equals(theme.themeId)) {
			d = LauncherApp.getContext().getResources().getDrawable(R.drawable.theme_default_thumb);
			d = resizeDrawable(d, false);
		}

		if (d == null) {
			if (100 == theme.type) {
				ApkTheme apk = ThemeRegistry.getTheme(LauncherApp.getContext(), theme.themeId, false, false);
				// A theme the registry cannot find yields null and nothing is cached for it.
				if (apk == null) {
					d = null;
				} else {
					d = apk.loadDefaultDrawable(true);
					drawableCache.put(theme.themeId, new WeakReference(d));
				}
			} else if (theme.type == 0) {

				// For example, the data dir, then basePath, then "res/drawable/preview0.b".
				String preview0Path = LauncherApp.dataDir
						+ theme.basePath
						+ "res/drawable/"
						+ "preview0"
						+ ".b";

				try {
					d = loadDrawableFromPath(preview0Path, theme.themeId);
					if (d == null) {
						d = loadDrawableFromPath(LauncherApp.dataDir
								+ theme.basePath + "res/drawable/"
								+ "thumbnail" + ".b", theme.themeId);

					}
					if (d == null) {
						d = LauncherApp.getContext().getResources().getDrawable(R.drawable.theme_thumb_bg);
						// The placeholder's bitmap belongs to a resource drawable and is not
						// recycled, while a file-loaded bitmap is recycled once a different
						// resized copy replaces it.
						d = resizeDrawable(d, false);
					} else {
						d = resizeDrawable(d, true);
					}
					drawableCache.put(theme.themeId, new WeakReference(d));
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}

			} else if (theme.type == 3) {
				String seriesPath = ThemeActions.getThumbnailPath(theme.themeId, theme.type);
				try {
					d = loadDrawableFromPath(seriesPath, theme.themeId);
					if (d == null) {
						d = loadDrawableFromPath(LauncherApp.dataDir
								+ theme.basePath + "res/drawable/"
								+ "thumbnail"
								+ ".b", theme.themeId);
					}
					if (d == null) {
						d = LauncherApp.getContext().getResources()
								.getDrawable(R.drawable.theme_thumb_bg);
						d = resizeDrawable(d, false);
					} else {
						d = resizeDrawable(d, true);
					}
					drawableCache.put(theme.themeId, new WeakReference(d));
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			} else {
				String previewPath = ThemeShopUtils.themeDir + theme.themeId + ".b";
				try {
					d = loadDrawableFromPath(previewPath, theme.themeId);
					// This branch has no placeholder. A missing file passes null through
					// resizeDrawable, the cached reference holds null, and the next call reloads.
					d = resizeDrawable(d, true);
					drawableCache.put(theme.themeId, new WeakReference(d));
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}
		return d;
	}

	private static Drawable loadDrawableFromPath(String path, String themeId) {
		File file = new File(path);
		if (!file.exists()) {
			// A missing file asks ThemeResourceHelper to prepare it first; createFromPath still runs
			// either way and yields null if the file is still absent.
			ThemeResourceHelper.prepareThemeResources(ThemeShopUtils.getAppContext(), themeId);
		}
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromPath(path);
			// A file that decodes to null is deleted, so a later call finds it missing and asks
			// for it to be prepared again.
			if (drawable == null) {
				Log.e("AsyncImageLoader", "图片文件被损坏 null");
				ShopFileUtil.deleteFile(path);
			}
		} catch (OutOfMemoryError e) {
			// On running out of memory, the error is logged, a collection is requested and null is
			// returned.
			Log.e("AsyncImageLoader", "Out of memory", e);
			System.gc();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return drawable;
	}

	/**
	 * d must be a BitmapDrawable or the cast fails. The bitmap is fitted to the big preview size,
	 * and the original is recycled only when the caller asks and a distinct bitmap came back.
	 */
	public static Drawable resizeDrawable(Drawable d, boolean containsRecycle) {
		if (d == null) {
			return null;
		}
		BitmapDrawable bitmapDrawable = null;
		Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
		int w = ThemeFileManager.bigPreviewWidth;
		int h = ThemeFileManager.bigPreviewHeight;
		Bitmap resized = BitmapUtils.fitBitmap(LauncherApp.getContext(), bitmap, w, h,
				1);
		if (containsRecycle) {
			if (bitmap != null && bitmap != resized) {
				bitmap.recycle();
			}
		}
		bitmapDrawable = new BitmapDrawable(LauncherApp.getContext().getResources(),
				resized);
		return bitmapDrawable;
	}

	private static void clearDrawableCache() {
		if (drawableCache != null) {
			for (WeakReference reference : (Collection<WeakReference>) drawableCache.values()) {
				Drawable drawable = (Drawable) reference.get();
				if (drawable != null) {
					// Dropping the callback stops each live drawable from holding a reference to
					// the view it was drawn in.
					drawable.setCallback(null);
				}
			}
			drawableCache.clear();
		}
	}

}
