/*
 * Launcher widget that shows carousel entries in a CarouselDataView, with a name, a description
 * and a type icon. Data is loaded on a background task and handed back through setItems, then
 * bound on the handler's thread. A 4000 ms self-rescheduling task scrolls the pager only while the
 * widget's screen is shown. Touches pause and resume that timer. A tap on an entry dispatches on
 * its numeric key to open an app, install it, or show a theme, tag, wallpaper, module or URL page.
 * Attach and detach register and remove the refresh receiver and the theme listener as a pair.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dx.personalize.common.info.ModuleInfo;
import com.baidu.dx.personalize.common.module.ThemeShopV6ModuleDetailActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2TagActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper.MyPhoneOnlineImagePreviewActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.datamodel.BadgeProvider;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPageRefreshListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideChangeListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideTouchListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.widget.carousel.CarouselManager;
import com.nd.hilauncherdev.widget.carousel.util.CarouselConfig;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarouselView extends RelativeLayout implements View.OnClickListener,
		View.OnLongClickListener, OnSlideChangeListener, OnSlideTouchListener, OnPageRefreshListener, ThemeChangeListener {

	/**
	 * The sliding pager, looked up in initViews; it fires the touch, click, change and refresh
	 * callbacks handled here.
	 */
	CarouselDataView dataView;
	private ImageView typeImage;
	private TextView descText, nameText;
	private ImageView refreshImage;
	private View detailLayout;

	/**
	 * The single page model given to dataView. setItems swaps its contents, and CarouselHandler
	 * reads its item 0.
	 */
	SlidingPageModel carouselAdapter;
	/**
	 * Taken from the view's tag in onAttachedToWindow; refreshCarousel compares its screen with
	 * the workspace's current screen.
	 */
	private ItemInfo2 itemInfo; 

	/**
	 * One list instance that is reused: cleared and refilled by setItems, then handed to the
	 * adapter.
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Set by onSizeChanged; the next auto-scroll tick consumes it and does not scroll.
	 */
	private boolean skipRefresh = false;
	/**
	 * 0 means no tap has been dispatched yet, so the first tap always passes the interval check.
	 */
	private long lastDispatchTime = 0;
	Context context;

	public CarouselView(Context ctx) {
		super(ctx);
		this.context = ctx;
	}

	public CarouselView(Context ctx, AttributeSet attr) {
		super(ctx, attr);
		this.context = ctx;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		dataView = (CarouselDataView) findViewById(R.id.presonal_compaign_mainview_header_slidingview);
		detailLayout = findViewById(R.id.detail_layout);
		descText = (TextView) findViewById(R.id.txtCarouselDesc);
		typeImage = (ImageView) findViewById(R.id.imgCarouselType);
		refreshImage = (ImageView) findViewById(R.id.imgRefresh);
		nameText = (TextView) findViewById(R.id.txtCarouselName);

		detailLayout.setOnLongClickListener(this);
		dataView.setTouchListener(this);
		dataView.setOnClickListener(this);
		dataView.setChangeListener(this);
		refreshImage.setOnClickListener(this);

		List adapters = new ArrayList();
		int width = ScreenUtil.getScreenWidth(context);
		int height = ScreenUtil.getScreenHeight(context);
		// Starts with an empty list sized to the screen; setItems fills it once LoadDataTask
		// returns.
		carouselAdapter = new SlidingPageModel(width, height, 1, 1,
				new ArrayList());
		adapters.add(carouselAdapter);
		dataView.setPages(adapters);
		dataView.setRefreshListener(this);

		// Starts the first background load as soon as the views are wired.
		loadData();
	}

	final void loadData() {
		ExecutorUtils.executeCached(new LoadDataTask(this));
	}

	/**
	 * Called from LoadDataTask's background thread and from onThemeChanged. A null or empty list
	 * is ignored and the current items stay. The view update is sent as a message so that
	 * CarouselHandler performs it on the handler's thread.
	 */
	void setItems(ArrayList moduleInfos) {
		if (moduleInfos != null && moduleInfos.size() > 0) {
			items.clear();
			items.addAll(moduleInfos);
			carouselAdapter.setItems(items);
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The scroll on the tick right after a size change is dropped.
		skipRefresh = true;
	}

	/**
	 * Last list loaded by LoadDataTask; onThemeChanged hands it to setItems again.
	 */
	ArrayList carouselData = null;

	/**
	 * Runs on each AutoScrollPostTask tick. It needs itemInfo, which onAttachedToWindow sets. The
	 * pager moves only when CarouselConfig.enabled is true, the widget's screen is the workspace's
	 * current screen, the launcher is resumed, the workspace is not moving between pages, and the
	 * workspace is visible.
	 */
	final void refreshCarousel() {

		if (CarouselConfig.enabled) {
			// 仅当widget所在屏为当前屏且工作区可见时，才进行滑动。
			if (itemInfo.screen == ((BaseLauncher) AppContextHolder.getLauncher()).workspace
					.getCurrentScreen()) {
				// The double negation lets the code go on only when the launcher is resumed and no
				// page move is in progress.
				if (!(!AppContextHolder.getLauncher().isResumed() || ((BaseLauncher) AppContextHolder.getLauncher())
						.workspace.isPageMoving())) {
					if (((BaseLauncher) AppContextHolder.getLauncher()).workspace
							.getVisibility() == View.VISIBLE) {
						if (skipRefresh) {
							skipRefresh = false;
							return;
						}
						if (scrollForward) {
							dataView.scrollToNext();
						} else {
							dataView.scrollToPrevious();
						}
					}
				}
			}
		}
	}

	private boolean scrollForward = true;

	/**
	 * Delay in ms before the first tick after resumeAutoScroll; AutoScrollTask reschedules itself
	 * with the same 4000 ms.
	 */
	private final int autoScrollInterval = 4000;

	private boolean autoScrollEnabled = true;

	/**
	 * Built during field initialisation, so it binds to the thread that constructs this view.
	 */
	Handler handler = new CarouselHandler(this);

	Runnable autoScrollTask = new AutoScrollTask(this);

	/**
	 * Removes any pending tick, which stops the self-rescheduling chain.
	 */
	public void pauseAutoScroll() {
		if (autoScrollEnabled) {
			handler.removeCallbacks(autoScrollTask);
		}
	}

	public void resumeAutoScroll() {
		if (autoScrollEnabled) {
			// Removing the pending tick first means a second resume never starts a second chain;
			// at most one tick is ever queued.
			handler.removeCallbacks(autoScrollTask);
			handler.postDelayed(autoScrollTask, autoScrollInterval);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Pressing or dragging pauses the timer, and lifting or cancelling restarts it with a full
		// 4000 ms wait. The result still comes from super, so this method never intercepts the
		// touch itself.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pauseAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			resumeAutoScroll();
			break;
		case MotionEvent.ACTION_MOVE:
			pauseAutoScroll();
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	@Override
	protected void onAttachedToWindow() {
		// Whoever adds this view must tag it with its ItemInfo2 before it is attached.
		itemInfo = (ItemInfo2) getTag();
		resumeAutoScroll();
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_refresh_carousel_widget");
		// The receiver is registered on each attach and unregistered in onDetachedFromWindow, so
		// the two calls must stay paired.
		mContext.registerReceiver(refreshReceiver, filter);
		ThemeChangeNotifier.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		pauseAutoScroll();
		super.onDetachedFromWindow();
		mContext.unregisterReceiver(refreshReceiver);
		ThemeChangeNotifier.getInstance().removeListener(this);
	}

	@Override
	public void onPageRefresh(List slidingPage, int i, int j) {
		if (slidingPage != null && !slidingPage.isEmpty() && slidingPage.size() > 0) {
			if (((SlidingPage) slidingPage.get(0)).getItems().size() > 0) {
				bindItem((ModuleInfo) (((SlidingPage) slidingPage.get(0))
						.getItems().get(j)));
			}
		}
	}

	/** 设置类型图标 */
	private void setTypeIcon(int type) {
		// Keys 102 and 103 share the theme badge; any key outside 101–106 gets the default badge.
		switch (type) {
		case 101:
			typeImage.setImageBitmap(BadgeProvider.getInstance().getApkIcon(mContext));
			break;
		case 102:
			typeImage.setImageBitmap(BadgeProvider.getInstance().getThemeIcon(mContext));
			break;
		case 103:
			typeImage.setImageBitmap(BadgeProvider.getInstance().getThemeIcon(mContext));
			break;
		case 104:
			typeImage.setImageBitmap(BadgeProvider.getInstance().getWallpaperIcon(mContext));
			break;
		case 105:
			typeImage.setImageBitmap(BadgeProvider.getInstance().getModuleIcon(mContext));
			break;
		case 106:
			typeImage.setImageBitmap(BadgeProvider.getInstance().getUrlIcon(mContext));
			break;
		default:
			typeImage.setImageBitmap(BadgeProvider.getInstance().getDefaultIcon(mContext));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// A click on the data view or on the refresh icon asks CarouselManager for an update.
		CarouselManager.getInstance().requestUpdate();
	}

	@Override
	public boolean onItemLongClick(View view, int index, int screen,
			int offset, SlidingPage slidingPage) {
		// Pauses the timer before passing the long click up to the parent view.
		pauseAutoScroll();
		return ((ViewGroup) getParent()).performLongClick();
	}

	@Override
	public void onItemClick(View view, int index, int screen, int offset, SlidingPage slidingPage) {
		ModuleInfo moduleInfo = (ModuleInfo) slidingPage.getItems().get(index);
		String key = moduleInfo.getKey();
		// A null or blank key is ignored. Any other key is parsed as an int, which throws if the
		// key is not numeric.
		if (key != null && !"".equalsIgnoreCase(key.trim())) {
			dispatchAction(Integer.parseInt(key), moduleInfo);
		}
	}

	private void dispatchAction(int type, ModuleInfo moduleInfo) {
		// 两次点击间隔过短时忽略
		if (lastDispatchTime == 0

		|| (int) ((System.currentTimeMillis() - lastDispatchTime) / 600) > 2) {
			lastDispatchTime = System.currentTimeMillis();
		} else {
			return;
		}
		switch (type) {
		// apk：已安装则打开，否则拉起下载界面
		case 101:
			installOrOpenApp(moduleInfo);
			break;
		// 跳转到主题详情
		case 102:
			openThemeDetail(moduleInfo);
			break;
		case 103:
			openTagPage(moduleInfo);
			break;
		// 跳转到壁纸预览界面
		case 104:
			openWallpaperPreview(moduleInfo);
			break;
		// 跳转到启动模块详情和下载界面。
		case 105:
			openModuleDetail(moduleInfo);
			break;
		// 跳转到url页面
		case 106:
			openUrl(moduleInfo);
			break;
		// Unknown keys open a two-button dialog: UpdateDialogListener starts an update check, and
		// UnsupportedDialogListener only dismisses the dialog.
		default:
			String title = context.getString(R.string.widget_carousel_unsupported_type_title);
			String msg = context.getString(R.string.widget_carousel_unsupported_type_message);
			String ok = context.getString(R.string.hint_update_phonemanager_btn);
			DialogViewFactory.createCustomButtonDialog(context,
					-1, title, msg, ok, context.getString(R.string.common_button_i_know),
					new UpdateDialogListener(this),
					new UnsupportedDialogListener(this)).show();
			
		}
		// Logged after every accepted tap, unsupported keys included, but only when a network is
		// available.
		if (DeviceUtil.isNetworkAvailable(mContext)) {
			StatisticsAgent.onEvent(mContext,
					14121901, type + "");
		}
	}

	/** 点击模块类启动详情和下载预览。 */
	private void openModuleDetail(ModuleInfo moduleInfo) {
		// Warms the image cache from the entry's download URL in the background while the detail
		// screen opens. getName() must parse as an int.
		ExecutorUtils.executeCached(new ThemeDetailTask(this, moduleInfo));
		Intent detailIntent = new Intent();
		detailIntent.setClass(mContext, ThemeShopV6ModuleDetailActivity.class);
		detailIntent.putExtra("moduleId", Integer.parseInt(moduleInfo.getName()));
		SystemUtil.startActivitySafely(mContext, detailIntent);
	}

	/** 点击壁纸类拉起壁纸预览 */
	private void openWallpaperPreview(ModuleInfo moduleInfo) {
		// Packs the entry's fields into a one-item WallpaperItem list and opens the preview at
		// index 0.
		ArrayList<WallpaperItem> ImageGroup = new ArrayList<WallpaperItem>();
		WallpaperItem bgImage = new WallpaperItem();
		bgImage.localPath = moduleInfo.getDownloadUrl();
		bgImage.date = moduleInfo.getPreviewUrl();
		bgImage.id = moduleInfo.getName();
		bgImage.name = moduleInfo.getAuthor();
		ImageGroup.add(bgImage);
		Intent intent = new Intent(mContext, MyPhoneOnlineImagePreviewActivity.class);
		intent.putExtra("type", 1);
		intent.putParcelableArrayListExtra("listResult", ImageGroup);
		intent.putExtra("currentImageIndex", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SystemUtil.startActivitySafely(mContext, intent);
	}

	/** 点击主题标签，启动标签列表 */
	private void openTagPage(ModuleInfo moduleInfo) {
		Intent detailIntent = new Intent();
		detailIntent.setClass(mContext, ThemeShopV2TagActivity.class);
		// getName() must parse as an int, because it is used as the category id.
		detailIntent.putExtra("catagory_id", Integer.parseInt(moduleInfo.getName()));
		detailIntent.putExtra("name", moduleInfo.getAuthor());
		detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SystemUtil.startActivitySafely(mContext, detailIntent);
	}

	/** 点击主题拉起主题详情 */
	private void openThemeDetail(ModuleInfo moduleInfo) {
		Intent detailIntent = new Intent();
		detailIntent.setClass(mContext, ThemeShopV2ThemeDetailNewActivity.class);
		detailIntent.putExtra("themeid", moduleInfo.getName());
		detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SystemUtil.startActivitySafely(mContext, detailIntent);
	}

	/** 安装或打开APP */
	private void installOrOpenApp(ModuleInfo moduleInfo) {
		// The entry's description is used as the package name.
		String packageName = moduleInfo.getDescription();
		boolean installed = PackageUtil.isPackageInstalled(mContext,
				packageName);
		if (installed) {
			Intent intent = mContext.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			// Only the launch component is copied into a new intent; if there is no launch intent,
			// null is passed on to startActivityChecked.
			Intent newIntent = intent == null ? null : new Intent().setComponent(intent.getComponent());
			SystemUtil.startActivityChecked(mContext, newIntent);
		} else {
			// 预览图地址为空时，按包名获取图标地址
			String imageUrl = moduleInfo.getPreviewUrl();
			if(imageUrl == null || "".equals(imageUrl)){
				// Fallback icon address looked up by package name, the same lookup that
				// UrlResolveTask uses.
				imageUrl = DownloadPathHelper.getIconUrl(mContext, packageName, null, 111);
			}
			String title = moduleInfo.getAuthor();
			String appName = moduleInfo.getDescription();
			String version = moduleInfo.getVersion();
			// The price field is parsed as the download size and must be a number.
			long size = Long.parseLong(moduleInfo.getPrice());
			String url = moduleInfo.getDownloadUrl();
			File localApkFile = new File(AppDataPaths.DOWNLOAD_DIR, appName + ".apk");
			// This path matches where ApkDownloadTask saves the file. A valid APK already on disk
			// gets the install-now dialog instead of a second download.
			if (ApkUtils.isApkFileValid(mContext, localApkFile
					.getPath())) {
				DialogViewFactory.createPersistentCustomButtonDialog(
						mContext, -1, mContext.getString(R.string.common_tip),
						mContext.getString(R.string.recommend_install_tip_summary, title),
						mContext.getString(R.string.common_install_now),
						mContext.getString(R.string.common_button_cancel),
						new CarouselDeleteListener(this, localApkFile, moduleInfo),
						new InstallCancelListener(this)).show();
			} else {
				// With no network, only a toast is shown and nothing is downloaded.
				if (!DeviceUtil.isNetworkAvailable(mContext)) {
					Toast.makeText(mContext, R.string.searchbox_network_not_available,
							Toast.LENGTH_SHORT).show();
				}
				else {
					StatisticsAgent.onEvent(mContext,
						14079901, "");
					// The dialog's confirm handler receives the imageUrl computed above and the
					// description as the file's package name.
					AppUtils.showDownloadDialogWithImageUrl(mContext,
						title, version, size, url,
						new InstallDialogListener(this,
								moduleInfo, imageUrl, title, appName), null); 
				}
			}
		}
	}
	
	/**打开url链接*/
	private void openUrl(ModuleInfo moduleInfo){
		// The preview URL is opened as the link.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(moduleInfo.getPreviewUrl()));
		SystemUtil.startActivitySafely(mContext, intent);
	}

	@Override
	public boolean onLongClick(View v) {
		pauseAutoScroll();
		return ((ViewGroup) getParent()).performLongClick();
	}


	@Override
	public void onThemeChanged() {
		// Rebinds the last loaded list; a null or empty list leaves the current items in place.
		setItems(carouselData);
	}
	
	final void bindItem(ModuleInfo moduleInfo){
		//描述
		String desc = moduleInfo.getVersion();
		if (desc != null) {
			descText.setText(desc);
		}
		//图标类型
		String key = moduleInfo.getKey();
		if (key != null) {
			// A non-numeric key makes Integer.parseInt throw here.
			setTypeIcon(Integer.parseInt(key));
		}
		//名称
		String name = moduleInfo.getAuthor();
		if (name != null) {
			nameText.setText(name);
		}
	}
}
