/*
 * Shows one shop theme's detail page: a preview gallery, the title, an author-and-size line, a
 * description, related themes and an ad, plus a button that either downloads the theme or applies
 * a copy that has already finished downloading. onCreate finds the views, sets up the adapters and
 * a download-state receiver, and reads the theme id from the intent. loadDetail then fetches the
 * detail on a background executor. loadThemeDetail trims the fetched detail and stores it in
 * themeDetail, and refreshView paints it and schedules the related-theme load on the handler.
 * localThemeId, looked up in ShopDataStore, decides between apply and download throughout.
 * onDestroy unregisters the receiver and releases the gallery adapter and the dialogs.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.assit.LiveWallpaperUtils;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.customview.LoadingState;
import com.baidu.dx.personalize.theme.shop.customview.LoadingStateView;
import com.baidu.dx.personalize.theme.shop.shop3.data.AdItem;
import com.baidu.dx.personalize.theme.shop.shop3.customview.AdImageView;
import com.baidu.dx.personalize.theme.shop.shop3.customview.BorderScrollView;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeInstallHelper;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.baidu.dx.personalize.theme.shop.shop3.down.DownloadCancelHelper;
import com.baidu.dx.personalize.theme.shop.shop3.down.DownloadService;
import com.baidu.dx.personalize.theme.shop.shop3.down.ThemeDownloadManager;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.util.ShopUtils;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.theme.shopapi.ThemeState;
import com.baidu.dx.personalize.util.FileSizeFormatter;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.LoadingProgressDialog;
import com.nd.hilauncherdev.framework.view.ProgressTaskDialog;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme2.ThemeInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;

public class ThemeShopV2ThemeDetailNewActivity extends HiActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    private final int refreshDelay = 2000;

    private TextView titleView;
    private TextView authorView;
    private TextView descView;
    private Gallery previewGallery;

    /**
     * Left package-private, unlike the private views above, so that classes in this package that
     * are handed this activity can reach it.
     */
    GridView likeGrid;

    TextView downloadButton;

    private View cancelButton;
    String themeId;
    /**
     * Id of the finished local copy of themeId, as ShopDataStore maps it; a non-empty value means
     * the button applies the theme instead of downloading it.
     */
    String localThemeId;
    View progressLayout;
    TextView progressText;
    ProgressBar progressBar;

    private ThemeListType themeType;

    View likeZone;
    LoadingStateView loadingView;
    LinearLayout adsLayout;
    AdImageView adImage;

    BorderScrollView scrollContent;
    ThemeDetail themeDetail;
    CommonLightbar lightbar;

    /**
     * Must be true, together with the network, install and setting checks in
     * showContactsRecommend, before the recommendation dialog can appear; it starts false.
     */
    boolean showContactsHint;

    AdItem themeInfoHolder;

    ThemeInfo extraEntry;

    private DownloadStateReceiver downloadReceiver = new DownloadStateReceiver(this);

    /**
     * Wall-clock milliseconds of the last cancel click; zero until the first cancel.
     */
    long lastCancelTime = 0L;

    boolean loaded = false;

    /**
     * Static, so it can outlive this instance; onDestroy dismisses it and clears the reference.
     */
    public static ProgressTaskDialog loadingDialog;

    /**
     * Passed to the apply-theme dialog and used to post refreshTask for the related-theme list.
     */
    Handler handler = new ThemeDetailNewHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_shop_detail_new);

        ThemeShopUtils.initActivity(getApplicationContext(), this);

        // initViews must run first: bindListeners and loadIntentData use the views it finds, and
        // loadDetail needs loadingView.
        initViews();
        bindListeners();
        loadIntentData();
        loadDetail();
    }

    private void loadIntentData() {
        themeId = getIntent().getStringExtra("themeid");
        // A null or empty result means there is no finished download for this id yet.
        localThemeId = ShopDataStore.getInstance(this).getFinishedThemeId(themeId);
        // A missing type extra arrives as -1; the type is used for the download's place id only
        // when fromIndex returns non-null.
        themeType = ThemeListType.fromIndex(getIntent().getIntExtra("type", -1));

        if (!StringUtils.isEmpty((CharSequence) localThemeId)) {
            downloadButton.setText(R.string.theme_shop_theme_apply);
        }

        Serializable extra = getIntent().getSerializableExtra("extra_entry");

        // Kept only when it is a ThemeInfo; it later becomes the download manager's listener.
        if (extra != null && extra instanceof ThemeInfo) {
            extraEntry = (ThemeInfo) extra;
        }
    }

    private void bindListeners() {
        downloadButton.setOnClickListener(this);
        previewGallery.setOnItemClickListener(this);
        previewGallery.setOnItemSelectedListener(this);
        likeGrid.setOnItemClickListener(this);

        // 大图画廊
        PreviewGalleryAdapter galleryAdapter = new PreviewGalleryAdapter(this, previewGallery);
        galleryAdapter.prepare();
        previewGallery.setAdapter(galleryAdapter);

        // 下载监听
        IntentFilter filter = new IntentFilter("com.daldato.dxhome_APK_DOWNLOAD_STATE");
        // Both the download-state and the install-response broadcasts reach downloadReceiver; this
        // registration is balanced by unregisterReceiver in onDestroy.
        filter.addAction("com.daldato.dxhome.response.theme.apt.install");
        registerReceiver(downloadReceiver, filter);

        // 相关主题
        LikeGridAdapter likeAdapter = new LikeGridAdapter(this, likeGrid);
        likeGrid.setAdapter(likeAdapter);
    }

    private void initViews() {
        findViewById(R.id.smart_back).setOnClickListener(this);

        previewGallery = (Gallery) findViewById(R.id.detail_preview_img);
        titleView = (TextView) findViewById(R.id.detail_title);
        authorView = (TextView) findViewById(R.id.detail_author);
        descView = (TextView) findViewById(R.id.detail_desc);
        likeGrid = (GridView) findViewById(R.id.detail_like_list);
        downloadButton = (TextView) findViewById(R.id.detail_download_btn);
        scrollContent = (BorderScrollView) findViewById(R.id.detail_scroll_content);
        scrollContent.setSmoothScrollingEnabled(false);
        scrollContent.setListener(new DetailScrollListener(this));
        lightbar = (CommonLightbar) findViewById(R.id.detail_lightbar);
        lightbar.setNormalDrawable(getResources().getDrawable(R.drawable.theme_shop_v2_theme_detail_gally_guide_normal));
        lightbar.setSelectedDrawable(getResources().getDrawable(
                R.drawable.theme_shop_v2_theme_detail_gally_guide_focused));
        lightbar.setItemMargin(ScreenUtil.dipToPx(this, 4.0f));

        // 进度区域
        progressLayout = findViewById(R.id.progress_layout);
        cancelButton = findViewById(R.id.detail_cancle_btn);
        // Hidden from the start; if it is ever shown, its clicks go to the cancel branch of
        // onClick.
        cancelButton.setVisibility(View.GONE);
        progressText = (TextView) findViewById(R.id.progres_state_text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // A tap on the progress bar or on its surrounding area opens the download manager screen;
        // see onClick.
        progressBar.setOnClickListener(this);
        progressLayout.setOnClickListener(this);

        likeZone = findViewById(R.id.like_zone);

        loadingView = (LoadingStateView) findViewById(R.id.loading);
        loadingView.setRetryListener(new RetryClickListener(this));

        adsLayout = (LinearLayout) findViewById(R.id.taobao_ads_layout);
        adImage = (AdImageView) findViewById(R.id.taobao_ads_image);
        adImage.setStatCode("ztxq");
        adImage.loadAd();
    }

    /**
     * Switches the page to its loading state and hands the fetch to a background executor, so the
     * UI thread does not wait on the network.
     */
    final void loadDetail() {
        loadingView.setState(LoadingState.Loading);

        ExecutorUtils.execute(new LoadDetailRunnable(this));
    }

    /**
     * Makes a network request, so it should run off the UI thread. It stores the payload in
     * themeDetail and returns it; the payload may be null, and refreshView then does nothing.
     */
    final ThemeDetail loadThemeDetail(String themeId) {
        ThemeState result = ShopApi.requestThemeDetail(this, themeId);

        // 只要前5个
        if (result.payload != null && ((ThemeDetail) result.payload).getImages() != null) {
            // Keeps only the first five preview images. cnt counts every element, and remove()
            // drops each one after the fifth, so 8 images leave 5 and 3 images stay as they are.
            // Removing through the iterator avoids ConcurrentModificationException.
            int cnt = 0;
            Iterator iterator = ((ThemeDetail) result.payload).getImages().iterator();
            while (iterator.hasNext()) {
                cnt += 1;
                iterator.next();
                if (cnt > 5) {
                    iterator.remove();
                }
            }
        }

        themeDetail = (ThemeDetail) result.payload;

        return themeDetail;
    }

    /**
     * Does nothing while themeDetail is null. Otherwise it resets the download area to the idle
     * button with a zeroed, determinate bar, hands the detail to the gallery, and fills the text
     * fields.
     */
    final void refreshView() {
        if (themeDetail != null) {
            // 下载状态区域
            downloadButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            progressBar.setProgress(0);
            progressBar.setIndeterminate(false);

            PreviewGalleryAdapter galleryAdapter = (PreviewGalleryAdapter) previewGallery.getAdapter();
            galleryAdapter.setThemeDetail(themeDetail);
            galleryAdapter.notifyDataSetChanged();

            titleView.setText(themeDetail.getTitle());
            // Two formatted strings joined by a vertical bar: the first is filled from
            // getCoverUrl, the second from getPrice2, which is parsed as a long and passed to
            // FileSizeFormatter.
            StringBuilder authorText = new StringBuilder(getString(R.string.theme_shop_v2_theme_detail_author_text,
                    themeDetail.getCoverUrl())).append("  |  ").append(
                    getString(R.string.theme_shop_v2_theme_detail_author_size,
                            FileSizeFormatter.formatSize(Long.parseLong(themeDetail.getPrice2()))));
            authorView.setText(authorText.toString());
            descView.setText(themeDetail.getExtraInfo());

            // 下载完成标记
            if (!StringUtils.isEmpty((CharSequence) localThemeId)) {
                downloadButton.setText(R.string.theme_shop_theme_apply);
            } else {
                downloadButton.setText(R.string.common_download_now);
            }

            // 相关主题
            handler.postDelayed(refreshTask, 500);
        }
    }

    /**
     * One runnable instance that every refreshView call reuses.
     */
    private Runnable refreshTask = new LoadLikeListRunnable(this);

    final void fetchThemeAsync(String themeId) {
        ExecutorUtils.execute(new FetchThemeRunnable(this, themeId));
    }

    @Override
    public void onClick(View v) {
        // The download button does nothing until the detail has loaded. A non-null localThemeId
        // goes to apply; the dialog reports back through handler, and any failure is only printed.
        if (v == downloadButton && themeDetail != null) {
            if (localThemeId != null) {
                StatisticsAgent.onEvent(this, 14071304, "1");

                // 应用已下载主题
                try {
                    LiveWallpaperUtils.showApplyThemeDialogWithHandler(this, handler, true, localThemeId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!ShopUtils.isDownloadBlocked()) {
                // show() does not block, so the download starts right away whether or not the
                // recommendation dialog appears or is answered.
                showContactsRecommend();
                // 下载主题
                ThemeDownloadManager downloadManager = new ThemeDownloadManager();
                if (themeType != null) {
                    downloadManager.setPlaceId(themeType.getIndex());
                }
                // Swaps the button for a progress area that is reset to zero before the download
                // starts.
                downloadButton.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                downloadManager.setListener(extraEntry);
                downloadManager.startDownload(this, this.themeDetail);

                StatisticsAgent.onEvent(this, 14071301, "1");
            }
        } else if (v == cancelButton) {
            // Cancels the service task by its URL and the helper entry by the numeric theme id,
            // then saves the task with its new state. Any exception, including a non-numeric id in
            // Integer.valueOf, is caught and printed.
            try {
                DownTask task = ShopDataStore.getInstance(this).getTaskByThemeId(themeDetail.getThemeId());
                if (task == null) {
                    // With no stored task, the click returns early, so the install helper, the
                    // timestamp and the button below are left as they are.
                    return;
                }
                DownloadService.cancelTask(task.downUrl);
                DownloadCancelHelper.cancel(this, Integer.valueOf(themeDetail.getThemeId()));
                task.state = 5;
                ShopDataStore.getInstance(this).saveTask(task);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when a step above threw, so the page still goes back to the download
            // button.
            ThemeInstallHelper.onDownloadCancelled(this, themeDetail.getThemeId());
            lastCancelTime = System.currentTimeMillis();

            downloadButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.smart_back) {
            finish();
        } else if (v.getId() == R.id.progress_bar || v.getId() == R.id.progress_layout) {
            openDownloadManager();
        }
    }

    private void openDownloadManager() {
        // 从Intent进入下载管理器
        try {
            // Implicit intent for the download manager, limited to theme files through SHOW_TYPE;
            // if no activity handles it, the exception is printed and nothing opens.
            Intent intent = new Intent("com.daldato.dxhome.downloadmanager.SHOW");
            intent.putExtra("SHOW_TYPE", DownloadParserFactory.FILE_THEME.ordinal());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only when showContactsHint is set, the network is available, the package is
     * not installed, and ThemeShopV2ForManageSetting.isDownloadContacts returns false.
     */
    private void showContactsRecommend() {
        // 推荐通信录
        if (showContactsHint && DeviceUtil.isNetworkAvailable(this)
                && !PackageUtil.isPackageInstalled(this, "com.nd.desktopcontacts")
                && !ThemeShopV2ForManageSetting.isDownloadContacts(ThemeShopV2ThemeDetailNewActivity.this)) {
            StatisticsAgent.onEvent(ThemeShopV2ThemeDetailNewActivity.this, 14071601, "com.nd.desktopcontacts");

            final View contentView = LayoutInflater.from(this).inflate(R.layout.theme_recommend_contacts, null);
            ((CheckBox) contentView.findViewById(R.id.do_not_ask_again_check))
                    .setOnCheckedChangeListener(new DoNotAskAgainListener(this));
            final String filePath = LauncherApp.getBaseDir() + "/market/downloads/";
            final File downDir = new File(filePath);
            final File contactsFile = new File(downDir, "com.nd.desktopcontacts.apk");
            // A valid apk already in the downloads folder changes the confirm button to the
            // install label; ContactsConfirmListener receives that flag and the file.
            boolean isDownloadedOrInstalled = ApkUtils.isApkFileValid(this, contactsFile.getPath());
            String buttonText = getString(R.string.common_button_confirm);
            if (isDownloadedOrInstalled) {
                buttonText = getString(R.string.common_install_now);
            }
            Dialog dialog = DialogViewFactory.createCustomViewDialog(ThemeShopV2ThemeDetailNewActivity.this, -1,
                    getString(R.string.common_tip), getString(R.string.theme_recommend_contacts),
                    contentView, buttonText, getString(R.string.theme_recommend_contacts_no), new ContactsConfirmListener(this,
                            isDownloadedOrInstalled, contactsFile), null);
            dialog.setOnDismissListener(new ThemeDetailNewDismissListener(this));
            dialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // The gallery and the related grid both send clicks here; only views tagged with a
        // ShopBaseItem react, and the others are ignored.
        Object info = view.getTag();
        if (info != null && info instanceof ShopBaseItem) {
            ShopBaseItem related = (ShopBaseItem) info;
            if (related != null) {
                new LoadingProgressDialog(ThemeShopV2ThemeDetailNewActivity.this, ThemeShopUtils.getString(R.string.txt_loading),
                        new ThemeDetailNewApplyListener(this, related));
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Keeps the lightbar dots in step with the gallery; selecting the third image, for
        // example, selects dot 2.
        lightbar.select(pos);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances registerReceiver in bindListeners; without it, the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(downloadReceiver);

        PreviewGalleryAdapter galleryAdapter = (PreviewGalleryAdapter) previewGallery.getAdapter();
        if (galleryAdapter != null) {
            galleryAdapter.release();
        }

        // Because the field is static, clearing it here stops it from keeping a dialog that
        // belongs to this finished activity.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private LoadingProgressDialog dialog;

}
