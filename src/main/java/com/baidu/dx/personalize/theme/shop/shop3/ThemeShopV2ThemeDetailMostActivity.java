/*
 * Shows one theme's detail page in the theme shop. onCreate registers a broadcast receiver for
 * theme download and install actions, reads the theme id, list position and flags from the
 * launching intent, checks whether a finished local copy exists, wires the views to listener
 * objects and sets up a loading dialog. Loaded details reach the screen through bindThemeDetail,
 * which fills the text, price, rating and download button label, while loadSameThemes refills the
 * second gallery from a background thread. setThemeList must run before updateNavigationButtons,
 * which reads the list it stores, and onDestroy undoes the receiver registration and releases
 * images and dialogs.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.SdcardUtils;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ThemeShopV2ThemeDetailMostActivity extends Activity {
    Context context;
    LayoutInflater inflater;
    ThemeDetail themeInfo;
    /**
     * File path of the screenshot that shareTheme attaches as a file URI; it starts empty.
     */
    String screenshotPath = "";
    String themeId;
    /**
     * Non-null only when ShopDataStore reports a finished copy of themeId; initViews and
     * bindThemeDetail then label the download button with the apply text.
     */
    String localThemeId;
    ThemeListType themeType;
    /**
     * The receiver is registered in onCreate and unregistered in onDestroy, so those two calls
     * must stay paired.
     */
    private ThemeDetailMostDownloadReceiver themeReceiver = new ThemeDetailMostDownloadReceiver(
            this);
    /**
     * Index of the shown theme within themeIds; updateNavigationButtons enables the previous and
     * next buttons from it.
     */
    int currentPosition;
    ArrayList themeIds;
    int selectedIndex = 0;

    Gallery largeGallery;
    Gallery sameGallery;
    List<ShopBaseItem> sameThemeList = new ArrayList<ShopBaseItem>();
    ProgressBar downloadProgress;
    TextView downloadPercentText;
    TextView downloadingText;

    int galleryWidth;
    int galleryHeight;

    boolean hasLoaded = false;

    private final int timeoutMillis = 2000;
    long lastTime = 0;

    private TextView sizeText;
    private TextView titleText;
    private TextView introText;
    private TextView authorText;
    private TextView downloadsText;
    private TextView noResponsibilityText;

    Button downloadBtn;
    Button downloadManagerBtn;

    LinearLayout downloadProgressLayout;
    RelativeLayout priceTitleLayout;
    private RelativeLayout headerLayout;
    ImageView[] imageViews;

    private View shareText;
    private View twoCodeShareText;
    private View wxShareText;
    private View shareLayoutZh;
    private View shareLayoutZh2;

    private TextView digText;
    private TextView chargeText;
    private RatingBar ratingBar;

    ImageView shareImg;
    ImageView twoCodeShareImg;
    ImageView wxShareImg;

    private Button authorOtherThemeBtn;
    private Button changeGroupBtn;
    private ImageButton preImageBtn;
    private ImageButton nextImageBtn;
    ImageView authorImg;

    /**
     * Set in initViews: imageHeight is the screen height minus headerHeight, and thumbHeight is
     * two thirds of imageHeight.
     */
    int imageHeight = 0;
    int thumbHeight = 0;

    private ScrollView detailScrollView;
    private int headerHeight = 0;

    /**
     * Static, so it is shared by every instance of this activity; onDestroy dismisses it and sets
     * it to null so it does not outlive the window.
     */
    public static com.nd.hilauncherdev.framework.view.LoadingDialog progressDialog;
    private com.nd.hilauncherdev.framework.view.LoadingDialog loadingDialog;

    boolean isPaused = false;
    boolean isBaiduInApp = false;

    /**
     * hideDownloadButton posts its delayed task to this handler.
     */
    Handler handler = new ThemeDetailHandler(this);

    /**
     * 监听器
     */
    View.OnClickListener clickListener = new ThemeDetailMostButtonListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_shop_v2_theme_most_detail);
        // Runs before initViews and the dialog setup, which both call ThemeShopUtils helpers.
        ThemeShopUtils.init(this.getApplicationContext(), this);

        context = (Context) this;
        inflater = this.getLayoutInflater(); // 初始化布局加载器

        // 注册广播
        IntentFilter filter = new IntentFilter(
                "com.daldato.dxhome.theme.download");
        // One receiver listens for both the download action and the install response action.
        filter.addAction("com.daldato.dxhome.response.theme.apt.install");
        registerReceiver(themeReceiver, filter);

        // 获取各item
        Intent intent = getIntent();
        this.themeId = intent.getStringExtra("themeid");
        this.isBaiduInApp = getIntent().getBooleanExtra("baiduInapp", false);

        // This lookup must come before initViews, because initViews reads localThemeId to choose
        // the button label.
        this.localThemeId = ShopDataStore.getInstance(context)
                .getFinishedThemeId(themeId);
        // A missing "type" extra passes -1 to fromIndex.
        this.themeType = ThemeListType.fromIndex(intent.getIntExtra("type", -1));
        this.initViews();

        // setThemeList swaps a null list for an empty one, so updateNavigationButtons can call
        // size(); initViews must already have found the arrow buttons it uses.
        this.setThemeList(intent.getStringArrayListExtra("listViewThemeIDs"),
                intent.getIntExtra("curThemePostion", 0));
        this.updateNavigationButtons();

        String luck = getIntent().getStringExtra("luck");
        // Only a "luck" extra of exactly "1" takes showLoadingDialog; a missing or different value
        // builds a LoadingDialog with ThemeDetailMostLoadListener.
        if (null == luck || !luck.equals("1")) {
            loadingDialog = new com.nd.hilauncherdev.framework.view.LoadingDialog(context,
                    ThemeShopUtils.getString(R.string.txt_loading),
                    new ThemeDetailMostLoadListener(this), true);
        } else {
            showLoadingDialog();
        }
    }

    /**
     * INVISIBLE keeps the button's layout space, and after 300 ms ThemeDetailMostAutoClickTask
     * runs on the handler; the null check covers calls made before initViews has found the button.
     */
    final void hideDownloadButton() {
        if (downloadBtn != null) {
            downloadBtn.setVisibility(View.INVISIBLE);
            handler.postDelayed(new ThemeDetailMostAutoClickTask(this), 300L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the button was hidden, for example by hideDownloadButton, returning to the
        // activity shows it again with the apply label.
        if (downloadBtn != null && downloadBtn.getVisibility() != View.VISIBLE) {
            downloadBtn.setText(R.string.theme_shop_theme_apply);
            downloadBtn.setVisibility(View.VISIBLE);
        }
    }

    private void recycleImages() {
        if (imageViews == null) {
            return;
        }
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = imageViews[i];
            if (imageView != null) {
                Drawable d = imageView.getDrawable();
                if (d != null) {
                    // Detaching the callback stops the drawable from keeping a reference to its
                    // view, and through it to this activity, after destruction.
                    d.setCallback(null);
                }
            }
        }
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(themeReceiver);
        recycleImages();

        // The cast relies on initViews having set a ThemeDetailNewLargeImageAdapter on
        // largeGallery.
        ThemeDetailNewLargeImageAdapter adapter = (ThemeDetailNewLargeImageAdapter) largeGallery
                .getAdapter();
        if (adapter != null) {
            adapter.release();
        }

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }

        // Any exception from dismissing is printed and ignored, so destruction still finishes.
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Outside the Chinese version the whole share section is hidden.
        if (!ThemeShopUtils.isChineseVersion()) {
            findViewById(R.id.shareLayout).setVisibility(View.GONE);
        }

        titleText = (TextView) findViewById(R.id.theme_shop_theme_detail_title);
        authorText = (TextView) findViewById(R.id.theme_shop_theme_detail_author);
        sizeText = (TextView) findViewById(R.id.theme_shop_theme_detail_size);
        ratingBar = (RatingBar) findViewById(R.id.theme_shop_theme_detail_ratingBar);
        downloadsText = (TextView) findViewById(R.id.theme_shop_theme_detail_downloads);
        chargeText = (TextView) findViewById(R.id.theme_shop_theme_detail_charge);
        introText = (TextView) findViewById(R.id.theme_shop_theme_intro);
        noResponsibilityText = (TextView) findViewById(R.id.txtNoResponsibility);
        // One shared clickListener instance serves this view and several buttons below.
        noResponsibilityText
                .setOnClickListener(clickListener);

        largeGallery = (Gallery) findViewById(R.id.theme_shop_theme_detail_image_large);
        ThemeDetailNewLargeImageAdapter largeImageAdapter = new ThemeDetailNewLargeImageAdapter(
                this, largeGallery);
        // The adapter is reset before it is attached to the gallery.
        largeImageAdapter.reset();
        largeGallery.setAdapter(largeImageAdapter);
        largeGallery.setOnItemClickListener(new ThemeDetailMostPreviewItemListener(
                this));
        largeGallery
                .setOnItemSelectedListener(new ThemeDetailMostIndicatorListener(this));

        sameGallery = (Gallery) findViewById(R.id.theme_shop_gallery_same);
        ThemeDetailMostSameThemeAdapter sameThemeAdapter = new ThemeDetailMostSameThemeAdapter(
                this, sameGallery);
        sameGallery.setAdapter(sameThemeAdapter);
        sameGallery.setOnItemClickListener(new ThemeDetailMostSameThemeItemListener(this));

        authorImg = (ImageView) findViewById(R.id.authorImg);
        detailScrollView = (ScrollView) findViewById(R.id.detailScrollView);
        shareImg = (ImageView) findViewById(R.id.theme_shop_theme_share);
        authorOtherThemeBtn = (Button) findViewById(R.id.theme_shop_author_other_theme_view);
        digText = (TextView) findViewById(R.id.theme_shop_theme_detail_dig);
        downloadBtn = (Button) findViewById(R.id.theme_shop_theme_download);
        downloadProgressLayout = (LinearLayout) findViewById(R.id.downprocess);
        priceTitleLayout = (RelativeLayout) findViewById(R.id.price_title);
        headerLayout = (RelativeLayout) findViewById(R.id.theme_shop_theme_detail_header_01);

        // These are the heights declared in the layout, because nothing has been measured yet
        // during onCreate. Example: a 48dp title and a 48dp header at density 2 give 96 + 96 + 120
        // + 25 = 337 px; on a 1280 px screen imageHeight = 943 and thumbHeight = (int)(943 / 1.5)
        // = 628.
        headerHeight += priceTitleLayout.getLayoutParams().height;
        headerHeight += headerLayout.getLayoutParams().height;
        headerHeight += ScreenUtil.dipToPx(context, 60.0F) + 25;

        imageHeight = ScreenUtil.getScreenHeight(context) - headerHeight;
        thumbHeight = (int) (imageHeight / 1.5);

        downloadProgress = (ProgressBar) findViewById(R.id.downprocess_horizontal);
        downloadPercentText = (TextView) findViewById(R.id.downprocess_percent);
        downloadingText = (TextView) findViewById(R.id.downprocessing_txt);
        downloadManagerBtn = (Button) findViewById(R.id.theme_download_manager_btn);
        downloadManagerBtn.setOnClickListener(new ThemeDetailMostInstallListener(this));

        // A theme that is already downloaded shows the apply label, and in Baidu in-app mode the
        // button is also hidden and clicked automatically.
        if (localThemeId != null) {
            downloadBtn.setText(R.string.theme_shop_theme_apply);

            if (isBaiduInApp) {
                hideDownloadButton();
            }
        }

        ThemeListType theme = ThemeListType.COLLECTIONTHEME;

        shareImg.setOnClickListener(clickListener);
        authorOtherThemeBtn.setOnClickListener(clickListener);
        digText.setOnClickListener(clickListener);
        downloadBtn.setOnClickListener(clickListener);

        wxShareImg = (ImageView) findViewById(R.id.theme_shop_wx_share);
        wxShareImg.setOnClickListener(clickListener);

        twoCodeShareImg = (ImageView) findViewById(R.id.theme_shop_twocode_share);
        twoCodeShareImg.setOnClickListener(clickListener);

        shareText = findViewById(R.id.theme_shop_theme_share_txt);
        wxShareText = findViewById(R.id.theme_shop_wx_share_txt);
        twoCodeShareText = findViewById(R.id.theme_shop_twocode_share_txt);

        shareLayoutZh = findViewById(R.id.theme_shop_share_ll_zh);
        shareLayoutZh2 = findViewById(R.id.theme_shop_share_ll_zh2);

        shareText.setOnClickListener(new ThemeDetailMostForwardClickListener(this));
        wxShareText.setOnClickListener(new FirstButtonClickListener(this));
        twoCodeShareText.setOnClickListener(new SecondButtonClickListener(this));

        // Both Chinese share rows are hidden when SdcardUtils.isShareEnabled returns false.
        if (!SdcardUtils.isShareEnabled()) {
            shareLayoutZh.setVisibility(View.GONE);
            shareLayoutZh2.setVisibility(View.GONE);
        }

        changeGroupBtn = (Button) findViewById(R.id.theme_shop_theme_same_change_a_group);
        changeGroupBtn.setOnClickListener(new MoreThemesClickListener(this));

        findViewById(R.id.backImage).setOnClickListener(new BackClickListener(this));

        // These two buttons must be found here, because updateNavigationButtons uses them right
        // after initViews.
        preImageBtn = (ImageButton) findViewById(R.id.preImage);
        nextImageBtn = (ImageButton) findViewById(R.id.nextImage);
        preImageBtn.setOnClickListener(new PreviousPageClickListener(this));
        nextImageBtn.setOnClickListener(new NextPageClickListener(this));

    }

    public void setThemeList(ArrayList themeIds, int curPostion) {
        // A null list becomes an empty one, so later size() calls work; the position is stored
        // without a range check.
        if (null == themeIds) {
            this.themeIds = new ArrayList();
        } else {
            this.themeIds = themeIds;
        }
        this.currentPosition = curPostion;
    }

    public void updateNavigationButtons() {
        // Example: with 3 ids and position 2, previous is enabled and next is disabled. With an
        // empty list, size() - 1 is -1, so position 0 disables both buttons. A disabled button is
        // also marked selected.
        if (currentPosition <= 0) {
            preImageBtn.setEnabled(false);
            preImageBtn.setSelected(true);
        } else {
            preImageBtn.setEnabled(true);
            preImageBtn.setSelected(false);
        }
        if (currentPosition >= (themeIds.size() - 1)) {
            nextImageBtn.setEnabled(false);
            nextImageBtn.setSelected(true);
        } else {
            nextImageBtn.setEnabled(true);
            nextImageBtn.setSelected(false);
        }
    }

    final void bindThemeDetail(ThemeDetail tinfo) {
        // A null detail is ignored and leaves the screen unchanged.
        if (tinfo == null)
            return;

        // An empty getRating2 value shows the default author image; otherwise that value is handed
        // to ThemeImageLoadRunnable on a new thread.
        if (ThemeShopUtils.isEmpty(tinfo.getRating2())) {
            authorImg
                    .setImageResource(R.drawable.theme_shop_v2_theme_detail_author_default);
        } else {
            String auth = tinfo.getRating2();
            new Thread(new ThemeImageLoadRunnable(this, auth)).start();
        }

        // Resets the download progress area before filling in the new theme.
        priceTitleLayout.setVisibility(View.VISIBLE);
        downloadProgressLayout.setVisibility(View.GONE);
        downloadProgress.setProgress(0);
        downloadProgress.setIndeterminate(false);
        downloadPercentText.setText("");

        String title = SdcardUtils.formatText(tinfo.getTitle());
        this.titleText.setText(title);
        titleText.setSelected(true);

        String authorStr = SdcardUtils.formatText(tinfo.getCoverUrl());
        authorText.setText(String.format(context.getResources().getString(
                R.string.theme_shop_v2_theme_detail_author_text), authorStr));

        // An empty download count is shown as "0".
        String downloads = SdcardUtils.formatText(tinfo.getVersion());
        if (downloads == null || downloads.equals("")) {
            downloads = "0";
        }
        downloadsText
                .setText(String.format(
                        getString(R.string.theme_shop_v2_theme_detail_author_downloads),
                        downloads));

        // An empty size becomes "0.0" and is divided by 1000, then rounded half-up to two
        // decimals. Example: "2456" gives 2.456 and then 2.46. Text that is not a number makes
        // Float.parseFloat throw, and nothing here catches it.
        String size = SdcardUtils.formatText(tinfo.getPrice2());
        if (size == null || "".equals(size)) {
            size = "0.0";
        }
        // 单位保留两位小数
        float sizeFloat = Float.parseFloat(size) / 1000f;
        BigDecimal big = new BigDecimal(sizeFloat);
        float result = big.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        sizeText.setText(String.format(ThemeShopUtils
                .getString(R.string.theme_size), result + ""));

        String theme_price = SdcardUtils.formatText(tinfo.getPrice());
        String chargeString;
        // An empty price is treated as "0", which means the free branch.
        if (theme_price.equals("")) {
            theme_price = "0";
        }

        if (theme_price.equals("0")) {
            ThemeShopUtils.setChargeStyle(chargeText, false);
            chargeString = getString(R.string.text_for_free);

            // For a free theme that is not local, the "state" extra picks the label: missing (-1)
            // shows the downloading text, 1 shows apply on the buy background, and 0 leaves the
            // current text.
            if (localThemeId == null) {
                int state = getIntent().getIntExtra("state", -1);
                if (state == -1) {
                    downloadBtn
                            .setText(getString(R.string.theme_shop_theme_downloading));
                } else if (state == 0) {

                } else if (state == 1) {
                    downloadBtn.setText(R.string.theme_shop_theme_apply);
                    downloadBtn.setBackgroundResource(R.drawable.theme_shop_v2_buy_btn);
                }
            } else {
                downloadBtn.setText(R.string.theme_shop_theme_apply);
            }
        } else {
            ThemeShopUtils.setChargeStyle(chargeText, true);
            chargeString = String.format(
                    getString(R.string.theme_shop_v2_theme_price), theme_price);

            // For a paid theme that is not local, a purchase state of "0" shows the buy label and
            // any other value shows the downloading text.
            if (localThemeId == null) {
                if ("0".equals(tinfo.getPurchaseState())) {
                    downloadBtn
                            .setText(getString(R.string.theme_market_buy));
                } else {
                    downloadBtn
                            .setText(getString(R.string.theme_shop_theme_downloading));
                }
            } else {
                downloadBtn.setText(R.string.theme_shop_theme_apply);
            }
        }
        chargeText.setText(chargeString);

        String rating = SdcardUtils.formatText(tinfo.getUpdateTime());
        try {
            // A null rating hides the bar; a value that cannot be parsed is swallowed and leaves
            // the bar as it was.
            if (rating == null) {
                ratingBar.setVisibility(View.GONE);
            } else {
                ratingBar.setRating(Float.valueOf(rating));
            }
        } catch (Exception e) {
        }

        String intro = SdcardUtils.formatText(tinfo.getExtraInfo());
        // Blank intro text is replaced with the no-content string.
        if (intro.trim().equals("")) {
            intro = getString(R.string.theme_shop_theme_content_no);
        }
        introText.setText(intro);

        String digNumber = tinfo.getDownloadCount2();
        // When a count is present it follows the dig label in parentheses, for example the label
        // followed by "(12)".
        if (tinfo.getDownloadCount2() != null) {
            digText.setText(new StringBuilder(String.valueOf(
                    getString(R.string.theme_dig))).append("(")
                    .append(digNumber).append(")").toString());
        } else {
            digText.setText(getString(R.string.theme_dig));
        }

        // Scrolls back to the top so a newly bound theme is shown from its start.
        detailScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    // 加载同组主题
    void loadSameThemes(String key, String id) {

        ThemeDetailMostSameThemeAdapter adapter = (ThemeDetailMostSameThemeAdapter) sameGallery
                .getAdapter();
        // The old items are cleared and the view is notified before the thread starts, so stale
        // themes disappear at once while ThemeListLoadThread fetches the group for key and id.
        adapter.clearThemes();
        adapter.notifyDataSetChanged();
        (new ThemeListLoadThread(this, key, id)).start();
    }

    /**
     * 分享主题
     */
    final void shareTheme() {

        String contentStr = "http://market.themestore.example/theme/ThemeDetail.aspx?id=";

        String txt;
        String shareStr = ThemeShopUtils.getString(
                R.string.txt_share_txt);

        // Replaces "{0}" in the share text with a link built from themeInfo's id, using a
        // different page form for the Chinese version. themeInfo must already be set, or getId
        // fails.
        if (ThemeShopUtils.isChineseVersion()) {
            txt = shareStr.replace(
                    "{0}", "http://mobile.themestore.example/Theme/Android/"
                            + themeInfo.getId() + ".html");
        } else {
            txt = shareStr.replace("{0}", contentStr
                    + themeInfo.getId());
        }

        Uri uri = Uri.parse("file://" + screenshotPath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
            ""
        });
        shareIntent.putExtra(Intent.EXTRA_TEXT, txt);
        shareIntent
                .putExtra(
                        Intent.EXTRA_SUBJECT,
                        ThemeShopUtils.getString(
                                R.string.txt_share_subject));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        shareIntent.putExtra("sms_body", txt);
        // The chooser lets the user pick the app that receives the share.
        startActivity(Intent.createChooser(shareIntent,
                ThemeShopUtils.getString(R.string.home_apps_share_title)));
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // Builds a LoadingProgressDialog that carries ThemeDetailLoaderListener; onCreate uses
        // this path when the "luck" extra is "1".
        com.nd.hilauncherdev.framework.view.LoadingProgressDialog loadingDialog = new com.nd.hilauncherdev.framework.view.LoadingProgressDialog(
                context, ThemeShopUtils.getString(R.string.txt_loading),
                new ThemeDetailLoaderListener(this));
    }

    /**
     * 空操作
     */
    final void onEmptyAction() {

    }

    /**
     * 打开一个二维码的Activity
     */
    final void openTwoCodeActivity() {
        try {
            Intent intent = new Intent(this,
                    ThemeShopV2ThemeTwoCodeActivity.class);
            // Appending "" turns a null themeId into the string "null" rather than a null extra.
            intent.putExtra("resid", themeId + "");
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target
            // from the task; any exception from starting it is printed and ignored.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
