/*
 * Builds and caches the item views shown in the launcher's editing panel, a horizontally paged
 * strip whose pages hold widgets, shortcuts, placeholders, wallpaper or filter entries, themes,
 * and screen or particle effects. createItemView picks a builder from the item's class and the
 * page kind. Each builder reuses an inflated view from a per-kind weak map where allowed, fills in
 * title and icon, marks the entry matching the current setting as selected, and hands slow
 * thumbnails to background loaders. One selected view is tracked across touches and page changes,
 * and clearCaches drops the maps, the selection and all pages together.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.widget.DynamicWidgetInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.framework.view.RoundCornerDrawable;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.widget.WidgetPreviewFactory;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.edit.item.EditIndexedItem;
import com.nd.hilauncherdev.launcher.edit.item.EditItem;
import com.nd.hilauncherdev.launcher.edit.item.EditPlaceholderItem;
import com.nd.hilauncherdev.launcher.edit.item.EditShowMoreItem;
import com.nd.hilauncherdev.launcher.edit.item.EditWallpaperItem;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.wallpaper.locker.app.R;

import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 可左右滑动的View
 */
public class LauncherEditSlidingView extends CommonSlidingView {

    /**
     * Static, so it is shared by every instance and outlives any one of them until clearCaches
     * empties it; weak keys mean an entry may disappear once its key is no longer held elsewhere,
     * so each lookup has a rebuild path.
     */
    static WeakHashMap drawableCache = new WeakHashMap(); //缩略图缓存,key为路径或主题id

    /**
     * A value of -1 means the bundled wallpaper's bounds have not been read yet;
     * loadWallpaperDrawable fills both once per process.
     */
    private static int wallpaperWidth = -1;
    private static int wallpaperHeight = -1;

    /**
     * Keyed by the item's boxed index; clearCaches keeps only keys up to 8.
     */
    private WeakHashMap effectViewCache = new WeakHashMap(); //特效项view缓存
    private WeakHashMap boxedViewCache = new WeakHashMap(); //壁纸项view缓存
    private WeakHashMap themeViewCache = new WeakHashMap(); //主题项view缓存
    /**
     * Holds two key forms: "package@activity@key" for regular widgets and the plain index string
     * for special shortcuts.
     */
    private WeakHashMap widgetViewCache = new WeakHashMap(); //widget项view缓存
    private WeakHashMap widgetDrawableCache = new WeakHashMap(); //widget预览图缓存

    private LayoutInflater inflater;
    private PaintFlagsDrawFilter drawFilter; //绘制过滤器,处理UI抗锯齿

    /**
     * At most one view carries the selected state at a time; setSelectedView and clearSelection
     * keep it that way.
     */
    private View selectedView = null; //选中的view

    private boolean dirty = false;

    private int columnCount = 1; //选中主题项的索引
    private int scrollOffset = 0; //选中特效项的索引
    /**
     * Side length in dp applied to most item icons; converted to pixels on each use.
     */
    int itemSizeDp = 48;

    /**
     * When set, onTouchEvent swallows move events so dragging does not scroll the pages.
     */
    private boolean touchDisabled = false;

    private LauncherEditView editView;

    private int[] location = new int[2];

    public LauncherEditSlidingView(Context context) {
        super(context);
        initFilter();
    }

    public LauncherEditSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter();
    }

    public LauncherEditSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFilter();
    }

    public void setEditView(LauncherEditView e) {
        this.editView = e;
    }

    /**
     * 初始化UI过滤器
     */
    private void initFilter() {
        drawFilter = new PaintFlagsDrawFilter (0, Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * 初始化布局加载器
     */
    @Override
    protected void initChildViews(Context context){
        // createItemView and its builders inflate through this field, so it has to be set before
        // any item view is requested.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createItemView(SlidingPage page, int index) {
        View view = null;

        SlidingController item = (SlidingController) page.getItems().get(index);
        if (item instanceof WidgetItem && ((WidgetItem) item).getType() != 1000 && ((WidgetItem) item).getType() != 1006) {
            final WidgetItem widgetItem = (WidgetItem) item;
            // The composite key keeps views of different widgets apart even when they share a
            // package.
            String key = widgetItem.getPackageName() + "@" + widgetItem.getActivityName() + "@" + widgetItem.getKey();
            view = (View) this.widgetViewCache.get(key);
            if (view == null) {
                view = inflater.inflate(R.layout.launcher_edit_widget_item, this, false);

                this.widgetViewCache.put(key, view);
            }
            final TextView titleView = (TextView) view.findViewById(R.id.widget_title_view);

            view.setTag(R.id.launcher_edit_widget_down_item, widgetItem);
            // Falls back to the display name when the title is empty.
            titleView.setText(StringUtils.isAnyEmpty(new String[]{widgetItem.getTitle()}) ? widgetItem.getDisplayName()
                    : widgetItem.getTitle());

            final ImageView iv = (ImageView) view.findViewById(R.id.widget_image_view);
            Drawable drawable = widgetItem.getPreview();
            // Preview resolution order: the item's own preview, the per-view cache, an explicit
            // resource id, a drawable named in this app, a drawable from the widget's package, or
            // the dynamic widget's resource position; the icon is the last resort.
            if (drawable == null) {
                drawable = (Drawable) widgetDrawableCache.get(key);

                if (drawable == null) {
                    if (widgetItem.getPreviewResId() != -1) {
                        drawable = mContext.getResources().getDrawable(widgetItem.getPreviewResId());
                    } else if (widgetItem.getType() == 1004 && !StringUtils.isEmpty((CharSequence) widgetItem.getPreviewName())) {
                        try {
                            // getIdentifier yields 0 for an unknown name, which makes getDrawable
                            // throw, so the catch swaps in the loading drawable.
                            int drawableId = getContext().getResources().getIdentifier(widgetItem.getPreviewName(), "drawable", getContext().getPackageName());
                            drawable = mContext.getResources().getDrawable(drawableId);
                        } catch (Exception e) {
                            drawable = mContext.getResources().getDrawable(R.drawable.appwidget_loading);
                        }
                    } else if (widgetItem.getType() == 1002
                            && !StringUtils.isEmpty((CharSequence) widgetItem.getPackageName())) {
                        try {
                            WidgetPreviewFactory generater = new WidgetPreviewFactory(mContext,
                                    widgetItem.getPackageName(), false);
                            // Decoded at 300 by 300, the same size the type 1003 branch uses.
                            drawable = new BitmapDrawable(mContext.getResources(), BitmapUtils2.decodeScaledResource(generater.getResources(), generater.getIdentifier(widgetItem.getPreviewName(),"drawable"),300,300));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (widgetItem.getType() == 1003) {
                        final DynamicWidgetInfo dynamicWidgetInfo = (DynamicWidgetInfo) widgetItem;
                        try {
                            WidgetPreviewFactory generater = new WidgetPreviewFactory(mContext,
                                    dynamicWidgetInfo.getPackageName(), false);
                            drawable = new BitmapDrawable(mContext.getResources(), BitmapUtils2.decodeScaledResource(generater.getResources(), dynamicWidgetInfo.position, 300,300));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The result is stored whichever branch produced it, so later calls with the
                    // same key skip the resource lookups.
                    widgetDrawableCache.put(key, drawable);
                }
            }

            if (drawable == null) {
                drawable = widgetItem.getIcon();
            }

            iv.setImageDrawable(drawable);
        } else if (ShortcutListBuilder.isSpecialShortcut(item)) {
            // Special shortcuts get a simpler view with just icon and display name, cached by
            // position.
            view = createWidgetView(item, index);
        } else if (item instanceof EditPlaceholderItem) {//占位
            // Placeholders are inflated anew every time and never cached.
            view = createPlaceholderView(item);
        } else if (ShortcutListBuilder.isWallpaperOrFilter(page)) {
            view = createBoxedItemView(page, item, index);
        } else if (ShortcutListBuilder.isThemeItem(page)) {
            view = createThemeView(page, item, index);
        } else {
            view = createEffectView(page, item, index);
        }
        return view;
    }

    /**
     * 滚动到第一页
     */
    public void scrollToFirstPage() {
        this.scrollToPage(0);
    }

    /**
     * 滚动到指定的页
     * @param index 页索引
     */
    public void scrollToPage(int index){
        // Returns silently when there are no pages, so callers need not check first.
        if (null == pageList || pageList.size() == 0) return;

        // Resets the current page object to the first page, then records the index and scrolls;
        // for example, index 2 with a page width of 720 scrolls to x = 1440.
        currentPage = (SlidingPage) this.pageList.get(0);
        setCurrentIndex(index);
        int dx = pageWidth * index;
        scrollTo(dx, 0);
    }

    /**
     * 取消当前选中的view
     */
    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
    }

    /**
     * 选中的view
     * @param child 要选中的view
     */
    public void setSelectedView(View child) {
        // Reselecting the current view is a no-op; otherwise the previous one is deselected first.
        // child must not be null, since it is marked selected directly.
        if (selectedView != child) {
            clearSelection();
            selectedView = child;
            selectedView.setSelected(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Any touch that reaches the intercept step drops the highlight, so a selection only
        // survives until the user touches the strip again.
        clearSelection();
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 处理页变换请求
     */
    @Override
    protected void applyPendingPage() {
        super.applyPendingPage();

        // After a page change during editing, the first entry is highlighted when there is no
        // current page or it is the widget page.
        if (LauncherEditView.editingInProgress && (getCurrentPage() == null || "widget"
                .equals(getCurrentPage().getTag()))) {
            selectFirstItem();
        }
    }

    /**
     * 选中第一个项目
     */
    public void selectFirstItem() {
        if (getChildCount() == 0) {
            return;
        }

        // The first child is expected to be the page layout; its first child is the first item
        // view.
        final CommonLayout child = (CommonLayout) getChildAt(0);
        if (child.getChildCount() == 0) {
            return;
        }
        setSelectedView(child.getChildAt(0));
    }

    /**
     * 获取选中主题项的索引
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * 设置选中主题项的索引
     * @param columnCount 索引
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * 获取选中特效项的索引
     */
    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * 设置选中特效项的索引
     * @param scrollOffset 索引
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * Layers the bundled wallpaper beneath the preview already in the view, so the preview shows
     * on top of a wallpaper background; CENTER avoids stretching either layer.
     */
    void applyWallpaperBackground(ImageView imageView) {
        // The view's current size drives sampling, so this should run after layout; with a zero
        // size calcSampleSize returns -1 and the full-size resource is used.
        final Drawable wallpaperDrawable = loadWallpaperDrawable(
                imageView.getWidth(), imageView.getHeight());
        final Drawable previewDrawable = imageView.getDrawable();
        final Drawable[] array = new Drawable[2];
        array[0] = wallpaperDrawable;
        array[1] = previewDrawable;

        final LayerDrawable layerDrawable = new LayerDrawable(array);
        imageView.setImageDrawable(layerDrawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * Returns a downsampled wallpaper bitmap when the size allows, otherwise the resource drawable
     * itself; if memory runs out, a blank RGB_565 bitmap of the requested size stands in.
     */
    private Drawable loadWallpaperDrawable(final int nImgWidth,
                                           final int nImgHeight) {
        Drawable wallpaperDrawable = null;
        try {
            /**获取壁纸原始宽高*/
            if (wallpaperWidth < 0 || wallpaperHeight < 0) {
                final BitmapFactory.Options opt = new BitmapFactory.Options();
                // Reads only the image bounds, without decoding pixels, and only the first time.
                opt.inJustDecodeBounds = true;

                BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper, opt);

                wallpaperWidth = opt.outWidth;
                wallpaperHeight = opt.outHeight;
            }

            int nSampleSize = calcSampleSize(wallpaperWidth, wallpaperHeight, nImgWidth, nImgHeight);
            if (nSampleSize > 0) {
                final Bitmap bitmap = BitmapUtils2.decodeResource(getContext(), R.drawable.wallpaper, nSampleSize);
                if (bitmap != null) {
                    wallpaperDrawable = new BitmapDrawable(getResources(), bitmap);
                }
            }

            // Covers both an invalid requested size and a failed sampled decode.
            if (wallpaperDrawable == null) {
                wallpaperDrawable = getResources().getDrawable(R.drawable.wallpaper);
            }
        } catch (OutOfMemoryError e) {
            final Bitmap bitmap = Bitmap.createBitmap(nImgWidth, nImgHeight,
                    Bitmap.Config.RGB_565);
            wallpaperDrawable = new BitmapDrawable(getResources(), bitmap);
        }
        return wallpaperDrawable;
    }


    /**
     * 计算sampleSize
     *
     * @param nSrcW     被采样宽度
     * @param nSrcH     被采样高度
     * @param nReqWidth  目标宽度
     * @param nReqHeight 目标高度
     * @return 采样率,参数无效时为-1
     */
    private static int calcSampleSize(int nSrcW, int nSrcH, int nReqWidth, int nReqHeight) {
        // Any non-positive dimension makes the result -1, which the caller treats as "do not
        // sample".
        if (nSrcW <= 0 || nSrcH <= 0 || nReqWidth <= 0 || nReqHeight <= 0) {
            return -1;
        }

        int nSampleSize = 1;
        // Picks the smaller of the rounded width and height ratios so the decoded image stays at
        // least about the requested size. Example: source 1080x1920 and request 200x300 give
        // round(5.4)=5 and round(6.4)=6, so the sample size is 5; a source within the request
        // keeps 1.
        if (nSrcW > nReqWidth || nSrcH > nReqHeight) {
            int nSampleW = Math.round((float) nSrcW / nReqWidth);
            int nSampleH = Math.round((float) nSrcH / nReqHeight);
            nSampleSize = nSampleH < nSampleW ? nSampleH : nSampleW;
        }

        return nSampleSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // Move events are consumed while touch is disabled, so the superclass never sees them and
        // cannot scroll.
        if (touchDisabled && event.getAction() == MotionEvent.ACTION_MOVE) {
            result = true;
        } else {
            // On release the edit view's background bitmap is cleared and redrawn before normal
            // handling continues.
            if (event.getAction() == MotionEvent.ACTION_UP && editView != null) {
                editView.setBackgroundBitmap((Bitmap) null);
                editView.invalidate();
            }
            result = super.onTouchEvent(event);
        }
        return result;
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    /**
     * 清空缓存
     */
    public void clearCaches() {
        // Clears the shared static cache, so every instance loses its cached thumbnails.
        drawableCache.clear();

        try {
            // The keys are copied into an array first so removing entries does not disturb
            // iteration over the live key set; a non-Integer key would fail the array store and be
            // caught below.
            Integer[] keys = (Integer[]) effectViewCache.keySet().toArray(new Integer[0]);//先复制,取静态快照
            for (Integer index : keys) {
                if (index > 8) { //只保留索引不大于8的项
                    effectViewCache.remove(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boxedViewCache.clear();
        themeViewCache.clear();
        widgetViewCache.clear();
        widgetDrawableCache.clear();

        // The selection is cleared before pages are removed so no reference to a detached view
        // remains.
        clearSelection();
        removeAllPages();
    }

    private View createWidgetView(SlidingController item, int index) {
        View view;
        // The index-string key differs from the "@"-joined keys of regular widgets, so the two
        // forms do not collide in the shared map.
        view = (View) widgetViewCache
                .get(String.valueOf(index));
        if (view == null) {
            view = inflater.inflate(R.layout.launcher_edit_widget_item, this,
                    false);

            widgetViewCache.put(String.valueOf(index), view);
        }
        final WidgetItem widgetItem = (WidgetItem) item;
        final TextView titleView = (TextView) view
                .findViewById(R.id.widget_title_view);
        final ImageView iv = (ImageView) view
                .findViewById(R.id.widget_image_view);

        iv.setImageDrawable(widgetItem.getIcon());
        titleView.setText(widgetItem.getDisplayName());
        return view;
    }

    private View createPlaceholderView(SlidingController item) {
        View view;
        EditPlaceholderItem placeholderItem = (EditPlaceholderItem) item;
        view = inflater.inflate(R.layout.launcher_edit_widget_folder_item,
                this, false);

        TextView tv = (TextView) view
                .findViewById(R.id.sametype_widget_title_view);
        ImageView iv = (ImageView) view
                .findViewById(R.id.sametype_widget_image_view);
        tv.setText(placeholderItem.title);
        iv.setImageDrawable(placeholderItem.icon);
        return view;
    }

    /**
     * Reuses a cached view per index except for type 9, which is always inflated fresh, never
     * cached, and also skips the thumbnail cache below.
     */
    private View createBoxedItemView(SlidingPage page, SlidingController item, int index) {
        View view;

        final EditWallpaperItem editWallpaperItem = (EditWallpaperItem) item;
        final int settingType = editWallpaperItem.type;
        view = (View) boxedViewCache.get(index);
        if (view == null || settingType == 9) {
            view = inflater.inflate(R.layout.launcher_edit_item_boxed, this,
                    false);
            if (settingType != 9) {
                boxedViewCache
                        .put(index, view);
            }
        }

        view.setTag(item);

        final ImageView imageView = (ImageView) view
                .findViewById(R.id.item_image_view);
        // A recycled view may still carry an earlier background, so it is reset before filling.
        imageView.setBackgroundDrawable(null);

        final TextView textView = (TextView) view
                .findViewById(R.id.item_text_view);

        final ImageView selectView = (ImageView) view.findViewById(R.id.item_image_selected);
        // Hidden by default; only a type 4 entry with a live wallpaper running shows the selection
        // mark.
        selectView.setVisibility(View.INVISIBLE);

        textView.setText(editWallpaperItem.title);

        if (settingType == 4
                && DataChangeNotifier.isLiveWallpaperRunning(mContext)) { //选中了动态壁纸
            selectView.setVisibility(View.VISIBLE);
        }

        // These types show their title and a fixed-size icon from the item itself.
        if (settingType == 12 || settingType == 0 || settingType == 5 || settingType == 3
                || settingType == 4 || settingType == 6 || settingType == 7 || settingType == 8
                || settingType == 10 || settingType == 11 || settingType == 13) {
            textView.setVisibility(View.VISIBLE);

            imageView.setImageDrawable(editWallpaperItem.icon);
            textView.setText(editWallpaperItem.title);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = params.height = ScreenUtil.dipToPx(mContext, itemSizeDp);
            imageView.setLayoutParams(params);
        } else {
            // Of the types listed, only type 2 reaches here, since the others are handled above;
            // it keeps the text row but empties it, showing just the icon.
            if (settingType == 12 || settingType == 0 || settingType == 3 || settingType == 4
                    || settingType == 2 || settingType == 8
                    || settingType == 10 || settingType == 11) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("");

                imageView.setBackgroundDrawable(null);
                imageView.setImageDrawable(editWallpaperItem.icon);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = params.height = ScreenUtil.dipToPx(mContext, itemSizeDp);
                imageView.setLayoutParams(params);
            } else {
                // Every other type is a wallpaper thumbnail: the title is hidden and the image
                // gets fresh square layout params.
                textView.setVisibility(View.INVISIBLE);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.dipToPx(mContext, itemSizeDp),
                        ScreenUtil.dipToPx(mContext, itemSizeDp)));
                //先检查内存缓存中是否有图片，如果有则直接显示缓存图片
                EditWallpaperItem wallpaperItem = (EditWallpaperItem) item;

                // A cached thumbnail for the path is written back into the item and shown with
                // corners rounded to 9 dp; the cached value must be a BitmapDrawable for the cast
                // to hold.
                if (drawableCache.containsKey(wallpaperItem.path) && editWallpaperItem.type != 9) {
                    editWallpaperItem.icon = (Drawable) drawableCache.get(wallpaperItem.path);

                    RoundCornerDrawable roundDrawable = new RoundCornerDrawable(
                            ((BitmapDrawable) wallpaperItem.icon).getBitmap());
                    roundDrawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    roundDrawable.setCornerRadius(ScreenUtil.dipToPx(mContext, 9.0F));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageDrawable(roundDrawable);
                } else {
                    // Without a cached thumbnail, the default app icon shows while a background
                    // loader fetches the real image into this view.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setImageResource(android.R.drawable.sym_def_app_icon);
                    ExecutorUtils.execute(new ThumbnailLoader(this, wallpaperItem, imageView));
                }
            }
        }

        return view;
    }

    /**
     * 刷新选中状态
     * @param page 当前页
     */
    public void updateSelectionState(SlidingPage page) {
        // Refreshes only the live-wallpaper mark; every item on the page must be an
        // EditWallpaperItem for the cast to succeed.
        List items = page.getItems();
        if (items != null) {
            int i = 0;
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                SlidingController controller = (SlidingController) iterator.next();
                EditWallpaperItem item = (EditWallpaperItem) controller;

                // The counter advances only for items that are not type 4, so a type 4 item uses
                // the child at the count of preceding non-type-4 items; for types [0, 4], the type
                // 4 item maps to child 1.
                if (item.type == 4) {
                    View view = getChildAt(i);
                    boolean isSelect = DataChangeNotifier.isLiveWallpaperRunning(mContext);
                    ImageView selectView = (ImageView) view.findViewById(R.id.item_image_selected);
                    if (isSelect) {
                        selectView.setVisibility(View.VISIBLE);
                    } else {
                        selectView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Theme entries are cached per index. Types 1 and 3 show their own icon, types 2 and 5 get a
     * default thumbnail when the icon is missing, and every other type is a real theme whose
     * selection, series badge and thumbnail depend on the current theme.
     */
    private View createThemeView(SlidingPage page, SlidingController item, int index) {
        View view;
        EditShowMoreItem wallpaperItem = (EditShowMoreItem) item;
        view = (View) themeViewCache.get(index);
        if (view == null) {
            view = inflater.inflate(R.layout.launcher_edit_item_boxed, this,
                    false);

            themeViewCache.put(index, view);
        }

        view.setTag(item);

        ImageView imageView = (ImageView) view
                .findViewById(R.id.item_image_view);
        TextView textView = (TextView) view.findViewById(R.id.item_text_view);
        final ImageView selectView = (ImageView) view.findViewById(R.id.item_image_selected);
        final ImageView seriesView = (ImageView) view.findViewById(R.id.item_image_series);
        selectView.setVisibility(View.INVISIBLE);
        
        textView.setText(wallpaperItem.title);

        int settingType = wallpaperItem.type;
        if (settingType == 1 || settingType == 3) {
            textView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(wallpaperItem.icon);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = params.height = ScreenUtil.dipToPx(mContext, itemSizeDp);
            imageView.setLayoutParams(params);
        } else {
            // Type 1 is already taken above, so only types 2 and 5 arrive here.
            if (settingType == 1
                    || settingType == 2
                    || settingType == 5) {
                textView.setVisibility(View.VISIBLE);
                if (wallpaperItem.icon == null) {
                    // Type 5 falls back to the recommendation preview; type 2 falls back to the
                    // default theme thumbnail.
                    if (wallpaperItem.type == 5) {
                        wallpaperItem.icon = mContext.getResources().getDrawable(R.drawable.theme_recommend_thumb_preview);
                    } else {
                        wallpaperItem.icon = mContext.getResources().getDrawable(R.drawable.theme_default_thumb);
                    }

                }
                imageView.setImageDrawable(wallpaperItem.icon);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = params.height = ScreenUtil.dipToPx(mContext, itemSizeDp);
                imageView.setLayoutParams(params);
                    
            } else {
                textView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(wallpaperItem.icon);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = params.height = ScreenUtil.dipToPx(mContext, itemSizeDp);
                imageView.setLayoutParams(params);
                
                final EditShowMoreItem showMoreItem = (EditShowMoreItem) item;
                final String id = showMoreItem.sortKey;
                final String curThemeId = ThemeConfig.getInstance(mContext).getCurrentThemeId();
                // An entry is selected when its sort key matches the current theme id ignoring
                // case, or, for a non-"0" current id starting with "series#", when the entry has
                // count 3 and its label contains that id.
                if (curThemeId.equalsIgnoreCase(id)
                        || (!"0".equals(curThemeId)
                                && 3 == showMoreItem.count
                                && curThemeId.startsWith("series#") && showMoreItem.label
                                    .contains(curThemeId))) {// 选中
                    // Records the selected theme's position for later reads through
                    // getColumnCount.
                    setColumnCount(index);
                    Log.e("主题", "可见currentThemeId:" + curThemeId + ",themeId:" + id);
                    selectView.setVisibility(View.VISIBLE);
                } else {// 非选中
                    selectView.setVisibility(View.INVISIBLE);
                    Log.e("主题", "不可见currentThemeId:" + curThemeId + ",themeId:" + id);
                }

                // A count of 3 marks a series entry and shows the series badge.
                if (3 == showMoreItem.count) {
                    seriesView.setVisibility(View.VISIBLE);
                } else {
                    seriesView.setVisibility(View.INVISIBLE);
                }

                // Thumbnails are cached by theme id; on a miss the default thumbnail shows while a
                // loader receives the view, its params and the placeholder drawable.
                if (drawableCache.containsKey(id)) {
                    wallpaperItem.icon = (Drawable) drawableCache.get(id);
                    imageView.setImageDrawable(showMoreItem.icon);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.theme_default_thumb);
                    imageView.setImageDrawable(drawable);
                    // 默认主题不异步加载预览图
                    if (!"0".equals(showMoreItem.sortKey)) {
                        ExecutorUtils.execute(new ThemeThumbLoader(this, showMoreItem,
                                params, drawable, id, imageView, textView));
                    }
                }
            }
        }
        return view;
    }

    private View createEffectView(SlidingPage page, SlidingController item, int index) {
        View view;
        EditItem editItem = (EditItem) item;
        // Views for the page tagged "effect" are always inflated fresh; other effect pages reuse a
        // view per index.
        if ("effect".equals(page.getTag())) {
            view = inflater.inflate(R.layout.launcher_edit_item_boxed, this, false);
        } else {
            view = (View) effectViewCache.get(index);
            if (view == null) {
                view = inflater.inflate(R.layout.launcher_edit_item_boxed, this, false);
                effectViewCache.put(index, view);
            }
        }

        view.setTag(item);
        final ImageView imageView = (ImageView) view.findViewById(R.id.item_image_view);
        final TextView textView = (TextView) view.findViewById(R.id.item_text_view);

        final ImageView selectView = (ImageView) view.findViewById(R.id.item_image_selected);
        selectView.setVisibility(View.INVISIBLE);
        textView.setText(editItem.title);

        textView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(editItem.icon);
        // The page tag must not be null here, as it is dereferenced directly; only pages other
        // than "effect" get the fixed icon size.
        if (!page.getTag().equals("effect")) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = params.height = ScreenUtil.dipToPx(mContext, itemSizeDp);
            imageView.setLayoutParams(params);
        }

        // The entry matching the stored screen effect is marked, and its position is recorded
        // through setScrollOffset.
        if (page.getTag().equals("slide_screen_effect") || page.getTag().equals("effect")) {
            if (LauncherSettings.getInstance2().getScreenEffects() == editItem.type) {
                setScrollOffset(index);
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.INVISIBLE);
            }
        } else if (page.getTag().equals("particle_screen_effect")) {
            final EditIndexedItem indexItem = (EditIndexedItem) item;
            // A particle item tagged "0" is matched by its type against the particle effect
            // setting; any other tag is a particle theme id, matched against the stored theme id,
            // and its icon is loaded in the background.
            if ("0".equals(indexItem.getTag())) {
                if (LauncherSettings.getInstance2().getParticleEffect() == editItem.type) {
                    setScrollOffset(index);
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (LauncherSettings.getInstance2().getParticleThemeId().equals(indexItem.getTag())) {
                    setScrollOffset(index);
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.INVISIBLE);
                }
                ExecutorUtils.execute(new EffectIconLoader(this, indexItem, imageView));
            }
        }
        return view;
    }

}
