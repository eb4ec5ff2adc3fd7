/*
 * Shows one theme series, identified by the "seriesId" intent extra, and lets the user download it
 * or, once it is installed, apply it. onCreate registers a download-state receiver, looks up
 * whether the series is installed locally, binds the views and starts a background SeriesLoadTask.
 * onSeriesLoaded then sets the action button to apply or download. Download clicks are ignored
 * until loaded is true, and off WiFi they go through a confirmation dialog. onDestroy unregisters
 * the receiver, dismisses any apply dialog and clears the image cache.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.customview.LoadingState;
import com.baidu.dx.personalize.theme.shop.customview.LoadingStateView;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopListItem;
import com.baidu.dx.personalize.theme.shop.shop3.customview.AdImageView;
import com.baidu.dx.personalize.theme.shop.shop3.customview.BorderScrollView;
import com.baidu.dx.personalize.theme.shop.shop3.down.ThemeDownloadManager;
import com.baidu.dx.personalize.theme.shop.util.ShopPreferences;
import com.baidu.dx.personalize.theme.shop.util.ShopUtils;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.theme.assit.LiveWallpaperUtils;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.ViewPageCascade;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.baidu.dx.personalize.theme.shopapi.ThemeState;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

/**
 * 系列主题详情
 */
public class ThemeShopV6SeriesDetailActivity extends Activity implements View.OnClickListener {

	Context context;

	/** 系列主题ID */
	String seriesId;

	/**
	 * Null when the series is not found locally or the lookup threw; this picks the download path
	 * over the apply path.
	 */
	ThemeInfo localTheme;

	ShopListItem seriesItem;

	AdImageView adImage;

	private ActionProgressDialog progressDialog;
	private SeriesDownloadReceiver downloadReceiver;
	/** 标题 */
	TextView titleView;
	
	ViewPageCascade gallery;

	TextView descriptionView;
	
	TextView seriesMark;

	RelativeLayout actionButton;

	TextView actionButtonText;

	TextView buttonExtraView;

	ImageView buttonTipView;

	RelativeLayout progressLayout;

	TextView progressText;
	
	ProgressBar progressBar;
	
	private View cancelButton;

	AnimationDrawable progressAnimation;

	/**
	 * Gates download-button clicks in onClick.
	 */
	boolean loaded = false;

	LoadingStateView loadingView;

	LayoutInflater inflater;

	AsyncImageLoader2 imageLoader;

	boolean statReported = false;

    int currentIndex = 0;
    
    /** 广告布局*/
    LinearLayout tipView;

    private final int delayMillis = 2000;

    long lastProgressTime = 0;

    boolean active = false;

	/**
	 * Holds a reference to this activity through SeriesDetailHandler.
	 */
	final Handler handler =  new SeriesDetailHandler(this);

	/**
	 * Guards the first-run help screen together with the stored preference in
	 * onWindowFocusChanged.
	 */
	boolean tipShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The receiver is registered before any loading starts, and onDestroy unregisters it.
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.theme_shop_v6_theme_series_detail_activity);
		registerDownloadReceiver();
		ThemeShopUtils.registerActivity(getApplicationContext(), this);
		// Runs before initViews and startLoading. finish() here does not stop onCreate, so the views
		// and the detail load still run.
		loadSeriesId();
		initViews();
		startLoading();

	}

	/**
	 * Any exception is printed and swallowed, which leaves localTheme null so the page behaves as
	 * if the series were not installed.
	 */
	private void loadSeriesId() {
		try {
			seriesId = getIntent().getStringExtra("seriesId");
			if (TextUtils.isEmpty(seriesId)) {
				finish();
				return;
			} else {
				// A non-null localTheme means the series is already installed, which switches the
				// button from download to apply.
				localTheme = ThemeDao.getThemeById(seriesId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The gallery is given the border scroll view as its parent. The ad image is tagged with its
	 * stat code before loadAd.
	 */
	private void initViews() {
		ImageView helpImage = (ImageView) this.findViewById(R.id.help);
		helpImage.setOnClickListener(this);
		
		imageLoader = new AsyncImageLoader2();
		inflater = LayoutInflater.from(this.context);
        BorderScrollView scrollview = (BorderScrollView)findViewById(R.id.scroll);
        scrollview.setListener(new SeriesScrollListener(this));

		gallery = (ViewPageCascade)findViewById(R.id.shop_theme_gallery);
        gallery.setParentView(scrollview);
		gallery.setPageListener(new SeriesGalleryListener(this));

		loadingView = (LoadingStateView) findViewById(R.id.loading);
		loadingView.setRetryListener(new SeriesLoadingListener(this));
		findViewById(R.id.back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.shop_theme_series_detail_title);
		descriptionView = (TextView) findViewById(R.id.theme_series_desc);
		seriesMark = (TextView) findViewById(R.id.theme_series_mark);
        progressLayout = (RelativeLayout) findViewById(R.id.downloadProgressLayout);
		actionButton = (RelativeLayout) findViewById(R.id.downloadBtnLayout);
		actionButtonText = (TextView) findViewById(R.id.theme_shop_item_price_old);
		buttonExtraView = (TextView) findViewById(R.id.theme_shop_item_price_new);
		buttonTipView = (ImageView) findViewById(R.id.theme_shop_item_price_img);
		buttonExtraView.setVisibility(View.GONE);
		
		progressText = (TextView) findViewById(R.id.progressSize);
		progressBar = (ProgressBar) findViewById(R.id.downloading_progressBar);
		progressBar.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		progressLayout.setOnClickListener(this);
        cancelButton = findViewById(R.id.detail_cancle_btn);
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(View.GONE);
        
        tipView = (LinearLayout) findViewById(R.id.taobao_ads_layout);
        adImage = (AdImageView) findViewById(R.id.taobao_ads_image);
        adImage.setStatCode("ztxlxq");
        adImage.loadAd();
	}

	/**
	 * 加载详情
	 */
	final void startLoading() {
		// The loading state is shown before the task is queued. SeriesLoadingListener is set as
		// loadingView's retry listener.
		loadingView.setState(LoadingState.Loading);
		ExecutorUtils.executeCached(new SeriesLoadTask(this));
	}
	

	
	/**
	 * Does nothing until seriesItem is loaded. Both branches use the same 14sp size and differ only
	 * in the label.
	 */
	final void onSeriesLoaded() {
		if(seriesItem==null) return;
		actionButton.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
		buttonExtraView.setVisibility(View.GONE);
		buttonTipView.setVisibility(View.GONE);
		
		if(localTheme!=null){
			actionButtonText.setText(getString(R.string.btn_series_apply));
			actionButtonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		}else{
			actionButtonText.setText(getString(R.string.theme_shop_v6_series_download));
			actionButtonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		}
	}

    




	/**
	 * The response payload is cast straight to ShopListItem.
	 */
	final ShopListItem loadSeries(String seriesId){
        ThemeState items = ShopApi.requestSerialTheme(context, seriesId);
        return (ShopListItem) items.payload;
    }






	@Override
	public void onClick(View v) {
		// The views are told apart by id because one listener serves all clickable views on the
		// page.
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.downloadBtnLayout) {
			// Clicks are ignored until loaded is set, so no download can start before the
			// details are known.
			if (loaded) {
				onDownloadClick();
			}
		} else if (id == R.id.downloading_progressBar || id == R.id.downloadProgressLayout) {
			openDownloadManager();
		} else if (id == R.id.help) {
			showHelp();
		} else if (id == R.id.detail_cancle_btn) {
    	}
	}
	
    /**
     * Uses an explicit class with the MAIN action, so ThemeSeriesTips opens directly.
     */
    public void showHelp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(this.getApplicationContext(), ThemeSeriesTips.class);
        startActivity(intent);
    }


	/**
	 * The apply dialog is kept in progressDialog so onDestroy can dismiss it. A download starts at
	 * once only on WiFi; otherwise SeriesConfirmListener handles the confirmation dialog. When
	 * shouldSkipDownload returns true, nothing happens.
	 */
	private void onDownloadClick() {
		if(localTheme!=null){
			//应用
			progressDialog = LiveWallpaperUtils.showApplyThemeDialog(context, true, seriesId, true, true);
		}else{
			if (!ShopUtils.shouldSkipDownload()) {
				//WiFi环境检查
				boolean isWifi = DeviceUtil.isWifiEnabled(context);
				if (isWifi) {
					startDownload();
				} else {
					String title = getString(R.string.download_theme_serial_title);
					String message = getString(R.string.download_theme_serial_confirm_tip);
					DialogViewFactory.createPersistentTwoButtonDialog(this, title, message, new SeriesConfirmListener(this), null).show();
				}
			}
		}
	}
	
	/**
	 * Only pay type 1 swaps the button for the progress layout. For other pay types the button
	 * stays visible while ThemeDownloadManager prepares the tasks.
	 */
	final void startDownload(){
		boolean isFree = ( 1 == seriesItem.getPayType());
		if (isFree) {
			actionButton.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
		}
		ThemeDownloadManager downloadHelper = new ThemeDownloadManager();
	    downloadHelper.prepareTaskList(context, seriesItem);
	}
	
	/**
	 * Uses an implicit action. The catch covers the case where no activity handles it, since
	 * startActivity then throws ActivityNotFoundException.
	 */
	private void openDownloadManager(){
        try {
            Intent i = new Intent("com.daldato.dxhome.downloadmanager.SHOW");
            i.putExtra("SHOW_TYPE",DownloadParserFactory.FILE_THEME.ordinal());
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
		
	}


	@Override
	protected void onDestroy() {
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed and dropped here.
		super.onDestroy();
		unregisterDownloadReceiver();
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
            if (imageLoader != null){
                imageLoader.clearCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


	}

	//主题下载监听
    private void registerDownloadReceiver() {
        // The receiver object is created at most once and listens for the APK download-state
        // action plus the theme download and install actions.
        try {
            if (downloadReceiver == null) {
                downloadReceiver = new SeriesDownloadReceiver(ThemeShopV6SeriesDetailActivity.this);
            }
            IntentFilter myIntentFilter = new IntentFilter("com.daldato.dxhome_APK_DOWNLOAD_STATE");
            myIntentFilter.addAction(ThemeActions.ACTION_THEME_DOWNLOAD_STATE);
            myIntentFilter.addAction(ThemeActions.ACTION_THEME_INSTALL_STATE);
            registerReceiver(downloadReceiver, myIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * for example if registration failed, so the call is wrapped.
     */
    private void unregisterDownloadReceiver() {
        try {
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The help screen opens on the first focus change ever, whatever hasFocus is. The
		// preference stores that across launches, and tipShown stops repeats within this instance.
		if (tipShown == false && ShopPreferences.isSeriesTipShown(this) == false){
			tipShown = true;
			ShopPreferences.setSeriesTipShown(this, true);
            showHelp();
		}
		super.onWindowFocusChanged(hasFocus);
	}


}
