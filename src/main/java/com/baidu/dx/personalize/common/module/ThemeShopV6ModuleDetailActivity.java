/*
 * Shows a shop module, chosen by the moduleId and resType int extras, and lets the user download
 * it or, once downloaded, apply it. onCreate finishes when either extra is 0; otherwise it sizes
 * and wires the views, creates the loading dialog and registers ThemeInstallReceiver for
 * download-state and install broadcasts. loadModule fetches details through ShopApi and posts a
 * NetworkErrorToast or a DetailDataLoader to the handler, which is created with the activity and
 * so runs them on the main thread. localPath picks the button behaviour: set means apply, null
 * means download.
 */
package com.baidu.dx.personalize.common.module;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.download.ThemeDownloadController;
import com.baidu.dx.personalize.lock.LockServiceHelper;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.baidu.dx.personalize.theme.shopapi.ThemeState;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.customview.AdImageView;
import com.baidu.dx.personalize.theme.shop.shop3.customview.BorderScrollView;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.baidu.dx.personalize.theme.shop.shop3.entity.ThemeItem;
import com.baidu.dx.personalize.theme.shop.util.ShopUtils;
import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;
import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

public class ThemeShopV6ModuleDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Shop id of the module; 0 counts as missing and closes the screen.
     */
    private int moduleId;

    /**
     * Non-null once the module is stored locally. Both updateButtons and onDownloadClick branch on
     * it.
     */
    String localPath;
    /**
     * updateButtons sets this to the free-price string, and onDownloadClick shows the progress
     * layout only when it equals "0".
     */
    String priceText = "";

    long startTime = 0;

    BorderScrollView scrollView;

    ThemeConfig module;
    private ThemeInstallReceiver downloadReceiver;

    Handler handler = new Handler();
    private View backButton;
    ImageView themeImage;
    ImageView previewImage;
    private TextView chargeText;
    Button downloadButton;
    TextView progressText;
    RelativeLayout downloadProgressLayout;
    RelativeLayout downloadBtnLayout;
    ProgressBar progressBar;
    private View bottomBar;
    TextView authorSizeText;
    TextView descText;
    TextView titleText;

    private final int delayMs = 2000;

    private LinearLayout adsLayout;// 淘宝广告布局
    AdImageView adImage;

    private ProgressDialog progressDialog;
    // 应用主题dialog
    private ActionProgressDialog applyDialog;
    // 下载的等待页面
    private LoadingDialog loadingDialog;
    View likeZone;

    /**
     * Resource type passed to ShopApi.requestModuleDetail; 0 closes the screen just like a missing
     * id.
     */
    private int resType = 0;

    AsyncImageLoader shopApi = new AsyncImageLoader();

    boolean changingTheme = false;
    /** Set once the ad impression has been counted (ScrollStateListener). */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView must follow requestWindowFeature, because window features can no longer
        // be requested once content is set.
        setContentView(R.layout.personalize_modual_detail_activity);

        context = this;

        moduleId = getIntent().getIntExtra("moduleId", 0);
        resType = getIntent().getIntExtra("resType", 0);
        // Returning right after finish() keeps initViews and receiver registration from running
        // for an invalid request.
        if (moduleId == 0 || resType == 0) {
            finish();
            return;
        }

        initViews();

        loadingDialog = new LoadingDialog(this, ThemeShopUtils.getString(R.string.txt_loading),
                new DetailCloseListener(this), true);

        // Registered here and unregistered in onDestroy, so download and install broadcasts are
        // handled only while the activity exists.
        registerDownloadReceiver();
    }

    /**
     * Performs the ShopApi request on the calling thread. Views are touched only by the posted
     * runnables, which run on the main thread.
     */
    final void loadModule() {
        ThemeState state = ShopApi.requestModuleDetail(context, resType, moduleId);
        // A null state and an error state are handled the same way, with a network error toast.
        if (state == null || state.getState().isError()) {
            handler.post(new NetworkErrorToast(this));
        } else {
            handler.post(new DetailDataLoader(this,state));

        }
    }

    void refreshModule(ThemeConfig module) {
        // The config's width field is passed to ThemeInfoLoader as its type, and the loader runs
        // on the cached executor.
        int type = module.width;
        ExecutorUtils.executeCached(new ThemeInfoLoader(this,type));
        
    }

    Context context;

    private void initViews() {

        titleText = (TextView) findViewById(R.id.module_title);
        authorSizeText = (TextView) findViewById(R.id.module_author_size);
        descText = (TextView) findViewById(R.id.module_desc);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        
        previewImage = (ImageView) findViewById(R.id.module_preview_img);
        likeZone = findViewById(R.id.like_zone);
        
        // The preview spans the screen width with height = width / 0.6, a 3:5 box; on a 720 px
        // screen that is 1200 px tall.
        ViewGroup.LayoutParams params = previewImage.getLayoutParams();
		params.width = ScreenUtil.getScreenWidth(this);
		params.height = (int) (params.width / 0.6f);
		previewImage.setLayoutParams(params);

        themeImage = (ImageView) findViewById(R.id.module_theme_img);
        ViewGroup.LayoutParams themeParams = themeImage.getLayoutParams();
        // Two thumbnails share the screen width minus 14 dp. At 720 px and density 2 that gives
        // (720 - 28) / 2 = 346 px wide and 346 / 0.6 = 576 px tall after truncation.
        themeParams.width = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dipToPx(this, 14.0f)) / 2;
        themeParams.height = (int) (themeParams.width / 0.6f);
        themeImage.setLayoutParams(themeParams);
        themeImage.setOnClickListener(this);

        bottomBar = findViewById(R.id.local_theme_detail_bottom);
        downloadBtnLayout = (RelativeLayout) findViewById(R.id.downloadBnLayout);
        downloadProgressLayout = (RelativeLayout) findViewById(R.id.downloadProgressLayout);
        chargeText = (TextView) findViewById(R.id.mTextViewCharge);
        downloadButton = (Button) findViewById(R.id.downprocess_horizontal);
        downloadButton.setOnClickListener(this);
        progressText = (TextView) findViewById(R.id.progressSize);
        progressBar = (ProgressBar) findViewById(R.id.downloading_progressBar);

        scrollView = (BorderScrollView) findViewById(R.id.module_detail);
        scrollView.setListener(new ScrollStateListener(this));
        adsLayout = (LinearLayout) findViewById(R.id.taobao_ads_layout);
        adImage = (AdImageView) findViewById(R.id.taobao_ads_image);
        adImage.setStatCode("");
        adImage.loadAd();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing on stop keeps a progress dialog from staying attached while the screen is not
        // visible.
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All dialog dismissals sit inside one try, so a failure there still lets the receiver be
        // unregistered below.
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
            dismissProgress();
            if (applyDialog != null && applyDialog.isShowing()) {
                applyDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterDownloadReceiver();
    }

    /**
     * 更新按钮上的状态
     */
    final void updateButtons() {
		downloadBtnLayout.setVisibility(View.VISIBLE);
		downloadProgressLayout.setVisibility(View.GONE);

        // The price text is set to the free string here for every module.
        priceText = getString(R.string.text_for_free);
        // A local path means the module is already stored, so the button offers apply; otherwise
        // it shows the downloading string.
        if (localPath != null) {
            downloadButton.setText(getString(R.string.theme_shop_theme_apply));
        } else {
            // 下载按钮
            downloadButton.setText(getString(R.string.theme_shop_theme_downloading));
        }

        ThemeShopUtils.setChargeTextStyle(chargeText, false);
        chargeText.setVisibility(View.GONE);
    }

	@Override
	public void onClick(View view) {
		// Until module is loaded, every click except back is ignored, since the download path
		// reads module.id.
		if (module == null && R.id.back != view.getId()) {
			return;
		}

		int id = view.getId();

		if (id == R.id.back) {
			finish();
		} else if (id == R.id.downprocess_horizontal) {
			onDownloadClick();
		} else if (id == R.id.module_theme_img) {
			openThemeDetail(view);
		}
	}

	private void openThemeDetail(View view) {
		Object tag = view.getTag();
		// Without a ThemeItem tag on the image, the click does nothing.
		if (tag != null && tag instanceof ThemeItem) {
			Intent i = new Intent().setClass(this,
					ThemeShopV2ThemeDetailNewActivity.class);
			i.putExtra("themeid", ((ThemeItem) tag).getId());
            i.putExtra("type", ThemeListType.DEFAULT.getIndex());
            i.putExtra("extra_entry", new ThemeInfo(((ThemeItem) tag).getId(), ThemeConstants.typeRecommend));
			startActivity(i);
		}
	}

	private void onDownloadClick() {
	        //主题已经下载
	        if (localPath != null) {
	            try {
	                if (!LockServiceHelper.isLockVersionSupported(context)) {
	        			LockServiceHelper.showDownloadDialog(context);
	        		}else{
		                // The download task is looked up by the module id as a string and supplies
		                // the theme id and new theme id for the dialog. Any exception from the
		                // lookup or the dialog is printed, and the click ends there.
		                DownTask task = ShopDataStore.getInstance(getApplicationContext())
		                        .getTaskByThemeId(new StringBuilder().append(module.id).toString());
		                showApplyDialog(context,task.themeId, task.newThemeId);
		                StatisticsAgent.onEvent(context, 14071304, "");
	        		}
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        } else {
	            // Without a local copy, a download starts unless downloads are disabled. The
	            // progress layout replaces the button only when priceText is "0".
	            if (!ShopUtils.isDownloadDisabled()) {
	                ThemeDownloadController controller = new ThemeDownloadController();
	                if ("0".equals(priceText)) {
	                    downloadBtnLayout.setVisibility(View.GONE);
	                    downloadProgressLayout.setVisibility(View.VISIBLE);
	                }
	                controller.startDownloadFromTheme(getApplicationContext(), module);
	                StatisticsAgent.onEvent(context, 14071301, "");
	            }
	        }
	    }
	

    /**
     * Stored in applyDialog so onDestroy can dismiss it. The theme id and package name go to
     * ApplyThemeClickListener2 for the confirm action.
     */
    private void showApplyDialog(Context context, String themeId,String pkgName) {
    	String applyTitle = context.getResources().getString(R.string.apply_theme);
		String applyMessage = context.getResources().getString(R.string.apply_theme_msg);
		applyDialog = new ActionProgressDialog(context, applyTitle, applyMessage,new ApplyThemeClickListener2(this, context, themeId, pkgName),null);
    }

    private void registerDownloadReceiver() {
        try {
            // The receiver is created once and reused, so unregisterDownloadReceiver targets the
            // same object that was registered.
            if (downloadReceiver == null) {
                downloadReceiver = new ThemeInstallReceiver(this);
            }
            // A single filter carries both the download-state action and the install-response
            // action, so one receiver handles both.
            IntentFilter intentFilter = new IntentFilter("com.daldato.dxhome_APK_DOWNLOAD_STATE");
            intentFilter.addAction("com.daldato.dxhome.response.theme.apt.install");
            registerReceiver(downloadReceiver, intentFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tolerates repeated calls from onStop and onDestroy. It does nothing when no dialog exists or
     * it is hidden, and dismissal errors are printed instead of thrown.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void unregisterDownloadReceiver() {
        try {
            // The try absorbs the IllegalArgumentException Android throws when the receiver exists
            // but its registration had failed and was caught.
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
