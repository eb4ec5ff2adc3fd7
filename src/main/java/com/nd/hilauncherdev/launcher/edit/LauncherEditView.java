/*
 * Runs the launcher's bottom edit panel. Tab buttons and a title bar choose what the sliding grid
 * shows: add entries, wallpapers, themes, effects, filters, shortcut lists, widgets or the widgets
 * of one system package. Taps on grid items switch tabs, page in more items, start activities or
 * services, or fly an icon copy onto the current workspace screen. Most grids are written into one
 * shared SlidingPageModel, mainAdapter, which each builder clears, resizes and retags before
 * refreshSliderPages re-lays the single page. setLauncher, setDockbar and setLineLightBar must be
 * called before the panel is shown or hidden, because those paths dereference the launcher, dock
 * and light bar.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.baidu.dx.personalize.theme.assit.LiveWallpaperUtils;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.DrawerWidgetManager;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetInfo;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetManager;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.dxwidget.DXLauncherWidgetHost;
import com.nd.hilauncherdev.dxwidget.DXWidgetProviderInfo;
import com.nd.hilauncherdev.dxwidget.model.DXWidgetBinding;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.crop.CropHelper;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.DragViewFactory;
import com.nd.hilauncherdev.launcher.DrawerItemConverter;
import com.nd.hilauncherdev.launcher.FavoritesDbHelper;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherCellFinder;
import com.nd.hilauncherdev.launcher.LauncherDbUtils;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.edit.source.EditItems;
import com.nd.hilauncherdev.launcher.edit.item.EditIndexedItem;
import com.nd.hilauncherdev.launcher.edit.item.EditItem;
import com.nd.hilauncherdev.launcher.edit.item.EditItemType;
import com.nd.hilauncherdev.launcher.edit.item.EditModeAddItem;
import com.nd.hilauncherdev.launcher.edit.item.EditSelectableItem;
import com.nd.hilauncherdev.launcher.edit.item.EditShowMoreItem;
import com.nd.hilauncherdev.launcher.edit.item.EditSimpleItem;
import com.nd.hilauncherdev.launcher.edit.item.EditWallpaperItem;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseLineLightBar;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconLayoutCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconLayoutEntry;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;
import com.nd.hilauncherdev.wallpaper.autochange.WallpaperSettingActivity;
import com.nd.hilauncherdev.wallpaper.photowallpaper.PhotoWallpaperActivity;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Inflated from layout: onFinishInflate binds the child views, and the launcher, dock and light
 * bar are injected afterwards through setters. It acts as the item-click listener of its own
 * sliding view, so every tap on a grid cell arrives in onItemClick.
 */
public class LauncherEditView extends RelativeLayout implements OnSlideStartListener {
    private static final String TAG = "LauncherEditView";

    /**
     * Tab keys passed to showTab and showTitledTab and stored as adapter tags; setTopTitle maps
     * most of them to string resources for the top button.
     */
    private static final String TAB_TITLE_SLIDE_EFFECT = "slide_screen_effect";
    private static final String TAB_TITLE_PARTICLE_EFFECT = "particle_screen_effect";
    private static final String TAB_TITLE_MYPHONE = "myphone";
    private static final String TAB_TITLE_FILTER = "filter";
    private static final String TAB_TITLE_SHORTCUT91 = "shortcut91";
    private static final String TAB_TITLE_FOLDER = "folder";
    private static final String TAB_TITLE_APP = "app";
    private static final String TAB_TITLE_WIDGET = "widget";
    private static final String TAB_TITLE_WIDGET_CATEGORY = "widget_category";
    private static final String TAB_TITLE_DX_PANDA_WIDGET = "dx_panda_widget";
    private static final String TAB_TITLE_WIDGET_SYSTEM = "widget_system";
    private static final String TAB_TITLE_WIDGET_SYSTEM_CONTENT = "widget_system_content";
    private static final String TAB_TITLE_THEME = "theme";
    private static final String TAB_TITLE_WALLPAPER = "wallpaper";
    private static final String TAB_TITLE_ADD = "add";
    private static final String TAB_TITLE_EFFECT = "effect"; // 特效

    public static List sharedList = new ArrayList();

    /**
     * Static flag that hideEditor and showMainView reset to false; nothing in this class sets it
     * to true.
     */
    public static boolean editingInProgress = false;

    private LinearLayout widgetTopLayout;
    /**
     * Wallpaper-apply progress dialog; onItemClick starts an apply only while this is null, so a
     * second tap cannot launch another apply while one dialog exists.
     */
    ProgressDialog applyDialog;
    /**
     * Folder that toggleItemInFolder adds icons to or removes them from; when it is null a tap
     * only marks the item as selected.
     */
    FolderIconTextView folderIcon;
    private CheckedTextView topButton;

    /**
     * List handed to the mainAdapter constructor in initAdapters; cleared along with the other
     * lists by clearAllItems.
     */
    private List mainItems = new ArrayList();
    /**
     * Full wallpaper list. The visible page holds only a prefix of it plus a trailing show-more
     * entry, and the show-more handler copies the next slice from here.
     */
    private List wallpaperItems = new ArrayList();
    /**
     * Full theme list, paged the same way as wallpaperItems; cleared when the panel becomes GONE
     * and again by clearAllItems.
     */
    private List themeItems = new ArrayList();
    /**
     * Full filter list; the index-3 branch of onItemClick pages further entries out of it in steps
     * of 8.
     */
    private List filterItems = new ArrayList();
    /**
     * Guard for dropShortcut and dropByName: while true they return false without placing
     * anything, so a deferred placement cannot overlap a new one.
     */
    boolean dropInProgress = false;
    private Rect bounds = new Rect();
    /**
     * onItemClick ignores every tap while this is false. Drop paths clear it before animating, and
     * it is restored directly or by setInputEnabledAfter.
     */
    private boolean inputEnabled = true;

    /** Set while the content of a single system widget package is shown. */
    private boolean widgetSystemMode = false;
    List cachedItems = new ArrayList();
    /**
     * Widget list shared by buildWidgetItems and buildPandaWidgetItems. Whichever of the two runs
     * while it is empty fills it, and the other reuses those contents until clearAllItems empties
     * it.
     */
    ArrayList widgetItems = new ArrayList();
    /**
     * One entry per widget-providing package, loaded once by buildSystemWidgetItems and kept until
     * clearAllItems.
     */
    ArrayList systemWidgetItems = new ArrayList();
    /**
     * Page index ("book") recorded when a package's widget content is opened, so onTopButtonClick
     * can return to the same page of the package list.
     */
    private int pendingPosition = -1;

    private ShortcutListBuilder shortcutProvider;
    /**
     * View and DX binding saved before a widget configure activity starts; handleWidgetConfigured
     * drops the widget from this view once the activity reports success.
     */
    private View pendingView;
    private DXWidgetBinding pendingDxWidget;
    public LinearLayout topLayout;
    /**
     * Built once by buildAddItems and then returned unchanged on every later call.
     */
    private SlidingPageModel addAdapter;
    private SlidingPageModel mainAdapter;
    /**
     * Built once by buildEffectItems and reused, like addAdapter.
     */
    private SlidingPageModel effectAdapter;
    /**
     * Pixel size of app_icon_size, read in initAdapters; the builders pass multiples of it (1.5x,
     * 2x, 4x) to the shared adapter.
     */
    private int iconSize;
    Launcher launcher;

    private BaseMagicDockbar dockbar;
    private BaseLineLightBar lineLightBar;
    private LinearLayout progressWrapper;
    private ProgressBar progressBar;
    CheckedTextView addButton;
    CheckedTextView wallpaperButton;
    CheckedTextView themeButton;
    CheckedTextView effectButton;

    private CommonLightbar lightbar;

    LauncherEditSlidingView slidingView;

    private View contentArea;
    /**
     * Drawn in onDraw, scaled into the bounds rect, after the normal view drawing.
     */
    private Bitmap backgroundBitmap;
    /**
     * Grid sizes read from integer resources in onFinishInflate: cellCol and cellRow for icon
     * grids, widgetCellCol and widgetCellRow for the widget tab.
     */
    private int cellCol;

    private int cellRow;
    private int widgetCellCol;

    private int widgetCellRow;

    private ImageView widgetBackButton;

    /**
     * Click handlers for the widget title bar and the four tab buttons, plus a receiver that is
     * registered only while the view is attached to a window.
     */
    View.OnClickListener widgetClickListener = new EditViewClickListener(this);
    private View.OnClickListener tabClickListener = new EditModeClickListener(this);
    private BroadcastReceiver finishReceiver = new WallpaperFinishReceiver(this);

    public LauncherEditView(Context context) {
        super(context);
    }

    public LauncherEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LinearLayout getWidgetTopLayout() {
        return widgetTopLayout;
    }

    /**
     * Order matters: initLightbar must run before the sliding view gets it as secondary indicator,
     * resetTabs needs contentArea and slidingView already looked up, and initAdapters needs the
     * grid sizes read just before it.
     */
    @Override
    protected void onFinishInflate() {
        addButton = (CheckedTextView) findViewById(R.id.launcher_edit_add_btn);
        wallpaperButton = (CheckedTextView) findViewById(R.id.launcher_edit_wallpaper_btn);
        themeButton = (CheckedTextView) findViewById(R.id.launcher_edit_theme_btn);
        effectButton = (CheckedTextView) findViewById(R.id.launcher_edit_effect_btn);
        effectButton.setTag("editor_tab_effect");

        initLightbar(mContext);

        slidingView = (LauncherEditSlidingView) findViewById(R.id.launcher_edit_sliding_view);
        // Looping is turned off so that swiping past the last page does not wrap around to the
        // first.
        slidingView.setLoopEnabled(false);
        slidingView.setSecondaryIndicator(lightbar);
        // This view receives item clicks; the sliding view also gets a back reference to it.
        slidingView.setOnItemClickListener(this);
        slidingView.setEditView(this);

        topLayout = (LinearLayout) findViewById(R.id.launcher_edit_top_layout);
        widgetTopLayout = (LinearLayout) findViewById(R.id.launcher_edit_widget_top_layout);
        progressWrapper = (LinearLayout) findViewById(R.id.circleProgressBarWrapper);
        progressBar = (ProgressBar) findViewById(R.id.circleProgressBar);
        topButton = (CheckedTextView) findViewById(R.id.launcher_edit_widget_top_btn);
        widgetBackButton = (ImageView) findViewById(R.id.launcher_edit_widget_back_btn);
        contentArea = findViewById(R.id.content_area);
        widgetTopLayout.setOnClickListener(widgetClickListener);
        addButton.setOnClickListener(tabClickListener);
        wallpaperButton.setOnClickListener(tabClickListener);
        themeButton.setOnClickListener(tabClickListener);
        effectButton.setOnClickListener(tabClickListener);
        cellCol = mContext.getResources().getInteger(R.integer.launcher_edit_cell_col);
        cellRow = mContext.getResources().getInteger(R.integer.launcher_edit_cell_row);
        widgetCellCol = mContext.getResources().getInteger(R.integer.launcher_edit_widget_cell_col);
        widgetCellRow = mContext.getResources().getInteger(R.integer.launcher_edit_widget_cell_row);
        // Leaves the four tab buttons unchecked and the content area visible before any tab has
        // been chosen.
        resetTabs();
        initAdapters();
    }

    /**
     * Shows the shortcut91 title and replaces the grid with that shortcut list; reached from the
     * add tab's type-3 entry.
     */
    private void addShortcut91() {
        showTitledTab(TAB_TITLE_SHORTCUT91);
        showTypedItem(EditItemType.SHORTCUT91);
    }

    private void addMyphone() {
        showTitledTab(TAB_TITLE_MYPHONE);
        showTypedItem(EditItemType.MYPHONE);
    }

    /**
     * Handles the three states of the page list (null, empty, filled) so that afterwards it holds
     * exactly one page built for the type. refreshSliderPages then re-lays it and returns to page
     * 0.
     */
    public void showTypedItem(EditItemType type) {
        topButton.setChecked(true);

        if (slidingView.getPages() == null) {
            List slidingPages = new ArrayList();
            slidingPages.add(buildItemsForType(type));
            slidingView.setPages(slidingPages);
        } else if (slidingView.getPages().size() == 0) {
            slidingView.getPages().add(buildItemsForType(type));
        } else {
            slidingView.getPages().clear();
            slidingView.getPages().add(buildItemsForType(type));
        }

        refreshSliderPages();
    }

    /**
     * Unlike showTypedItem, this runs resetTabs after the title switch, so the tab buttons are
     * unchecked while the widget grid is shown.
     */
    public void showWidgets() {
        showTitledTab(TAB_TITLE_WIDGET);

        resetTabs();

        if (slidingView.getPages() == null) {
            List sp = new ArrayList();
            sp.add(buildWidgetItems());
            slidingView.setPages(sp);
        } else if (slidingView.getPages().size() == 0) {
            slidingView.getPages().add(buildWidgetItems());
        } else {
            slidingView.getPages().clear();
            slidingView.getPages().add(buildWidgetItems());
        }
        // Passing the same list back to setPages makes the sliding view lay its pages out again.
        slidingView.setPages(slidingView.getPages());
        slidingView.scrollToFirstPage();
        lightbar.select(0);
    }

    /**
     * Also hides the launcher's mask view when a launcher has been set; the null check lets this
     * run from onFinishInflate, before setLauncher.
     */
    private void resetTabs() {
        contentArea.setVisibility(VISIBLE);
        if (launcher != null) {
            launcher.getMaskView().setVisibility(GONE);
        }
        slidingView.invalidateLayout();

        addButton.setChecked(false);
        wallpaperButton.setChecked(false);
        themeButton.setChecked(false);
        effectButton.setChecked(false);
    }

    /**
     * Installs an empty, non-null page list. The showXTab methods call getPages().clear() without
     * a null check, so this list has to exist first.
     */
    private void initAdapters() {
        List test = new ArrayList();
        slidingView.setPages(test);
        iconSize = mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        mainAdapter = new SlidingPageModel(iconSize, iconSize, cellCol, cellRow, mainItems);
    }

    /**
     * Each of these tab methods restores the main title row, unchecks all tabs, checks its own
     * button and swaps in a single page built for that tab.
     */
    final void showAddTab() {
        showMainView();

        resetTabs();
        addButton.setChecked(true);
        slidingView.getPages().clear();
        slidingView.getPages().add(buildAddItems());
        refreshSliderPages();
    }

    final void showWallpaperTab() {
        showMainView();
        resetTabs();
        wallpaperButton.setChecked(true);
        slidingView.getPages().clear();
        slidingView.getPages().add(buildWallpaperItems());
        refreshSliderPages();
    }

    final void showThemeTab() {
        showMainView();
        resetTabs();
        themeButton.setChecked(true);
        // Default themes are initialised before the theme list is read, so buildThemeItems sees
        // them.
        ThemeDao.initDefaultThemes(launcher);
        slidingView.getPages().clear();
        slidingView.getPages().add(buildThemeItems());
        refreshSliderPages();
    }

    final void showEffectTab() {
        showMainView();

        resetTabs();
        effectButton.setChecked(true);
        slidingView.getPages().clear();
        SlidingPage slidingPage = buildEffectItems();
        slidingView.getPages().add(slidingPage);
        refreshSliderPages();
    }

    /**
     * Switches to the slide-effect title and fills the shared adapter with the effect list; the
     * current effect is read in the loop, and the page is then re-laid from the start.
     */
    private void showSlideEffect() {
        showTitledTab(TAB_TITLE_SLIDE_EFFECT);
        resetTabs();
        slidingView.getPages().clear();
        SlidingPage slidingPage = buildSlideEffectItems();
        slidingView.getPages().add(slidingPage);
        int size = slidingPage.getItems().size();
        for (int i = 0; i < size; i++) {
            EditItem editItem = (EditItem) slidingPage.getItems().get(i);
            if (LauncherSettings.getInstance2().getScreenEffects() == editItem.type) {
                break;
            }
        }

        refreshSliderPages();
    }

    private void showFilter() {
        showTitledTab(TAB_TITLE_FILTER);
        resetTabs();
        slidingView.getPages().clear();
        SlidingPage slidingPage = buildFilterItems();
        slidingView.getPages().add(slidingPage);
        refreshSliderPages();
    }

    private void showDxPandaWidget() {
        showTitledTab(TAB_TITLE_DX_PANDA_WIDGET);
        resetTabs();
        slidingView.getPages().clear();
        SlidingPage slidingPage = buildPandaWidgetItems();
        slidingView.getPages().add(slidingPage);
        refreshSliderPages();
    }

    /**
     * Items come from EditItems.getEditItems; cells use twice the icon size and the normal edit
     * grid's column and row counts.
     */
    private SlidingPage buildAddItems() {
        if (addAdapter != null) {
            return addAdapter;
        }

        List items = new ArrayList();
        items.addAll(EditItems.getEditItems(mContext));
        int iconDimension = mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        addAdapter = new SlidingPageModel(iconDimension * 2, iconDimension * 2, mContext.getResources().getInteger(
                R.integer.launcher_edit_cell_col), mContext.getResources().getInteger(R.integer.launcher_edit_cell_row), items);
        addAdapter.setTag(TAB_TITLE_ADD);
        return addAdapter;
    }

    /**
     * Reconfigures the shared mainAdapter and fills it with up to 15 wallpapers, plus a show-more
     * entry when some remain. For example, 20 wallpapers give 15 items plus show-more, 16 give all
     * 16 with no show-more, and 17 give 15 plus show-more.
     */
    private SlidingPage buildWallpaperItems() {
        mainAdapter.setItemCount(iconSize * 2);
        mainAdapter.setItemOffset(iconSize * 2);
        mainAdapter.setColumns(cellCol);
        mainAdapter.setRows(cellRow);

        mainAdapter.getItems().clear();

        wallpaperItems.clear();
        wallpaperItems.addAll(EditItems.getImageItems(mContext));
        List temp = mainAdapter.getItems();
        temp.addAll(wallpaperItems.subList(0, wallpaperItems.size() > 16 ? 15 : wallpaperItems.size()));
        // temp now holds only the copied prefix, so a larger full list means there is more to page
        // in.
        if (wallpaperItems.size() > temp.size()) {
            temp.add(EditWallpaperItem.createWallpaperShowMore(mContext));
        }

        mainAdapter.setTag(TAB_TITLE_WALLPAPER);
        return mainAdapter;
    }

    /**
     * Same prefix rule as buildWallpaperItems, but for themes, with an EditShowMoreItem as the
     * trailing entry.
     */
    private SlidingPage buildThemeItems() {
        mainAdapter.setItemCount(iconSize * 2);
        mainAdapter.setItemOffset(iconSize * 2);
        mainAdapter.setColumns(cellCol);
        mainAdapter.setRows(cellRow);

        mainAdapter.getItems().clear();

        themeItems.clear();
        themeItems.addAll(EditItems.getThemeItems(mContext));
        List temp = mainAdapter.getItems();

        temp.addAll(themeItems.subList(0, themeItems.size() > 16 ? 15 : themeItems.size()));
        if (themeItems.size() > temp.size()) {
            temp.add(EditShowMoreItem.createShowMore(mContext));
        }

        mainAdapter.setTag(TAB_TITLE_THEME);
        return mainAdapter;
    }

    /**
     * Cached like addAdapter. Its cells are four times the icon size, larger than those of the
     * slide-effect page built from the same source.
     */
    private SlidingPage buildEffectItems() {
        if (effectAdapter != null) {
            return effectAdapter;
        }
        List items = new ArrayList();
        items.addAll(EditItems.getEffectItems(mContext));
        effectAdapter = new SlidingPageModel(iconSize * 4, iconSize * 4, cellCol, cellRow, items);
        effectAdapter.setTag(TAB_TITLE_EFFECT);
        return effectAdapter;
    }

    /**
     * Loads the same effect list as the effect tab into the shared adapter, tagged as slide
     * effect.
     */
    private SlidingPage buildSlideEffectItems() {
        mainAdapter.setItemCount(iconSize * 2);
        mainAdapter.setItemOffset(iconSize * 2);
        mainAdapter.setColumns(cellCol);
        mainAdapter.setRows(cellRow);

        mainAdapter.getItems().clear();
        mainAdapter.getItems().addAll(EditItems.getEffectItems(mContext));
        mainAdapter.setTag(TAB_TITLE_SLIDE_EFFECT);

        return mainAdapter;
    }

    /**
     * The filter list is kept in filterItems and copied whole into the page; the index-3 paging
     * branch later reads from filterItems.
     */
    private SlidingPage buildFilterItems() {
        mainAdapter.setItemCount(iconSize * 2);
        mainAdapter.setItemOffset(iconSize * 2);
        mainAdapter.setColumns(cellCol);
        mainAdapter.setRows(cellRow);

        mainAdapter.getItems().clear();
        filterItems.clear();
        filterItems.addAll(EditItems.getExtraItems(mContext));
        mainAdapter.getItems().addAll(filterItems);
        mainAdapter.setTag(TAB_TITLE_FILTER);

        return mainAdapter;
    }

    /**
     * Normal and selected dot drawables for the page indicator.
     */
    private void initLightbar(Context context) {
        lightbar = (CommonLightbar) findViewById(R.id.launcher_edit_lightbar);
        lightbar.setNormalDrawable(context.getResources().getDrawable(R.drawable.launcher_light_point_normal));
        lightbar.setSelectedDrawable(context.getResources().getDrawable(R.drawable.launcher_light_point_selected));
    }

    /**
     * Plays the push-in animation only when the panel is not already visible; the tab name goes to
     * the animation listener.
     */
    public void animateIn(final String tab) {
        if (getVisibility() != View.VISIBLE) {
            Animation inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
            inAnimation.setAnimationListener(new ShowTabAnimationListener(this, tab));
            startAnimation(inAnimation);
        }
    }

    /**
     * Plays the push-out animation when visible. Otherwise no animation runs, so the dock and
     * light bar are restored right away.
     */
    public void animateOut() {
        if (getVisibility() == View.VISIBLE) {
            Animation outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
            outAnimation.setAnimationListener(new PanelHideListener(this));
            startAnimation(outAnimation);
        } else {
            dockbar.setVisibility(View.VISIBLE);
            lineLightBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the panel visible, collapses an empty folder being filled, hides the dock and light
     * bar, then dispatches on the tab key; any key not listed falls through to the widget tab.
     */
    public void showTab(String tabName) {
        this.setVisibility(View.VISIBLE);
        animateFolderClose();
        dockbar.setVisibility(View.GONE);
        lineLightBar.setVisibility(View.GONE);
        if (TAB_TITLE_WALLPAPER.equals(tabName)) {
            showWallpaperTab();
        } else if (TAB_TITLE_THEME.equals(tabName)) {
            showThemeTab();
        } else if (TAB_TITLE_EFFECT.equals(tabName)) {
            showEffectTab();
        } else if (TAB_TITLE_WIDGET.equals(tabName)) {
            showWidgets();
        } else if (TAB_TITLE_WIDGET_CATEGORY.equals(tabName)) {
            // Before API 16 the platform widget picker is used and a loading toast shown; from API
            // 16 on, providers are listed in this panel's own system-widget tab starting at page
            // 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                showWidgets();
                pickAppWidget(launcher);
                Toast.makeText(mContext, R.string.common_loading, Toast.LENGTH_SHORT).show();
            } else {
                showSystemWidgetsTab(0);
            }
        } else if (TAB_TITLE_ADD.equals(tabName)) {
            showAddTab();
        } else {
            showWidgets();
        }
    }

    /**
     * Acts as a back action chosen by the current title text. Effect titles return to the effect
     * tab, a package's widget content returns to the provider list, the filter title returns to
     * wallpapers, and anything else returns to the add tab.
     */
    public void onTopButtonClick() {
        String where = topButton.getText().toString();
        if (!topButton.isShown()) {
            return;
        }
        // 特效单独处理
        if (launcher.getResources().getString(R.string.launcher_edit_slide_effect).equals(where)
                || launcher.getResources().getString(R.string.launcher_edit_particle_effect).equals(where)) {
            showEffectTab();
            return;
        }

        // widgetSystemMode is set only by showTitleAndContent, so this branch runs while one
        // package's widgets are shown; on the provider list itself (system-widget title) the tap
        // does nothing.
        if (widgetSystemMode) {
            if (!topButton.isShown()
                    || launcher.getResources().getString(R.string.launcher_edit_add_system_widget).equals(where)) {
                return;
            }

            showSystemWidgetsTab(pendingPosition);
        } else {
            if (launcher.getResources().getString(R.string.launcher_edit_wallpaper_filter).equals(where)) {
                showWallpaperTab();
            } else {
                showTab(TAB_TITLE_ADD);
            }
        }
    }

    /**
     * Hides the panel at once without animation, brings the dock back and drops all cached item
     * lists so that they are reloaded next time.
     */
    final void hideEditor() {
        setVisibility(GONE);
        dockbar.setVisibility(View.VISIBLE);
        lineLightBar.setVisibility(View.VISIBLE);
        clearAllItems();

        // 主页编辑窗口消失，编辑开关变量置为false
        editingInProgress = false;
    }

    /** Opens the panel at the named tab (wallpaper, theme, effect, widget, add...). */
    public void setDescription(String tab) {
        // Delegates directly to showTab with the same key.
        showTab(tab);
    }

    /** Slides the panel out; it hides, and the dock comes back, when the slide ends. */
    public void hide() {
        // Delegates directly to animateOut.
        animateOut();
    }

    /** Lays out the current tab's items again. */
    public void refresh() {
        // Re-lays the current page list and scrolls to the first page.
        refreshSliderPages();
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void setDockbar(BaseMagicDockbar dockbar) {
        this.dockbar = dockbar;
    }

    public void setLineLightBar(BaseLineLightBar lineLightBar) {
        this.lineLightBar = lineLightBar;
    }

    /**
     * Ignored while the panel's own animation runs, while input is disabled, or when position is
     * outside the page's items. WidgetItem entries are dispatched by their numeric type and
     * EditItem entries by subclass and type; anything else is ignored.
     */
    @Override
    public void onItemClick(View view, int position, int page, int book, SlidingPage currentPage) {
        if (!isAnimationEnded() || currentPage == null || currentPage.getItems() == null
                || position > currentPage.getItems().size() - 1 || currentPage.getItems().size() == 0) {
            return;
        }
        SlidingController item = (SlidingController) currentPage.getItems().get(position);
        if (!(item instanceof EditItem || item instanceof WidgetItem) || !isInputEnabled()) {
            return;
        }

        if (item instanceof WidgetItem) {
            WidgetItem widgetItem = (WidgetItem) item;
            // Type 1006 entries come from loadSystemWidgets. On API 16 and later, tapping one
            // records the current page and shows that package's widgets.
            if (widgetItem.getType() == 1006 && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                pendingPosition = book;
                showTitleAndContent(view, widgetItem.getTitle(), widgetItem.getPackageName());
            } else if (widgetItem.getType() == 1007) {
                // Replace the trailing "show more" entry with the next batch of widgets
                List pageItems = currentPage.getItems();
                // Example: 14 widgets, page showing 5 plus show-more (6 entries). Then start is 5
                // and end is 11, items 5 to 10 are appended, 14 > 11 puts show-more back; the next
                // tap adds 11 to 13, and show-more is not restored.
                int start = pageItems.size() - 1;
                int end = start + 6;
                SlidingController showMoreItem = (SlidingController) pageItems.get(pageItems.size() - 1);
                pageItems.remove(showMoreItem);
                pageItems.addAll(widgetItems.subList(start, widgetItems.size() <= end ? widgetItems.size() : end));
                if (widgetItems.size() > pageItems.size()) {
                    pageItems.add(showMoreItem);
                }
                // The layout starts again from the current page index, so the view stays in place
                // after the new items are added.
                slidingView.setLayoutStartIndex(slidingView.getCurrentIndex());
            } else if (widgetItem.getType() == 1008) {
                // Same paging as type 1007, but reading from systemWidgetItems.
                List pageItems = currentPage.getItems();
                int start = pageItems.size() - 1;
                int end = start + 6;
                SlidingController showMoreItem = (SlidingController) pageItems.get(pageItems.size() - 1);
                pageItems.remove(showMoreItem);
                pageItems.addAll(systemWidgetItems.subList(start,
                        systemWidgetItems.size() <= end ? systemWidgetItems.size() : end));
                if (systemWidgetItems.size() > pageItems.size()) {
                    pageItems.add(showMoreItem);
                }
                slidingView.setLayoutStartIndex(slidingView.getCurrentIndex());
            } else if (widgetItem.getType() == 1000 && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                dropWidget(view, widgetItem);
            } else if (1004 == widgetItem.getType()) {
                dropDrawerItem(view, widgetItem);
            } else if (widgetItem.itemType == 2023) {
                dropWidgetItem(view, widgetItem, 0);
            } else if (widgetItem.getType() == 1003) {
                DXWidgetBinding dxWidget = ((DynamicWidgetInfo) widgetItem).binding;
                pendingDxWidget = dxWidget;
                try {
                    dxWidget.originalWidgetId = dxWidget.appWidgetId = DXLauncherWidgetHost.getInstance().getWidgetCount();
                    if (!DXLauncherWidgetHost.getInstance().bindWidgetId(dxWidget.appWidgetId,
                            dxWidget.providerComponent)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                DXWidgetProviderInfo providerInfo = DXLauncherWidgetHost.getInstance().getProviderInfo(
                        dxWidget.appWidgetId);
                if (providerInfo != null) {
                    dxWidget.providerInfo = providerInfo;
                    if (providerInfo.configure != null) {
                        pendingView = view;
                        // A widget uid below 3 selects the first configure action string, any
                        // other uid the platform APPWIDGET_CONFIGURE action; both carry the same
                        // component and id.
                        if (DXLauncherWidgetHost.getInstance().getWidgetUid(dxWidget.appWidgetId) < 3) {
                            Intent intent = new Intent("android.appwidget.action.DXAPPWIDGET_CONFIGURE");
                            intent.setComponent(providerInfo.configure);
                            intent.putExtra("appWidgetId", dxWidget.appWidgetId);
                            SystemUtil.startActivityForResultSafely(launcher, intent, 2009);
                        } else {
                            Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                            intent.setComponent(providerInfo.configure);
                            intent.putExtra("appWidgetId", dxWidget.appWidgetId);
                            SystemUtil.startActivityForResultSafely(launcher, intent, 2009);
                        }
                    } else {
                        dropLauncherItem(view, dxWidget, dxWidget.title);
                    }
                }
            } else {
                // Entries that name an activity open it with a flag marking the editor as the
                // caller, instead of being placed on a screen.
                if (widgetItem.getActivityClass() != null) {
                    Intent intent = new Intent(AppContextHolder.getApplicationContext(),
                            widgetItem.getActivityClass());
                    intent.putExtra("fromLauncherEditView", true);
                    SystemUtil.startActivitySafely(launcher, intent);
                } else {
                    // A carousel widget already on some screen is shown instead of added again
                    if (widgetItem.getType() == 2035) {
                        SQLiteDatabase db = null;
                        try {
                            db = new FavoritesDbHelper(launcher).getReadableDatabase();
                            // findScreenByItemType gives -1 when no such widget exists. Otherwise
                            // the workspace scrolls there and the toast shows a 1-based screen
                            // number: screen index 2 is shown as "3". A database error is logged
                            // and the widget is added anyway; the finally block closes the
                            // database on every path.
                            int target = LauncherDbUtils.findScreenByItemType(db, 2035);

                            if (target != -1) {
                                launcher.getWorkspace().scrollToScreen(target);
                                String tip = getResources().getString(R.string.widget_carousel_add_hint);
                                tip = String.format(tip, target + 1 + "");
                                Toast.makeText(launcher, tip, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (db != null) {
                                db.close();
                            }
                        }
                    }

                    dropLauncherItem(view, DrawerItemConverter.createWidgetInfo(launcher, widgetItem),
                            widgetItem.getTitle());
                }
                StatisticsAgent.onEvent(launcher, 14010501, "");
            }
        } else {
            EditItem editItem = (EditItem) item;
            // Most add entries first check for an empty cell on the current screen and do nothing
            // without one. Types 5, 6, 9, 11, 15, 16 and 17 skip this check; they go through
            // placeDropAnimation, which shows an out-of-space toast itself.
            if (editItem instanceof EditModeAddItem) {
                launcher.workspace.dismissPopups();
                // Types 0 and 1 both go to loadFolderItems: type 1 opens the app chooser for a new
                // folder, type 0 shows the app list.
                if (editItem.type == 0) {
                    if (LauncherCellFinder.findEmptyCell(launcher) != null) {
                        loadFolderItems(editItem.type);
                        StatisticsAgent.onEvent(launcher, 14010502, "");
                    }
                } else if (editItem.type == 1) {
                    if (LauncherCellFinder.findEmptyCell(launcher) != null) {
                        loadFolderItems(editItem.type);
                        StatisticsAgent.onEvent(launcher, 14010502, "");
                    }
                } else if (editItem.type == 12) {
                    if (LauncherCellFinder.findEmptyCell(launcher) != null) {
                        addMyphone();
                    }
                } else if (editItem.type == 3) {
                    if (LauncherCellFinder.findEmptyCell(launcher) != null) {
                        addShortcut91();
                        StatisticsAgent.onEvent(launcher, 14010502, "");
                    }
                } else if (editItem.type == 4) {
                    // Input stays disabled while the shortcut picker opens; pickShortcut schedules
                    // it to be re-enabled after 2000 ms.
                    if (LauncherCellFinder.findEmptyCell(launcher) != null) {
                        setInputEnabled(false);
                        Toast.makeText(mContext, R.string.common_loading, Toast.LENGTH_SHORT).show();
                        pickShortcut(launcher);
                        StatisticsAgent.onEvent(launcher, 14010502, "");
                    }
                } else if (editItem.type == 5) {
                    // Types 5 and 6 differ only in the icon type given to the CellFinder and the
                    // theme drawable key used for the flying icon.
                    CellFinder lfi = new CellFinder();
                    lfi.itemType = 5;
                    lfi.iconType = CellFinder.TYPE_FIRST;
                    dropLiveFolder(view, ThemeManager2.getInstance().getThemeDrawable("latest_install_app_live_folder"),
                            lfi, 1);
                    StatisticsAgent.onEvent(launcher, 14010502, "");
                } else if (editItem.type == 6) {
                    CellFinder lfi = new CellFinder();
                    lfi.itemType = 5;
                    lfi.iconType = CellFinder.TYPE_SECOND;
                    dropLiveFolder(view, ThemeManager2.getInstance().getThemeDrawable("often_used_live_folder"), lfi, 1);
                    StatisticsAgent.onEvent(launcher, 14010502, "");
                } else if (editItem.type == 7) {
                    showWidgets();
                } else if (editItem.type == 11) {
                    String name = launcher.getText(R.string.myphone_app_store).toString();
                    dropNamedItem(view, ThemeManager2.getInstance().getThemeDrawable("myphone_app_store"), name, 1);
                    StatisticsAgent.onEvent(launcher, 14010502, "");
                } else if (editItem.type == 9) {
                    String name = launcher.getText(R.string.app_market_one_key_play).toString();
                    dropNamedItem(view, ThemeManager2.getInstance().getThemeDrawable("app_market_app_icon_play"), name, 1);
                    StatisticsAgent.onEvent(launcher, 14010502, "");
                } else if (editItem.type == 2) {
                    // Input is disabled first. The picker path gets it back through
                    // pickAppWidget's 1000 ms delay, while the in-panel tab path re-enables it
                    // straight away.
                    if (LauncherCellFinder.findEmptyCell(launcher) != null) {
                        setInputEnabled(false);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            pickAppWidget(launcher);
                            Toast.makeText(mContext, R.string.common_loading, Toast.LENGTH_SHORT).show();
                        } else {
                            showSystemWidgetsTab(0);
                            setInputEnabled(true);
                        }
                        StatisticsAgent.onEvent(launcher, 14010501, "");
                    }
                } else if (editItem.type == 13) {
                    showDxPandaWidget();
                } else if (editItem.type == 15) {
                    // Wraps a generated shortcut in a selectable item so it can take the same
                    // fly-in path as a MYPHONE entry.
                    ShortcutInfo info = MyPhoneShortcuts.createThemeShopEntry(mContext);
                    EditSelectableItem selectedItem = new EditSelectableItem();
                    selectedItem.title = info.title.toString();
                    selectedItem.icon = new BitmapDrawable(launcher.getResources(), info.iconBitmap);
                    selectedItem.appInfo = info;
                    selectedItem.type2 = EditItemType.MYPHONE;
                    dropItem(view, selectedItem);
                } else if (editItem.type == 16) {
                    // Types 16 and 17 build a named shortcut with its own drawable and drop it
                    // through the shortcut91 path; only type 16 records a statistics event.
                    EditSelectableItem selectedItem = new EditSelectableItem();
                    ShortcutInfo info = LauncherItemFactory.createShortcut(mContext,
                            mContext.getString(R.string.sys_dianxin_xiaomi));
                    selectedItem.type2 = EditItemType.SHORTCUT91;
                    selectedItem.title = mContext.getString(R.string.sys_dianxin_xiaomi);
                    selectedItem.icon = mContext.getResources().getDrawable(R.drawable.dockbar_dianxinxiaomi);
                    selectedItem.appInfo = info;
                    dropShortcut91(view, selectedItem, 1);
                    StatisticsAgent.onEvent(mContext, 14070102, "");
                } else if (editItem.type == 17) {
                    EditSelectableItem selectedItem = new EditSelectableItem();
                    ShortcutInfo info = LauncherItemFactory.createShortcut(mContext,
                            mContext.getString(R.string.t9_icon_name));
                    selectedItem.type2 = EditItemType.SHORTCUT91;
                    selectedItem.title = mContext.getString(R.string.t9_icon_name);
                    selectedItem.icon = mContext.getResources().getDrawable(R.drawable.icon_t9);
                    selectedItem.appInfo = info;
                    dropShortcut91(view, selectedItem, 1);
                }
            } else if (editItem instanceof EditWallpaperItem) {
                if (editItem.type == 0) {
                    Intent intent = new Intent(mContext, PersonalizeActivityGroup.class);
                    intent.putExtra("PERSONALIZE_TAB", 1);
                    launcher.getWorkspace().launchIntent(intent);
                    StatisticsAgent.onEvent(launcher, 14042507, "");
                } else if (editItem.type == 5) {
                    // The online wallpaper screen needs external storage; without it only a toast
                    // is shown.
                    if (!DeviceUtil.isSdCardAvailable()) {
                        ToastNotifications.showToast(mContext, R.string.myphone_sd_isnot_exsit_title);
                    } else {
                        Intent intent = new Intent();
                        intent.setClassName(mContext,
                                "com.nd.hilauncherdev.myphone.mywallpaper.online.OnlineWallPaperActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SystemUtil.startActivitySafely(mContext, intent);
                    }
                } else if (editItem.type == 8) {
                    showFilter();
                    StatisticsAgent.onEvent(launcher, 14042507, "");
                } else if (editItem.type == 6) {
                    Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                    SystemUtil.startActivityChecked(mContext, intent);
                } else if (editItem.type == 10) {
                    // Type 10 stores the "no_filter" setting before removing the filter; type 9
                    // stores the item's path and applies it.
                    LauncherSettings.getInstance2().setFilterEffect("no_filter");
                    clearFilter();
                } else if (editItem.type == 9) {
                    String fileName = ((EditWallpaperItem) editItem).path;
                    LauncherSettings.getInstance2().setFilterEffect(fileName);
                    applyFilter(fileName);
                } else if (editItem.type == 11) {
                    Intent intent = new Intent();
                    intent.setClassName(mContext,
                            "com.nd.hilauncherdev.myphone.mytheme.filter.FilterWallPaperActivity");
                    SystemUtil.startActivityChecked(mContext, intent);
                    // After the filter activity is launched, the panel returns to the wallpaper
                    // tab.
                    showWallpaperTab();
                } else if (editItem.type == 1) {
                    // The dialog cannot be cancelled. The service gets command 2 and the wallpaper
                    // path, and a timeout runnable is posted for 7000 ms. A later tap while
                    // applyDialog is still set only records the statistics event.
                    if (applyDialog == null) {
                        applyDialog = new ProgressDialog(mContext);
                        applyDialog.setOnDismissListener(new ApplyDialogDismissListener(this));
                        applyDialog.setMessage(getResources().getString(R.string.wallpaper_apply_loading));
                        applyDialog.setCancelable(false);
                        applyDialog.show();

                        Intent intent = new Intent(mContext, WallpaperChangeService.class);
                        intent.putExtra("command", 2);
                        intent.putExtra("path", ((EditWallpaperItem) editItem).path);
                        mContext.startService(intent);

                        // Paths ending in one of two fixed file names also switch the
                        // rolling-wallpaper setting off or on, and broadcast the new value.
                        if (((EditWallpaperItem) editItem).path.endsWith("dx_single.jpg")) {
                            DataChangeNotifier.setWallpaperRolling(mContext, false);
                            Intent intent3 = new Intent("com.nd.android.pandahome.wallpaper_edit");
                            intent3.putExtra("isWallpaperRolling", false);
                            mContext.sendBroadcast(intent3);
                        } else if (((EditWallpaperItem) editItem).path.endsWith("dx_roll.jpg")) {
                            DataChangeNotifier.setWallpaperRolling(mContext, true);
                            Intent intent3 = new Intent("com.nd.android.pandahome.wallpaper_edit");
                            intent3.putExtra("isWallpaperRolling", true);
                            mContext.sendBroadcast(intent3);
                        }
                        slidingView.updateSelectionState(currentPage);
                        postDelayed(new ApplyTimeoutRunnable(this), 7000L);
                    }
                    StatisticsAgent.onEvent(launcher, 14042507, "");
                } else if (editItem.type == 2) {
                    List pageItems = currentPage.getItems();
                    int start = pageItems.size() - 1;
                    int end = start + 16;
                    SlidingController showMoreItem = (SlidingController) pageItems.get(pageItems.size() - 1);
                    pageItems.remove(showMoreItem);
                    pageItems.addAll(wallpaperItems.subList(start,
                            wallpaperItems.size() <= end ? wallpaperItems.size() : end));
                    if (wallpaperItems.size() > pageItems.size()) {
                        pageItems.add(showMoreItem);
                    }
                    slidingView.setLayoutStartIndex(slidingView.getCurrentIndex());
                } else if (editItem.type == 3) {
                    // Starts cropping with request code 13 and leaves edit mode.
                    CropHelper.startCrop(launcher, 13);
                    launcher.getWorkspace().exitEditMode();
                    StatisticsAgent.onEvent(launcher, 14042507, "");
                } else if (editItem.type == 4) {
                    // Flips the rolling setting and sets the tapped cell's check mark to the new
                    // state, then previews the current screen effect.
                    boolean wasRolling = DataChangeNotifier.isWallpaperRolling(launcher);
                    DataChangeNotifier.setWallpaperRolling(launcher, !wasRolling);
                    if (!wasRolling) {
                        updateItemSelection(slidingView, currentPage, position, true);
                    } else {
                        updateItemSelection(slidingView, currentPage, position, false);
                    }
                    int effect = LauncherSettings.getInstance2().getScreenEffects();
                    Workspace workspace = launcher.getLauncherWorkspace();
                    int currentWorkscreen = workspace.getCurrentScreen();
                    // Move away from the current screen, then come back to preview the effect
                    if (currentWorkscreen == 0) {
                        // Snapping takes 500 ms; the runnable posted for 800 ms later receives the
                        // original screen index, so it runs after the snap-away has had time to
                        // finish.
                        workspace.snapToScreen(currentWorkscreen + 1, 500, false, false, false);
                        postDelayed(new RollingEffectRunnable(this, effect, workspace, currentWorkscreen), 800L);
                    } else {
                        workspace.snapToScreen(currentWorkscreen - 1, 500, false, false, false);
                        postDelayed(new RollingEffectRunnable(this, effect, workspace, currentWorkscreen), 800L);
                    }
                    StatisticsAgent.onEvent(launcher, 14042507, "");
                } else if (editItem.type == 7) {
                    Intent intent = new Intent();
                    intent.setClassName(mContext,
                            "com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper.WallPaperOneKeyListActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SystemUtil.startActivitySafely(mContext, intent);
                } else if (editItem.type == 12) {
                    Intent intent = new Intent(mContext, WallpaperSettingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcher.getWorkspace().launchIntent(intent);
                    StatisticsAgent.onEvent(launcher, 14080001, "");
                } else if (editItem.type == 13) {
                    if (!DeviceUtil.isSdCardAvailable()) {
                        Toast.makeText(mContext, R.string.editor_wallpaper_no_SDcard, Toast.LENGTH_SHORT).show();
                    } else {
                        StatisticsAgent.onSimpleEvent(mContext, 15010501);
                        Intent intent = new Intent(mContext, PhotoWallpaperActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launcher.getWorkspace().launchIntent(intent);
                    }
                }
            } else if (editItem instanceof EditIndexedItem) {
                // A simple item of type 0 is the entry into the slide-effect list rather than an
                // effect itself.
                if (editItem instanceof EditSimpleItem && editItem.type == 0) {
                    StatisticsAgent.onEvent(launcher, 14010504, "");
                    showSlideEffect();
                } else {
                    // The sliding view's scroll-offset field holds the previously selected
                    // position here. The old cell's mark is cleared before the tapped cell is
                    // marked, so only one mark shows.
                    int position2 = slidingView.getScrollOffset();
                    slidingView.setScrollOffset(position);
                    updateItemSelection(slidingView, currentPage, position2, false);
                    updateItemSelection(slidingView, currentPage, position, true);
                    // Index 0 items are screen effects: the choice is saved, then previewed by
                    // snapping one screen away and posting a task with the original screen 800 ms
                    // later.
                    if (((EditIndexedItem) editItem).getIndex() == 0) {
                        LauncherSettings.getInstance2().setScreenEffects(editItem.type);

                        Workspace workspace = launcher.getLauncherWorkspace();
                        int currentWorkscreen = workspace.getCurrentScreen();

                        // 如果是第1屏，就跳到第2屏。否则跳到第1屏
                        if (currentWorkscreen == 0) {
                            workspace.snapToScreen(currentWorkscreen + 1, 500, false, false, false);
                            postDelayed(new PageEffectTask(this, editItem, workspace, currentWorkscreen), 800L);
                        } else {
                            workspace.snapToScreen(currentWorkscreen - 1, 500, false, false, false);
                            postDelayed(new PageEffectRunnable(this, editItem, workspace, currentWorkscreen), 800L);
                        }
                    } else if (((EditIndexedItem) editItem).getIndex() == 3) {
                        List pageItems = currentPage.getItems();
                        int start = pageItems.size() - 1;
                        int end = start + 8;
                        SlidingController showMoreItem = (SlidingController) pageItems.get(pageItems.size() - 1);
                        pageItems.remove(showMoreItem);
                        pageItems.addAll(filterItems.subList(start, filterItems.size() <= end
                                ? filterItems.size() : end));
                        if (filterItems.size() > pageItems.size()) {
                            pageItems.add(showMoreItem);
                        }
                        slidingView.setLayoutStartIndex(slidingView.getCurrentIndex());
                    }
                }
            } else if (editItem instanceof EditShowMoreItem) {
                // Applying a theme: the column-count field of the sliding view holds the
                // previously selected position, and the check mark moves to the tapped cell before
                // the apply dialog opens.
                if (editItem.type == 0) {
                    EditShowMoreItem showMoreItem = (EditShowMoreItem) editItem;
                    launcher.getWorkspace().dismissPopups();
                    int position2 = slidingView.getColumnCount();
                    slidingView.setColumnCount(position);
                    updateItemSelection(slidingView, currentPage, position2, false);
                    updateItemSelection(slidingView, currentPage, position, true);

                    String themeKey = showMoreItem.themeId;
                    // Three routes: a Pandora entry or any item type other than 3 goes through the
                    // handler-based dialog (with a statistics event), while item type 3 uses the
                    // plain dialog.
                    if (ThemeFileManager.isPandoraEntry(themeKey)) {
                        LiveWallpaperUtils.showApplyThemeDialogWithHandler(mContext, getHandler(), false,
                                themeKey, true);
                        StatisticsAgent.onEvent(mContext, 14071304, "");
                    } else if (3 == showMoreItem.itemType) {
                        LiveWallpaperUtils.showApplyThemeDialog(getContext(), false, showMoreItem.themeId,
                                false, true);
                    } else {
                        LiveWallpaperUtils.showApplyThemeDialogWithHandler(mContext, getHandler(), false,
                                themeKey, true);
                        StatisticsAgent.onEvent(mContext, 14071304, "");
                    }
                } else if (editItem.type == 5) {
                    // Type 5 opens the detail screen for the item's shop theme id and then leaves
                    // edit mode.
                    Intent intent = new Intent();
                    intent.setClass(mContext, ThemeShopV2ThemeDetailNewActivity.class);
                    intent.putExtra("themeid", ((EditShowMoreItem) editItem).shopThemeId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    launcher.getWorkspace().exitEditMode();
                } else if (editItem.type == 1) {
                    // The class launched depends on whether the V3 shop API reports itself
                    // available. If launching throws, an install prompt for the shop package is
                    // shown instead; the statistics event is recorded either way.
                    try {
                        Intent intent = new Intent();
                        if (ThemeShopV3LauncherExAPI.isV3Available(mContext)) {
                            intent.setClass(mContext, PersonalizeActivityGroup.class);
                        } else {
                            intent.setClass(mContext, ThemeShopMainActivity.class);
                        }
                        intent.putExtra("isLocalTheme", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launcher.getWorkspace().launchIntent(intent);
                    } catch (Exception e) {
                        ApkUtils.promptInstall(mContext, "com.nd.hilauncherdev.shop3",
                                mContext.getResources().getString(R.string.theme_online));
                    }
                    StatisticsAgent.onSimpleEvent(mContext, 14020505);
                } else if (editItem.type == 3) {
                    try {
                        Intent intent = new Intent();
                        if (ThemeShopV3LauncherExAPI.isV3Available(mContext)) {
                            intent.setClass(mContext, PersonalizeActivityGroup.class);
                        } else {
                            intent.setClass(mContext, ThemeShopMainActivity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launcher.getWorkspace().launchIntent(intent);
                    } catch (Exception e) {
                        ApkUtils.promptInstall(mContext, "com.nd.hilauncherdev.shop3",
                                mContext.getResources().getString(R.string.theme_online));
                    }
                    StatisticsAgent.onSimpleEvent(mContext, 14020506);
                } else if (editItem.type == 2) {
                    // Theme show-more paging, in steps of 16 like the wallpaper tab.
                    List pageItems = currentPage.getItems();
                    int start = pageItems.size() - 1;
                    int end = start + 16;
                    SlidingController showMoreItem = (SlidingController) pageItems.get(pageItems.size() - 1);
                    pageItems.remove(showMoreItem);
                    pageItems.addAll(themeItems.subList(start, themeItems.size() <= end ? themeItems.size() : end));
                    if (themeItems.size() > pageItems.size()) {
                        pageItems.add(showMoreItem);
                    }
                    slidingView.setLayoutStartIndex(slidingView.getCurrentIndex());
                }
            } else if (editItem instanceof EditSelectableItem) {
                // The item's type2 decides the action: toggle in the folder being filled, or drop
                // onto the screen as an app, MYPHONE or shortcut91 icon.
                EditSelectableItem selectedItem = (EditSelectableItem) editItem;
                if (selectedItem.type2 == EditItemType.APPINFOLDER) {
                    toggleItemInFolder(view, selectedItem, position, currentPage, 1);
                } else if (selectedItem.type2 == EditItemType.APP) {
                    dropIconItem(view, selectedItem, 1);
                } else if (selectedItem.type2 == EditItemType.MYPHONE) {
                    dropItem(view, selectedItem);
                } else if (selectedItem.type2 == EditItemType.SHORTCUT91) {
                    dropShortcut91(view, selectedItem, 1);
                }
            }
        }
    }

    /**
     * Type 1 starts the app chooser with request code 2003 and the folder-name title; type 0
     * switches the grid to the app list; any other value does nothing.
     */
    private void loadFolderItems(int type) {
        if (type == 1) {
            Intent intent = new Intent();
            intent.setClass(mContext, AppChooseDialogActivity.class);
            intent.putExtra("title", mContext.getString(R.string.folder_name));
            SystemUtil.startActivityForResultSafely(launcher, intent, 2003); // 创建文件夹
        } else if (type == 0) {
            showTitledTab(TAB_TITLE_APP);
            showTypedItem(EditItemType.APP);
        }
    }

    /**
     * The activity result arrives under request code 7 through the launcher. Input is re-enabled
     * after 2000 ms whatever the picker does.
     */
    public void pickShortcut(Launcher launcher) {
        Intent intent = new Intent();
        intent.setClass(launcher, PickShortcutActivity.class);

        launcher.startActivityForResult(intent, 7);
        setInputEnabledAfter(true, 2000L);
    }

    /**
     * A widget id is allocated from the launcher's host before the platform picker opens; the
     * result arrives under request code 9. Input is re-enabled after 1000 ms.
     */
    public void pickAppWidget(Launcher launcher) {
        int appWidgetId = launcher.getWidgetHost().allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        launcher.startActivityForResult(pickIntent, 9);
        setInputEnabledAfter(true, 1000L);
    }

    /**
     * First tap selects the item and flies its icon toward the folder's cell, and a
     * ShrinkAnimation finishes the add. A second tap removes the matching shortcut by component
     * and clears the selection.
     */
    private void toggleItemInFolder(View view, EditSelectableItem item, int position,
            SlidingPage currentPage, int viewType) {
        setInputEnabled(false);

        if (!item.selected) {
            item.selected = !item.selected;

            updateItemSelection(this.slidingView, currentPage, position, true);

            if (folderIcon == null) {
                setInputEnabled(true);
                return;
            }

            // Starts from cell (0,0) plus the cell layout's top offset, converted to screen
            // coordinates, then centred horizontally. Example: cell width 120, scale 0.8, icon 72
            // gives 48 - (int)(57.6)/2 = 48 - 28 = 20 pixels from the cell's left edge.
            int[] cell = new int[2];
            cell[1] += CellLayout.getTopOffset();
            LauncherCellFinder.toScreenPoint(cell);
            int size = this.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            float scale = launcher.workspace.getLayoutScale();
            cell[0] = (int) (cell[0] + launcher.workspace.getCurrentCellLayout().getCellWidth() * scale / 2.0F
                    - (int) (size * scale) / 2);
            int cellWidth = launcher.workspace.getCurrentCellLayout().getCellWidth();
            int cellHeight = launcher.workspace.getCurrentCellLayout().getCellHeight();

            IconLayoutEntry entry = IconLayoutCache.getInstance().getEntry(cellWidth, cellHeight);
            // Without a cached icon layout for this cell size the target is the scaled middle of
            // the cell; with one, it is (iconHeight/2 + iconTop) * scale / 2 below the start.
            if (entry == null) {
                cell[1] = (int) (cell[1] + launcher.workspace.getCurrentCellLayout().getCellHeight() * scale / 2.0F);
            } else {
                int top = entry.iconArea.bounds.top;
                cell[1] = (int) ((entry.iconArea.bounds.height() / 2 + top) * scale / 2.0F + cell[1]);
            }

            int[] screenLocation = this.getScreenLocation(view);
            View clonedDragView = this.createDragView(new BitmapDrawable(launcher.getResources(),
                    item.appInfo.iconBitmap), screenLocation, view, null, viewType);
            startTranslate(cell, screenLocation, clonedDragView, new ShrinkAnimation(this, this, clonedDragView,
                    cell, item));
        } else {
            // The refresh scheduled 100 ms later runs even when no matching shortcut was found in
            // the folder.
            item.selected = !item.selected;
            ShortcutInfo shortcutInfo = this.folderIcon.findItemByComponent(item.appInfo.intent.getComponent());
            if (shortcutInfo != null) {
                folderIcon.removeItem(shortcutInfo);
                folderIcon.refreshContent();
            }
            EditItemInstaller.refreshDelayed(this.launcher, 100);

            updateItemSelection(this.slidingView, currentPage, position, false);
            setInputEnabled(true);
        }
    }

    /**
     * All icon-style drops build a drawable from the item's bitmap and differ only in the
     * animation listener that finishes the add.
     */
    private void dropIconItem(View view, EditSelectableItem item, int viewType) {
        placeDropAnimation(view, new BitmapDrawable(launcher.getResources(), item.appInfo.iconBitmap),
                new FlyEndAnimation(this, this, item), null, viewType);
    }

    private void dropItem(View view, EditSelectableItem item) {
        dropIconItem(view, item, 1);
    }

    private void dropShortcut91(View view, EditSelectableItem item, int viewType) {
        placeDropAnimation(view, new BitmapDrawable(launcher.getResources(), item.appInfo.iconBitmap),
                new DropEndAnimation(this, this, item), null, viewType);
    }

    private void dropLiveFolder(View view, Drawable drawable, CellFinder cellInfo, int viewType) {
        placeDropAnimation(view, drawable, new AddItemAnimation(this, this, cellInfo), null, viewType);
    }

    private void dropNamedItem(View view, Drawable drawable, String name, int viewType) {
        placeDropAnimation(view, drawable, new NamedEndAnimation(this, this, name), null, viewType);
    }

    /**
     * For itemType 2023 widgets: placement needs an empty cell. The drag copy is sized to one cell
     * and flies to that cell's screen point below the top padding; RemoveItemAnimation receives
     * the cell.
     */
    private void dropWidgetItem(View view, WidgetItem widgetItem, int viewType) {
        int[] location = LauncherCellFinder.findEmptyCell(launcher);
        if (location == null) {
            return;
        }
        setInputEnabled(false);
        if (launcher.workspace.isPreviewMode()) {
            launcher.workspace.exitPreviewMode();
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.widget_image_view);
        int[] screenLocation = getScreenLocation(imageView);
        int[] size = new int[] { launcher.workspace.getCurrentCellLayout().getCellWidth(),
                launcher.workspace.getCurrentCellLayout().getCellHeight() };
        View clonedDragView = createDragView(imageView.getDrawable(), screenLocation, imageView, size, 0);
        EditAnimationListener listener = new RemoveItemAnimation(this, this, location, widgetItem);
        listener.setTargetView(clonedDragView);
        int[] target = { location[0], location[1] + CellSizeCalculator.getTopPadding() };
        LauncherCellFinder.toScreenPoint(target);

        startTranslate(target, screenLocation, clonedDragView, listener);
    }

    /**
     * Shared fly-in for 1x1 items. It finds the nearest vacant cell on the current screen (toast
     * and return when full), converts it to a point, centres the icon as in toggleItemInFolder,
     * disables input, leaves preview mode, and hands the cell and drag copy to the listener before
     * translating.
     */
    private void placeDropAnimation(View view, Drawable drawable, EditAnimationListener listener,
            int[] initPos, int viewType) {
        int workspaceIndex = launcher.workspace.getCurrentScreen();
        CellLayout workspace = launcher.workspace.getCellLayoutAt(workspaceIndex);

        int location[] = new int[2];
        int vacantMatrix[] = findFreeCell(workspace);

        if (vacantMatrix == null) {
            Toast.makeText(launcher, launcher.getString(R.string.out_of_space),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        LauncherCellFinder.cellToPoint(vacantMatrix[0], vacantMatrix[1], location);
        int cellWidth = launcher.workspace.getCurrentCellLayout().getCellWidth();
        int iconDimension = this.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        float scale = launcher.workspace.getLayoutScale();
        location[0] = (int) (cellWidth * scale / 2.0F + location[0] - (int) (iconDimension * scale) / 2);
        int width = launcher.workspace.getCurrentCellLayout().getCellWidth();
        int height = launcher.workspace.getCurrentCellLayout().getCellHeight();

        IconLayoutEntry layoutEntry = IconLayoutCache.getInstance().getEntry(width, height);
        if (layoutEntry == null) {
            location[1] = (int) (location[1] + launcher.workspace.getCurrentCellLayout().getCellHeight() * scale / 2.0F);
        } else {
            int top = layoutEntry.iconArea.bounds.top;
            location[1] = (int) ((layoutEntry.iconArea.bounds.height() / 2 + top) * scale / 2.0F + location[1]);
        }

        setInputEnabled(false);

        if (launcher.workspace.isPreviewMode()) {
            launcher.workspace.exitPreviewMode();
        }

        int[] screenLocation = getScreenLocation(view);
        View clonedDragView = createDragView(drawable, screenLocation, view, initPos, viewType);

        listener.setTargetPosition(vacantMatrix);
        listener.setTargetView(clonedDragView);

        startTranslate(location, screenLocation, clonedDragView, listener);
    }

    /**
     * Multi-cell items: findCellOrToast returns null when no area of spanX x spanY fits. The cell
     * index becomes pixels, e.g. cell (2,1) with cells 100x120 and top padding 30 gives (200, 150)
     * before toScreenPoint. The drag copy is sized to the whole span.
     */
    private void dropLauncherItem(View view, ItemInfo2 itemInfo, String title) {
        int[] matrix = LauncherCellFinder.findCellOrToast(launcher, itemInfo.spanX, itemInfo.spanY, itemInfo);
        if (matrix == null) {
            return;
        }

        setInputEnabled(false);
        if (launcher.workspace.isPreviewMode()) {
            launcher.workspace.exitPreviewMode();
        }

        itemInfo.cellX = matrix[0];
        itemInfo.cellY = matrix[1];

        matrix[0] *= CellSizeCalculator.getCellWidth();
        matrix[1] *= CellSizeCalculator.getCellHeight();
        matrix[1] += CellSizeCalculator.getTopPadding();
        LauncherCellFinder.toScreenPoint(matrix);

        ImageView image = (ImageView) view.findViewById(R.id.widget_image_view);
        if (image == null) {
            return;
        }

        int[] screenLocation = getScreenLocation(image);

        int[] size = new int[] { launcher.workspace.getCurrentCellLayout().getCellWidth() * itemInfo.spanX,
                launcher.workspace.getCurrentCellLayout().getCellHeight() * itemInfo.spanY };

        View clonedDragView = createDragView(image.getDrawable(), screenLocation, image, size, 0);
        EditAnimationListener listener = new AddShortcutAnimation(this, this, itemInfo, title);
        listener.setTargetView(clonedDragView);
        startTranslate(matrix, screenLocation, clonedDragView, listener);
    }

    /**
     * Same placement as dropLauncherItem, but the item info is converted from the widget item and
     * the finishing listener is AddThemeAnimation.
     */
    private void dropDrawerItem(View view, WidgetItem widgetItem) {
        ItemInfo2 itemInfo = DrawerItemConverter.createWidgetInfo(launcher, widgetItem);
        int[] matrix = LauncherCellFinder.findCellOrToast(launcher, itemInfo.spanX, itemInfo.spanY, itemInfo);
        if (matrix == null) {
            return;
        }
        setInputEnabled(false);
        if (launcher.workspace.isPreviewMode()) {
            launcher.workspace.exitPreviewMode();
        }

        itemInfo.cellX = matrix[0];
        itemInfo.cellY = matrix[1];

        matrix[0] *= CellSizeCalculator.getCellWidth();
        matrix[1] *= CellSizeCalculator.getCellHeight();
        matrix[1] += CellSizeCalculator.getTopPadding();
        LauncherCellFinder.toScreenPoint(matrix);

        ImageView imageView = (ImageView) view.findViewById(R.id.widget_image_view);

        int[] screenLocation = getScreenLocation(imageView);
        int[] size = new int[] { launcher.workspace.getCurrentCellLayout().getCellWidth() * itemInfo.spanX,
                launcher.workspace.getCurrentCellLayout().getCellHeight() * itemInfo.spanY };
        View clonedDragView = createDragView(imageView.getDrawable(), screenLocation, imageView, size, 0);
        EditAnimationListener listener = new AddThemeAnimation(this, this, widgetItem, itemInfo);
        listener.setTargetView(clonedDragView);
        startTranslate(matrix, screenLocation, clonedDragView, listener);
    }

    /**
     * Places a live folder in the current screen's empty cell with container -100 and a 1x1-based
     * span. In preview mode the add is deferred by 500 ms after leaving preview, and
     * dropInProgress stays true here. Returns false only while another drop is in progress.
     */
    boolean dropShortcut(CellFinder lfi) {
        if (dropInProgress) {
            return false;
        }
        int[] location = LauncherCellFinder.findEmptyCell(launcher);

        lfi.cellX = location[0];
        lfi.cellY = location[1];

        int[] span = CellSizeCalculator.getSpan(1, 1, lfi);
        lfi.spanX = span[0];
        lfi.spanY = span[1];
        lfi.screen = launcher.workspace.getCurrentScreen();
        lfi.container = -100L;
        dropInProgress = true;
        if (launcher.workspace.isPreviewMode()) {
            launcher.workspace.exitPreviewMode();
            postDelayed(new ResetDragTask(this, lfi), 500L);
        } else {
            EditItemInstaller.addLiveFolder(launcher, lfi);
            dropInProgress = false;
        }
        return true;
    }

    /**
     * Same deferral rule as dropShortcut, for a shortcut identified by name.
     */
    final boolean dropByName(String name) {
        if (dropInProgress) {
            return false;
        }
        int[] location = LauncherCellFinder.findEmptyCell(launcher);

        dropInProgress = true;
        if (launcher.workspace.isPreviewMode()) {
            launcher.workspace.exitPreviewMode();
            postDelayed(new ApplyWallpaperTask(this, location, name), 500L);
        } else {
            EditItemInstaller.addNamedShortcut(launcher, location, name);
            dropInProgress = false;
        }
        return true;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    /**
     * Posts InputEnableRunnable with the requested state to the view's handler after the given
     * number of milliseconds.
     */
    public void setInputEnabledAfter(boolean enabled, long time) {
        getHandler().postDelayed(new InputEnableRunnable(this, enabled), time);
    }

    private boolean isInputEnabled() {
        return inputEnabled;
    }

    /**
     * Maps a flat item position to a page child and a slot within it. With 4 columns and 2 rows,
     * position 10 gives page 10/8 = 1 and slot 10%8 = 2. A missing page, cell or mark image is
     * skipped silently.
     */
    private void updateItemSelection(LauncherEditSlidingView base, SlidingPage currentPage,
            int position, boolean selected) {
        int screen = position / (currentPage.getColumns() * currentPage.getRows());
        int itemposition = position % (currentPage.getColumns() * currentPage.getRows());

        CommonLayout tmp = (CommonLayout) base.getChildAt(screen);
        if (tmp == null) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) tmp.getChildAt(itemposition);
        if (viewGroup == null) {
            return;
        }

        ImageView image = (ImageView) viewGroup.findViewById(R.id.item_image_selected);
        if (image != null) {
            if (selected) {
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Merges regular, plugin and dynamic widgets into one list sorted by the widget name
     * comparator.
     */
    private List collectWidgets() {
        List list = new ArrayList();
        list.addAll(DrawerWidgetManager.getInstance().loadWidgets(false));
        list.addAll(DrawerWidgetManager.getInstance().loadPluginWidgets());
        list.addAll(DynamicWidgetManager.loadWidgets(AppContextHolder.WIDGET_DIR, mContext, ""));
        Collections.sort(list, DrawerWidgetManager.NAME_COMPARATOR);
        return list;
    }

    /**
     * Uses the widget grid size. The list is loaded once, and the first page shows 5 widgets plus
     * show-more when more than 6 exist; exactly 6 or fewer are shown whole.
     */
    private SlidingPage buildWidgetItems() {
        mainAdapter.setItemCount(iconSize * 4);
        mainAdapter.setItemOffset(iconSize * 4);
        mainAdapter.setColumns(widgetCellCol);
        mainAdapter.setRows(widgetCellRow);

        if (widgetItems.size() == 0) {
            widgetItems.addAll(collectWidgets());
        }
        List list = new ArrayList();
        list.addAll(widgetItems.subList(0, widgetItems.size() > 6 ? 5 : widgetItems.size()));
        if (widgetItems.size() > list.size()) {
            list.add(WidgetItem.createShowMoreItem(mContext));
        }
        mainAdapter.getItems().clear();
        mainAdapter.getItems().addAll(list);
        mainAdapter.setTag(TAB_TITLE_WIDGET);

        return mainAdapter;
    }

    /**
     * Uses a 3x1 grid and the same first-page rule as buildWidgetItems, and is also tagged as the
     * widget tab.
     */
    private SlidingPage buildPandaWidgetItems() {
        mainAdapter.setItemCount(iconSize * 2);
        mainAdapter.setItemOffset(iconSize * 4);
        mainAdapter.setColumns(3);
        mainAdapter.setRows(1);

        if (widgetItems.size() == 0) {
            widgetItems.addAll(EditItems.getWallpaperItems(mContext));
        }
        List list = new ArrayList();
        list.addAll(widgetItems.subList(0, widgetItems.size() > 6 ? 5 : widgetItems.size()));
        if (widgetItems.size() > list.size()) {
            list.add(WidgetItem.createShowMoreItem(mContext));
        }
        mainAdapter.getItems().clear();
        mainAdapter.getItems().addAll(list);
        mainAdapter.setTag(TAB_TITLE_WIDGET);

        return mainAdapter;
    }

    /**
     * The shortcut provider is created on first use. Shortcut91 and MYPHONE lists are added right
     * away, while app and folder lists are filled through loadItems with the progress indicator.
     */
    private SlidingPage buildItemsForType(EditItemType type) {
        mainAdapter.setItemCount((int) (iconSize * 1.5));
        mainAdapter.setItemOffset((int) (iconSize * 1.5));
        mainAdapter.setColumns(cellCol);
        mainAdapter.setRows(cellRow);

        mainAdapter.getItems().clear();

        if (shortcutProvider == null)
            shortcutProvider = new ShortcutListBuilder(launcher, this);

        if (type == EditItemType.SHORTCUT91) {
            mainAdapter.getItems().addAll(shortcutProvider.loadShortcut91Items());
            mainAdapter.setTag(TAB_TITLE_SHORTCUT91);
        } else if (type == EditItemType.MYPHONE) {
            mainAdapter.getItems().addAll(shortcutProvider.loadMyPhoneItems());
            mainAdapter.setTag(TAB_TITLE_MYPHONE);
        } else if (type == EditItemType.APPINFOLDER) {
            loadItems(type);
            mainAdapter.setTag(TAB_TITLE_FOLDER);
        } else {
            loadItems(type);
            mainAdapter.setTag(TAB_TITLE_APP);
        }

        return mainAdapter;
    }

    /**
     * Uses a 3x1 grid; every provider package is copied onto the page and no show-more entry is
     * added.
     */
    private SlidingPage buildSystemWidgetItems() {
        mainAdapter.setItemCount(iconSize * 2);
        mainAdapter.setItemOffset(iconSize * 4);
        mainAdapter.setColumns(3);
        mainAdapter.setRows(1);

        if (systemWidgetItems.size() == 0) {
            systemWidgetItems.addAll(loadSystemWidgets());
        }
        List list = new ArrayList();
        list.addAll(systemWidgetItems);
        mainAdapter.getItems().clear();
        mainAdapter.getItems().addAll(list);
        mainAdapter.setTag(TAB_TITLE_WIDGET);

        return mainAdapter;
    }

    /**
     * One widget per page (1x1 grid) for the given package; the tapped view's size bounds the
     * preview decoding.
     */
    private SlidingPage buildWidgetSystemContent(View view, String packageName) {
        mainAdapter.setItemCount(iconSize * 4);
        mainAdapter.setItemOffset(iconSize * 4);
        mainAdapter.setColumns(1);
        mainAdapter.setRows(1);
        mainAdapter.getItems().clear();
        mainAdapter.getItems().addAll(loadAppWidgets(view, packageName));
        mainAdapter.setTag(TAB_TITLE_WIDGET_SYSTEM_CONTENT);
        return mainAdapter;
    }

    /**
     * Shows the progress wrapper at 0 and gives the provider the adapter, sliding view and light
     * bar it needs to fill the page.
     */
    private void loadItems(EditItemType type) {
        progressWrapper.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        shortcutProvider.loadItems(type, progressWrapper, mainAdapter, slidingView, lightbar);
    }

    /**
     * Listens for the wallpaper service's finish broadcast while attached; onDetachedFromWindow
     * unregisters the same receiver, so the calls stay paired.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.hilauncherdev.wallpaper.WallpaperChangeService.FINISH_CHANGE");
        getContext().registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getContext().unregisterReceiver(finishReceiver);
    }

    /**
     * Keys without a mapping are shown literally, which is how a package name reaches the top
     * button. onTopButtonClick, isFolderTitleShown and isAddMode compare this text with the same
     * resources, so changing a mapping changes those decisions too.
     */
    private void setTopTitle(String title) {
        if (TAB_TITLE_APP.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_add_app));
        } else if (TAB_TITLE_WIDGET.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_widget_top_add));
        } else if (TAB_TITLE_FOLDER.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.folder_name));
        } else if (TAB_TITLE_SHORTCUT91.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_add_panda_shortcut));
        } else if (TAB_TITLE_THEME.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_theme));
        } else if (TAB_TITLE_WALLPAPER.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_wallpaper));
        } else if ("font".equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_font));
        } else if ("widget_shortcut".equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_add_shortcut_widget));
        } else if (TAB_TITLE_WIDGET_SYSTEM.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.drawer_widget_system_widget));
        } else if (TAB_TITLE_SLIDE_EFFECT.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_slide_effect));
        } else if (TAB_TITLE_PARTICLE_EFFECT.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_particle_effect));
        } else if (TAB_TITLE_MYPHONE.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_myphone_add));
        } else if (TAB_TITLE_FILTER.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_wallpaper_filter));
        } else if (TAB_TITLE_DX_PANDA_WIDGET.equals(title)) {
            topButton.setText(launcher.getResources().getString(R.string.launcher_edit_add_dx_widget));
        } else {
            topButton.setText(title);
        }
    }

    /**
     * Hides the launcher mask. If the folder title is shown and the folder holds no items, the
     * folder icon shrinks to 10% around its centre over 200 ms and keeps that state;
     * FolderCloseAnimationListener gets the current cell layout.
     */
    public void animateFolderClose() {
        if (launcher.getMaskView().getVisibility() == VISIBLE) {
            launcher.getMaskView().setVisibility(GONE);
        }
        // An empty folder that was being filled is shrunk away when the editor reopens
        if (isFolderTitleShown() && folderIcon != null && folderIcon.getFolderInfo().getContentCount() == 0) {
            // prepareFolderClose is called only on API 16 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                launcher.workspace.prepareFolderClose();
            }
            CellLayout layout = launcher.workspace.getCurrentCellLayout();
            Animation animation = new ScaleAnimation(1.0F, 0.1F, 1.0F, 0.1F, 1, 0.5F, 1, 0.5F);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(200L);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            animation.setAnimationListener(new FolderCloseAnimationListener(this, this, layout));
            folderIcon.startAnimation(animation);
        }
    }

    /**
     * False before setLauncher; otherwise true when the top button shows the folder-name string.
     */
    private boolean isFolderTitleShown() {
        return launcher != null
                ? launcher.getResources().getString(R.string.folder_name).equals(topButton.getText().toString())
                : false;
    }

    /**
     * Moves the drag copy by the difference of the two points over 300 ms and keeps it at the end.
     * Example: icon at (100, 900) and target (40, 200) give a shift of (-60, -700).
     */
    public void startTranslate(int[] destinationCoords, int[] iconCoords, View dragView,
            EditAnimationListener locationAnimationListener) {
        TranslateAnimation animation = new TranslateAnimation(0.0F, destinationCoords[0]
                - iconCoords[0], 0.0F, destinationCoords[1] - iconCoords[1]);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(300L);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(locationAnimationListener);
        dragView.startAnimation(animation);
    }

    /**
     * Nearest free 1x1 cell on the given screen, or null when none is free.
     */
    private int[] findFreeCell(CellLayout screen) {
        return screen.findNearestVacant(1, 1, (View) null);
    }

    /**
     * A null view yields (0, 0).
     */
    private int[] getScreenLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * viewType 0 looks up the widget image, other values the item image. When found, its screen
     * position overwrites the caller's loc array so the copy starts exactly over it; otherwise the
     * whole view is used.
     */
    private View createDragView(Drawable drawable, int[] loc, View absoluteWidget, int[] size,
            int viewType) {
        View iconView = (ImageView) absoluteWidget
                .findViewById(viewType == 0 ? R.id.widget_image_view : R.id.item_image_view);

        if (iconView != null) {
            iconView.getLocationOnScreen(loc);
        } else {
            iconView = absoluteWidget;
        }

        return DragViewFactory.createDragView(launcher, drawable, loc, iconView, size);
    }

    /**
     * Empties every cached list and the shared page, then removes the sliding view's pages, so the
     * next tab rebuilds its content from scratch.
     */
    private void clearAllItems() {
        themeItems.clear();
        wallpaperItems.clear();
        widgetItems.clear();
        systemWidgetItems.clear();
        mainItems.clear();
        mainAdapter.getItems().clear();
        slidingView.getPages().clear();
        slidingView.removeAllPages();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, bounds, null);
        }
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    /**
     * Only this view going GONE counts; the theme list is then dropped so it is reloaded next
     * time.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (changedView == this) {
            if (visibility == View.GONE) {
                clearThemeItems();
            }
        }
    }

    private void clearThemeItems() {
        themeItems.clear();
    }

    /**
     * True while the title row is swapped for the widget title bar and the title reads either "add
     * app" or the folder name.
     */
    public boolean isAddMode() {
        String where = topButton.getText().toString();
        return !topLayout.isShown() && widgetTopLayout.isShown()
                && (launcher.getResources().getString(R.string.launcher_edit_add_app).equals(where) ||
                        launcher.getResources().getString(R.string.folder_name).equals(where));
    }

    public void refreshSliderPages() {
        slidingView.setPages(slidingView.getPages());
        slidingView.scrollToFirstPage();
        lightbar.select(0);
    }

    /**
     * Falls back to the first page when no page exists at the position, the position is -1, or it
     * is past that page's page count; otherwise it snaps there and marks the matching dot.
     */
    public void showSystemWidgets(int position) {
        slidingView.setPages(slidingView.getPages());

        if (slidingView.getPageAt(position) == null || position == -1
                || position >= slidingView.getPageAt(position).getPageCount()) {
            slidingView.scrollToFirstPage();
            lightbar.select(0);
        } else {
            slidingView.snapToPage(position);
            lightbar.select(position);
        }
    }

    /**
     * True when no animation is attached or the attached one has ended.
     */
    private boolean isAnimationEnded() {
        return getAnimation() == null || getAnimation().hasEnded();
    }

    /**
     * The mode flag is set after the content has been built, so onTopButtonClick treats the next
     * back tap as a return to the provider list.
     */
    private void showTitleAndContent(View view, String title, String packageName) {
        topLayout.setVisibility(View.INVISIBLE);
        setTopTitle(title);
        widgetTopLayout.setVisibility(View.VISIBLE);
        showContentView(view, packageName);
        widgetSystemMode = true;
    }

    /**
     * Clears the package-content mode, shows the system-widget title, rebuilds the single page and
     * moves to the requested page.
     */
    public void showSystemWidgetsTab(int position) {
        widgetSystemMode = false;
        showTitledTab(TAB_TITLE_WIDGET_SYSTEM);
        topButton.setChecked(true);
        if (slidingView.getPages() == null) {
            List sp = new ArrayList();
            sp.add(buildSystemWidgetItems());
            slidingView.setPages(sp);
        } else if (slidingView.getPages().size() == 0) {
            slidingView.getPages().add(buildSystemWidgetItems());
        } else {
            slidingView.getPages().clear();
            slidingView.getPages().add(buildSystemWidgetItems());
        }

        showSystemWidgets(position);
    }

    /**
     * Replaces the page list with the package's widgets and returns to page 0.
     */
    public void showContentView(View view, String packageName) {
        topButton.setChecked(true);

        if (slidingView.getPages() == null) {
            List sp = new ArrayList();
            sp.add(buildWidgetSystemContent(view, packageName));
            slidingView.setPages(sp);
        } else if (slidingView.getPages().size() == 0) {
            slidingView.getPages().add(buildWidgetSystemContent(view, packageName));
        } else {
            slidingView.getPages().clear();
            slidingView.getPages().add(buildWidgetSystemContent(view, packageName));
        }
        refreshSliderPages();
    }

    /** One entry per package that provides app widgets. */
    public ArrayList loadSystemWidgets() {
        // Flag 3 asks for a package context that includes code and ignores security. A package is
        // listed under its first provider; later providers of the same package are skipped by the
        // name check. A missing package is logged and skipped, but its name is still recorded.
        // Icon errors fall back to the default activity icon, and label errors to the trimmed
        // provider label.
        ArrayList result = new ArrayList();
        ArrayList items = new ArrayList();
        List<AppWidgetProviderInfo> installedProviders = AppWidgetManager.getInstance(launcher).getInstalledProviders();
        List packageNames = new ArrayList();
        for (AppWidgetProviderInfo info : installedProviders) {
            if (!packageNames.contains(info.provider.getPackageName())) {
                WidgetItem widgetItem = new WidgetItem();
                widgetItem.setType(1006);
                try {
                    Resources resources = getContext().createPackageContext(info.provider.getPackageName(), 3)
                            .getResources();
                    if (info.icon != -1) {
                        try {
                            Drawable drawable = resources.getDrawable(info.icon);
                            if (drawable == null) {
                                drawable = getContext().getPackageManager().getDefaultActivityIcon();
                            }
                            widgetItem.setIcon(drawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                            widgetItem.setIcon(getContext().getPackageManager().getDefaultActivityIcon());
                        }
                    } else {
                        widgetItem.setIcon(getContext().getPackageManager().getDefaultActivityIcon());
                    }
                    widgetItem.setPackageName(info.provider.getPackageName());
                    try {
                        widgetItem.setTitle(mContext.getPackageManager().getPackageInfo(widgetItem.getPackageName(), 1)
                                .applicationInfo.loadLabel(mContext.getPackageManager()).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        widgetItem.setTitle(trimLabel(info.label));
                    }
                    items.add(widgetItem);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            packageNames.add(info.provider.getPackageName());
        }
        Collections.sort(items, DrawerWidgetManager.NAME_COMPARATOR);
        result.addAll(items);
        return result;
    }

    /** The app widgets of a single package. */
    public ArrayList loadAppWidgets(View view, String packageName) {
        // Lists providers of one package that have a positive minimum width and height. When
        // parseSize finds two numbers in the label, the larger goes to the longer side: numbers 2
        // and 4 with minWidth 250 > minHeight 110 give spanX 4, spanY 2. Otherwise each axis takes
        // the smaller of the computed and minimum spans.
        ArrayList result = new ArrayList();
        ArrayList items = new ArrayList();
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(launcher).getInstalledProviders()) {
            if (info.provider.getPackageName().equals(packageName)) {
                Integer previewImage = info.previewImage;
                try {
                    if (info.minWidth > 0 && info.minHeight > 0) {
                        String label = info.label;
                        int[] labelSize = parseSize(label);
                        int spanX;
                        int spanY;
                        if (labelSize != null) {
                            if (info.minWidth > info.minHeight) {
                                spanX = Math.max(labelSize[0], labelSize[1]);
                                spanY = Math.min(labelSize[0], labelSize[1]);
                            } else {
                                spanX = Math.min(labelSize[0], labelSize[1]);
                                spanY = Math.max(labelSize[0], labelSize[1]);
                            }
                        } else {
                            int[] span = CellSizeCalculator.getWidgetSpan(launcher, info);
                            int[] minSpan = CellSizeCalculator.getWidgetMinSpan(launcher, info);
                            spanX = Math.min(span[0], minSpan[0]);
                            spanY = Math.min(span[1], minSpan[1]);
                        }
                        WidgetItem widgetItem = new WidgetItem();
                        widgetItem.setType(1000);
                        Resources resources = getContext().createPackageContext(info.provider.getPackageName(), 3)
                                .getResources();
                        Drawable drawable;
                        // A preview image is decoded down toward the tapped view's size; without
                        // one the provider icon is used, and a null icon is only logged.
                        if (previewImage != null && previewImage.intValue() != 0) {
                            drawable = new BitmapDrawable(resources,
                                    decodeSampledBitmap(resources, previewImage.intValue(), view.getWidth(),
                                            view.getHeight()));
                        } else {
                            drawable = resources.getDrawable(info.icon);
                            if (drawable == null) {
                                Log.e(TAG, new StringBuilder(String.valueOf(info.label)).append("drawable is null")
                                        .toString());
                            }
                        }
                        widgetItem.setIcon(drawable);
                        widgetItem.setPackageName(info.provider.getPackageName());
                        widgetItem.setActivityName(info.provider.getClassName());
                        widgetItem.setTitle(new StringBuilder(String.valueOf(trimLabel(label))).append("(")
                                .append(spanX).append("").append(spanY).append(")").toString());
                        widgetItem.spanX = spanX;
                        widgetItem.spanY = spanY;
                        widgetItem.setConfigureComponent(info.configure);
                        items.add(widgetItem);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        result.addAll(items);
        return result;
    }

    /**
     * Spans wider or taller than the grid are clamped first, e.g. spanX 5 with a maximum of 4
     * becomes 4. If no image view is found, input is re-enabled and nothing flies.
     */
    private void dropWidget(View view, WidgetItem widgetItem) {
        CellLayout layout = launcher.workspace.getCurrentCellLayout();
        if (widgetItem.spanX > CellSizeCalculator.getMaxSpanX()) {
            widgetItem.spanX = CellSizeCalculator.getMaxSpanX();
        }
        if (widgetItem.spanY > CellSizeCalculator.getMaxSpanY()) {
            widgetItem.spanY = CellSizeCalculator.getMaxSpanY();
        }
        int[] matrix = LauncherCellFinder.findCellOrToast(launcher, widgetItem.spanX, widgetItem.spanY, widgetItem);
        if (matrix == null) {
            return;
        }
        setInputEnabled(false);
        if (launcher.workspace.isPreviewMode()) {
            launcher.workspace.exitPreviewMode();
        }
        widgetItem.cellX = matrix[0];
        widgetItem.cellY = matrix[1];
        matrix[0] *= CellSizeCalculator.getCellWidth();
        matrix[1] *= CellSizeCalculator.getCellHeight();
        matrix[1] += CellSizeCalculator.getTopPadding();
        LauncherCellFinder.toScreenPoint(matrix);
        ImageView imageView = (ImageView) view.findViewById(R.id.widget_image_view);
        if (imageView == null) {
            setInputEnabled(true);
        } else {
            int[] screenLocation = getScreenLocation(imageView);
            int[] size = { layout.getCellWidth() * widgetItem.spanX, layout.getCellHeight() * widgetItem.spanY };
            View clonedDragView = createDragView(imageView.getDrawable(), screenLocation, imageView, size, 0);
            EditAnimationListener listener = new WidgetDropListener(this, this, widgetItem);
            listener.setTargetView(clonedDragView);
            startTranslate(matrix, screenLocation, clonedDragView, listener);
        }
    }

    /**
     * Two passes: the first reads only the bounds, then the second decodes with the computed
     * sample size.
     */
    public Bitmap decodeSampledBitmap(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Takes the smaller of the rounded height and width ratios. A 400x300 image for 100x100 gives
     * round(3.0) = 3 and round(4.0) = 4, so 3. An image already within the requested size returns
     * 0, which BitmapFactory treats like 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int sampleSize = 0;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            sampleSize = Math.round((float) outHeight / reqHeight);
            int widthRatio = Math.round((float) outWidth / reqWidth);
            if (sampleSize >= widthRatio) {
                sampleSize = widthRatio;
            }
        }
        return sampleSize;
    }

    String trimLabel(String label) {
        // Labels that StringUtils.isEmpty rejects are returned unchanged; otherwise leading
        // whitespace is skipped by index before the replacement.
        if (!StringUtils.isEmpty((CharSequence) label)) {
            int i;
            for (i = 0; i < label.length() && Character.isWhitespace(label.charAt(i)); i++) {
            }
            label = label.substring(i).replaceAll("", "");
        }
        return label;
    }

    /**
     * Reads single-digit numbers at offsets 1 and 3 of the first match. Returns null when nothing
     * matches or parsing throws, and loadAppWidgets then computes spans itself.
     */
    public static int[] parseSize(String label) {
        try {
            Matcher matcher = Pattern.compile("").matcher(label);
            if (matcher.find()) {
                Log.v(TAG, matcher.group());
                String width = matcher.group().substring(1, 2);
                String height = matcher.group().substring(3, 4);
                return new int[] { Integer.parseInt(width), Integer.parseInt(height) };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Restores the tab-button row and hides the widget title bar.
     */
    private void showMainView() {
        topLayout.setVisibility(View.VISIBLE);
        widgetTopLayout.setVisibility(View.INVISIBLE);
        editingInProgress = false;
    }

    /**
     * Leaving package-content mode here means a later back tap is not treated as a return to the
     * provider list.
     */
    private void showTitledTab(String title) {
        widgetSystemMode = false;
        topLayout.setVisibility(View.INVISIBLE);
        widgetTopLayout.setVisibility(View.VISIBLE);
        setTopTitle(title);
    }

    /**
     * Uses the launcher held by AppContextHolder rather than the injected field, and does nothing
     * when none is held.
     */
    private void applyFilter(String path) {
        Log.e(TAG, path);
        Launcher launcher = AppContextHolder.getLauncher();

        if (launcher != null) {
            launcher.setWallpaperFilter(path);
        }
    }

    private void clearFilter() {
        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null) {
            launcher.setWallpaperFilter(null);
        }
    }

    /**
     * -1 is Activity.RESULT_OK; of the successful results, only request 2009 (widget
     * configuration) is handled here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (-1 == resultCode) {
            switch (requestCode) {
                case 2009:
                    handleWidgetConfigured(intent, launcher);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A missing intent ends here. Otherwise the drop runs only when the returned appWidgetId is
     * positive and onItemClick saved both a view and a binding before the configure activity
     * started.
     */
    private void handleWidgetConfigured(Intent intent, Launcher launcher) {
        if (intent == null) {
            return;
        }
        int appWidgetId = intent.getIntExtra("appWidgetId", -1);
        if ((appWidgetId < 0 ? intent.getIntExtra("appWidgetId", -1) : appWidgetId) > 0 && pendingView != null
                && pendingDxWidget != null) {
            dropLauncherItem(pendingView, pendingDxWidget, pendingDxWidget.title);
        }
    }
}
