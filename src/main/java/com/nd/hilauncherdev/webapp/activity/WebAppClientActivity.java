/*
 * Hosts one web app page in a CommonWebView. onCreate picks the entry to show from the launching
 * Intent: an ad entry, a preview entry, or a stored entry looked up by id, with a default entry if
 * that lookup fails. If the entry's crawl URL is blank, the activity finishes early; otherwise it
 * applies fullscreen, builds the main view, wires the views and listeners, and sets the
 * orientation. Menu choices come back through onActivityResult as a view id and are sent to the
 * bookmark, rotation, share, navigation, reload and exit helpers. Waiting tips are shown through a
 * Handler until hideProgress hides them or onPause stops them.
 */
package com.nd.hilauncherdev.webapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.webapp.data.WebAppItem;
import com.nd.hilauncherdev.webapp.data.WebAppManager;
import com.nd.hilauncherdev.webapp.data.WebAppStore;
import com.nd.hilauncherdev.webapp.data.WebAppStoreImpl;
import com.nd.hilauncherdev.webapp.loader.WebAppEntry;
import com.nd.hilauncherdev.webapp.view.CommonWebView;
import com.nd.hilauncherdev.webapp.view.RotateView;
import com.nd.hilauncherdev.webapp.view.WebAppMainView;
import com.nd.hilauncherdev.webapp.view.WebAppTopBar;
import com.nd.hilauncherdev.webapp.view.WebAppViewOptions;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.Random;

/**
 * 负责承载和展现WebApp页面
 */
public class WebAppClientActivity extends Activity {

    /**
     * Assigned in onCreate before loadIntentData, which needs it for the preview and id lookups.
     */
    protected WebAppStore webAppStore; // 负责WebApp信息存储和获取的实现类

    protected WebAppEntry currentWebApp;//  当前需要展现的WebApp的基本信息
    /**
     * initViews clears this when the Intent action is the open-new-window action, and startTips,
     * stopTips and hideTips all check it first.
     */
    protected boolean tipsEnabled = true; // 是否显示等待提示信息；以新窗口方式打开时不显示

    /**
     * Filled by loadIntentData and handed to webView.configure in initViews, so its url is the
     * first page opened.
     */
    private WebAppViewOptions webViewOptions = new WebAppViewOptions();// WebView的配置选项
    private Random random = new Random(); // 随机数产生器

    String[] tips = null; // 等待提示信息
    /**
     * One less than tips.length when the web app is already stored, which leaves the last tip out
     * of the rotation.
     */
    int tipCount = 0; // 提示信息数量
    /**
     * A shuffled permutation of 0..tipCount-1, built by shuffleTips.
     */
    int[] tipOrder = null; // 提示信息顺序
    int tipIndex = 0; // 当前使用的提示信息
    /**
     * Posted by startTips and removed by stopTips.
     */
    Runnable tipsRunnable = new TipsRunnable(this); // 显示等待提示的任务
    Handler handler = new Handler(); // 用于定时显示等待提示


    private WebAppMainView mainView; // WebApp的主要展现View
    /**
     * Flipped by toggleRotation to alternate between locking the current orientation and restoring
     * the entry's own orientation.
     */
    boolean rotationToggled; // 标记屏幕方向是否已切换
    CommonWebView webView; // 通用WebView
    TextView tipsView; // 用来显示等待提示的TextView

    private WebAppTopBar topBar; // 顶部条
    private View progressBar; // 加载进度条
    private ImageView menuToggle; // 菜单按钮

    /**
     * Only ever set to "ad" or "preview"; it stays null when the Intent has no open-type extra.
     */
    private String openType; // WebApp的打开类型
    private String adUrl; // 当WebApp是广告类型WebApp的时候，此属性才有值
    private String adTitle; // 如果是广告WebApp，这个标题可能和WebApp本来的标题不一样，因此单独保存。

    /**
     * -1 means no menu key has been handled yet; otherwise it is the time of the last handled
     * press, used for a 1000 ms debounce.
     */
    private long lastMenuKeyTime = -1;
	/**
	 * Set in onStart and reset to -1 in onStop.
	 */
	private long startTime = -1;


    // 首先载入数据，然后判断URL，设置全屏模式，接着初始化展现部分并设置屏幕方向
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取WebApp数据存储获取接口类的实例
        webAppStore = WebAppStoreImpl.getInstance(getApplicationContext());

        // 1、从Intent中加载需要显示的WebApp的信息（WebAppEntry）
        loadIntentData();

        // 2、检查输入网址是否为null或空字符串或任何空白字符串，如果是就结束Activity
        checkUrlOrFinish();
        // checkUrlOrFinish only requests finish, so this check is what skips the rest of setup,
        // which would otherwise dereference a null currentWebApp.
        if (isFinishing()) {
            return;
        }

        // 3、设置开启或关闭全屏模式，和设置不同的标题栏
        applyFullscreen();

        // 4、创建并设置WebAppMainView视图
        mainView = WebAppMainView.create(getApplicationContext());
        // Has to come before initViews, since initViews locates every widget with findViewById.
        setContentView(mainView);

        // 5、初始化界面，并设置WebApp的屏幕方向
        initViews(savedInstanceState);
        applyOrientation();

        // 6、WebApp已存在时更新顶部条
        if (webAppStore.hasWebApp(currentWebApp.appUrl)) {
            // setTopBarShown forwards its flag to topBar.hide; handleInstallState passes true
            // after a successful install.
            setTopBarShown(false);
        }

		// 7、设置顶部条标题
		updateTitle();

		// 8、统计点击WebApp
        StatisticsAgent.onEvent(this, 14071203, currentWebApp.appName);

    }

    // 从Intent中加载需要显示的WebApp的信息（WebAppEntry）
    protected void loadIntentData() {
        Intent intent = getIntent();
        // With an open-type extra, only "ad" and "preview" are handled; any other value leaves
        // currentWebApp null, so checkUrlOrFinish then finishes the activity.
        if (intent.hasExtra("extra_open_type")) {
            String openTypeTmp = intent.getStringExtra("extra_open_type");
            // 广告WebApp
            if ("ad".equals(openTypeTmp)) {
                // The ad path loads the entry's crawUrl, and keeps adUrl and adTitle for
                // updateTitle and handleInstallState.
                openType = openTypeTmp;
                adUrl = intent.getStringExtra("extra_ad_url");
                adTitle = intent.getStringExtra("extra_ad_title");
                currentWebApp = (WebAppEntry) intent.getSerializableExtra("extra_webapp");
                if (currentWebApp != null) {
                    webViewOptions.url = currentWebApp.crawUrl;
                    webViewOptions.forceLoad = true; // 设置强制开始加载网页
                    webViewOptions.moreOpen = 0;
                }
            } else if ("preview".equals(openTypeTmp)) {
                openType = openTypeTmp;
                // The preview path writes the incoming rules to the store when they differ from
                // the stored ones, then loads the crawUrl.
                currentWebApp = (WebAppEntry) intent.getSerializableExtra("extra_webapp");
                if (currentWebApp != null) {
                    // If the stored lookup yields null, or its rules are null, the exception is
                    // printed and the preview still loads.
                    try {
                        WebAppEntry oldWebApp = webAppStore.getWebAppInfo(currentWebApp.appUrl);
                        if (!currentWebApp.rules.equals(oldWebApp.rules)) {
                            webAppStore.updateWebAppInfo(currentWebApp.appUrl, currentWebApp.crawUrl, currentWebApp.rules);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    webViewOptions.url = currentWebApp.crawUrl;
                    webViewOptions.forceLoad = true;// 设置强制开始加载网页
                    webViewOptions.moreOpen = 0;
                }
            }
        } else {
            // Without an open type, the entry is looked up by id; if it is not found, a new entry
            // with a fixed default URL is built so a page still opens.
            String webAppId = intent.getStringExtra("extra_webapp_id");
            currentWebApp = webAppStore.getWebAppInfo(webAppId);
            if (currentWebApp != null) {
                webViewOptions.url = currentWebApp.crawUrl;
                webViewOptions.forceLoad = true;// 设置强制开始加载网页
                webViewOptions.moreOpen = 0;
            } else {
                currentWebApp = new WebAppEntry();
                currentWebApp.crawUrl = "http://www.baidu.com";
                webViewOptions.url = currentWebApp.crawUrl;
                webViewOptions.forceLoad = true;// 设置强制开始加载网页
                webViewOptions.moreOpen = 0;
            }
        }

    }

    // 检查输入网址是否为null或空字符串或任何空白字符串，如果是就结束Activity
    public void checkUrlOrFinish() {
        // trim makes a whitespace-only URL such as "   " count as blank.
        if (currentWebApp == null
                || currentWebApp.crawUrl == null
                || currentWebApp.crawUrl.trim().length() == 0) {
            finish();
        }
    }

    // 设置开启或关闭全屏模式，和设置不同的标题栏
    public void applyFullscreen() {
        // landscapeMode 1 removes the title bar and sets the fullscreen window flag; any other
        // value leaves the window unchanged.
        if (currentWebApp != null && currentWebApp.landscapeMode == 1) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // 设置WebApp的屏幕方向
    public void applyOrientation() {
        if (currentWebApp != null) {
            int orientation;
            // 1 maps to portrait and 2 to landscape; every other value, including 0 and 3, maps to
            // SCREEN_ORIENTATION_USER.
            switch (currentWebApp.suportMode) {
                case 1: // 竖屏
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case 2: // 横屏
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case 3: // 所有
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_USER;
                    break;
            }
            setRequestedOrientation(orientation);
        }
    }

    // 按当前配置固定屏幕方向
    public void applyConfigOrientation() {
        int orientation;
        // Locks the screen to the orientation currently in effect; any value other than landscape,
        // such as undefined, falls back to portrait.
        Configuration conf = this.getResources().getConfiguration();
        switch (conf.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
        }
        setRequestedOrientation(orientation);
    }

    // 切换屏幕方向
    private void toggleRotation() {
        // Acts only when suportMode is 0. The first call locks the current orientation, and the
        // second calls applyOrientation, which for 0 yields SCREEN_ORIENTATION_USER again.
        if (currentWebApp != null && currentWebApp.suportMode == 0) {
            if (rotationToggled) {
                applyOrientation();
                rotationToggled = false;
            } else {
                applyConfigOrientation();
                rotationToggled = true;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expects the result format WebAppMenuActivity produces: "_id" holding the id of the
        // tapped settings view, or "url" for a chosen bookmark.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                // -1 is the default when no "_id" extra is present, which is the case for a
                // bookmark result.
                int id = data.getIntExtra("_id", -1);
                if (id != -1) {
                    if (id == R.id.webapp_setting_bookmark) {
                        addBookmark();
                    } else if (id == R.id.webapp_setting_fullscreen) {
                        toggleMenuVisibility();
                    } else if (id == R.id.webapp_setting_rotate) {
                        toggleRotation();
                    } else if (id == R.id.webapp_setting_share) {
                        shareWebPage();
                    } else if (id == R.id.webapp_setting_back) {
                        goBack();
                    } else if (id == R.id.webapp_setting_fresh) {
                        reloadWebView();
                    } else if (id == R.id.webapp_setting_homepage) {
                        goHomePage();
                    } else if (id == R.id.webapp_setting_exit) {
                        finish();
                    }
                } else {
                    data.getStringExtra("url");
                }
            }
        }
    }
    /**
     * 重新加载
     */
    private void reloadWebView(){
    	webView.reloadCurrent();
    }

    /**
     * 显示或隐藏菜单按钮，并保存设置
     */
    protected void toggleMenuVisibility() {
        // The choice is saved as a flag that initViews reads back. initViews hides the button with
        // INVISIBLE and this method uses GONE, but both count as not visible here, so the next
        // toggle shows it again.
        if (menuToggle.getVisibility() == View.VISIBLE) {
            menuToggle.setVisibility(View.GONE);
            webAppStore.putFlag("web_app_hide_menu", true);
        } else {
            menuToggle.setVisibility(View.VISIBLE);
            webAppStore.putFlag("web_app_hide_menu", false);
        }
    }


    final boolean isErrorPage() {
        String url = webView.getUrl();
        if (url != null && url.startsWith("file:///")
                && (url.indexOf("nonetwork.html") != -1 || url.indexOf("timeout.html") != -1)
                ) {
            return true;
        }
        return false;
    }

    // 跳转到首页
    private void goHomePage() {
        if (webView != null && currentWebApp != null) {
            // Does nothing when the current page is already the entry's crawUrl.
            if (webView.getUrl() != null && !webView.getUrl().equals(currentWebApp.crawUrl)) {
                if (webView.canGoBack()) {
                    // Scans the history backwards from the entry before the current one. A match
                    // at index i gives the step i - currentIndex; for example, a current index of
                    // 4 and home at 1 gives -3.
                    WebBackForwardList backForwardList = webView.copyBackForwardList();
                    int currentIndex = backForwardList.getCurrentIndex();
                    for (int i = currentIndex - 1; i >= 0; i--) {
                        String url = backForwardList.getItemAtIndex(i).getUrl();
                        if (url.equals(currentWebApp.crawUrl)) {
                            webView.goBackOrForward(i - currentIndex);
                            return;
                        }
                    }

                    // 没有在前进/后退列表中找到根页面
                    if (currentWebApp.crawUrl != null && !currentWebApp.crawUrl.trim().startsWith("javascript:")) {
                        webView.loadUrl(currentWebApp.crawUrl);
                    } else {
                        webView.loadUrl("http://www.baidu.com");
                    }
                } else {
                    if (webView != null) {
                        if (currentWebApp.crawUrl != null && !currentWebApp.crawUrl.trim().startsWith("javascript:")) {
                            webView.loadUrl(currentWebApp.crawUrl);
                        } else {
                            webView.loadUrl("http://www.baidu.com");
                        }
                    }
                }
            }
        }
    }

    // 返回上一级
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * 分享网页
     */
    protected void shareWebPage() {
        // Falls back to a string-resource title and an empty URL. The crawUrl is passed as the
        // icon key for the share screen.
        if (webView != null) {
            String title = webView.getTitle();
            if (title == null || "".equals(title)) {
                title = getString(R.string.web_app_share_good);
            }
            String url = webView.getUrl();
            if (url == null) {
                url = "";
            }

            Intent intent = new Intent(this, WebAppShareGridsActivity.class);
            intent.putExtra("iconKey", currentWebApp.crawUrl);
            intent.putExtra("url", url);
            intent.putExtra("title", title);

            startActivity(intent);
        }
    }

    // 将当前页面添加到书签中
    private void addBookmark() {
        if (webView != null) {
            // A bookmark needs a non-empty current URL; otherwise a toast explains that nothing
            // can be added.
            if (webView.getUrl() != null && !"".equals(webView.getUrl())) {
                long bookmarkId = WebAppManager.getInstance(this).queryBookmarkId(webView.getUrl());
                // A bookmark id above 0 means the URL is already bookmarked, so no new bookmark
                // page is opened.
                if (bookmarkId > 0) {
                    Toast.makeText(this, R.string.web_app_bookmark_exist, Toast.LENGTH_SHORT).show();
                } else {
                    String title = webView.getTitle();
                    if (title == null || title.length() == 0) {
                        title = getString(R.string.web_app_bookmark_title_default);
                    }

                    // The add-bookmark page gets the page URL, the resolved title and the entry's
                    // crawUrl as its app id.
                    Intent intent = new Intent(this, WebAppAddBookmarkPage.class);
                    intent.putExtra("url", webView.getUrl());
                    intent.putExtra("title", title);
                    intent.putExtra("appid", currentWebApp.crawUrl);
                    startActivityForResult(intent, 200);
                }
            } else {
                Toast.makeText(this, R.string.web_app_bookmark_cannot_add, Toast.LENGTH_SHORT).show();
            }
        }
    }

	/**
	 * 设置顶部条标题：广告WebApp使用广告标题，否则使用WebApp名称
	 */
	public void updateTitle() {
		// Ad entries show adTitle even when it is null; every other entry shows appName.
		if (openType != null && "ad".equals(openType)) {
			topBar.setTitle(adTitle);
		} else {
			topBar.setTitle(currentWebApp.appName);
		}

	}

    // 开始显示等待提示
    private void startTips() {
        if (tipsEnabled) {
            tipsView = (TextView) findViewById(R.id.tips);
            tipsView.setVisibility(View.VISIBLE);
            // Example: with 5 tips and the app already stored, tipCount is 4, so the order covers
            // indexes 0 to 3 and the fifth tip never shows.
            tips = getResources().getStringArray(R.array.webapp_tips);
            if (webAppStore.hasWebApp(currentWebApp.appUrl)) {
                tipCount = tips.length - 1;
            } else {
                tipCount = tips.length;
            }
            shuffleTips(tipCount);
            tipIndex = 0;
            // post runs the first tip on the main thread's next message loop; tipsRunnable takes
            // over from there.
            handler.post(tipsRunnable);
        }
    }

    // 停止显示等待提示
    private void stopTips() {
        if (tipsEnabled) {
            // Uses INVISIBLE and removes the pending runnable, so tips do not keep cycling while
            // the activity is paused.
            tipsView.setVisibility(View.INVISIBLE);
            handler.removeCallbacks(tipsRunnable);
        }
    }

    // 隐藏等待提示
    private void hideTips() {
        // Uses GONE and only acts when the tips are still visible, so repeated hideProgress calls
        // have no effect.
        if (tipsEnabled && tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
            tipsView.setVisibility(View.GONE);
        }
    }

    // 随机打乱提示信息的显示顺序
    private void shuffleTips(int n) {
        // A Fisher–Yates shuffle: the array starts as 0..n-1, then each position i swaps with a
        // random p in [0, i]. Example with n=3: [0,1,2], then i=2 with p=0 gives [2,1,0].
        tipOrder = new int[tipCount];
        for (int i = 0; i < n; i++) {
            tipOrder[i] = i;
        }
        for (int i = n - 1; i >= 0; i--) {
            int p = random.nextInt(i + 1);
            int t = tipOrder[i];
            tipOrder[i] = tipOrder[p];
            tipOrder[p] = t;
        }
    }

    // 初始化界面
    private void initViews(Bundle savedInstanceState) {
        String action = getIntent().getAction();
        // Windows opened with this action show no waiting tips, so this must be set before
        // startTips runs below.
        if (action != null && action.equals("com.daldato.webapp.action.openNewWindow")) {
            tipsEnabled = false;
        }

        if (currentWebApp != null) {
            startTips();

            // 进度条
            progressBar = findViewById(R.id.progress_bar);
            ((RotateView) progressBar).setDrawable(getResources().getDrawable(R.drawable.webapp_loading));
            ((RotateView) progressBar).startRotation(0.5f, true);
            // The spinner is started but hidden; showProgress reveals it later.
            progressBar.setVisibility(View.GONE);

            // 菜单按钮
            menuToggle = (ImageView) findViewById(R.id.toggle_menu);
            menuToggle.setVisibility(View.VISIBLE);
            menuToggle.setOnClickListener(new MenuToggleClickListener(this));
            // Restores the hidden or shown state that toggleMenuVisibility saved.
            if (webAppStore.getFlag("web_app_hide_menu")) {
                menuToggle.setVisibility(View.INVISIBLE);
            } else {
                menuToggle.setVisibility(View.VISIBLE);
            }

            // 应用顶端操作栏
            topBar = (WebAppTopBar) findViewById(R.id.topbar);
            // Only ad and preview openings get a top-bar back button.
            if ("ad".equals(openType) || "preview".equals(openType)) {
                topBar.showBackButton();
            }

            // 安装按钮和顶部条返回按钮
            Button installButton = (Button) findViewById(R.id.install_button);
            Button backButton = (Button) findViewById(R.id.webapp_topbar_back_button);
            installButton.setOnClickListener(new InstallClickListener(this));
            backButton.setOnClickListener(new TopBarBackClickListener(this));

            // 初始化WebView
            webView = (CommonWebView) findViewById(R.id.web_content);
            // configure runs before openUrl so the options and callback apply to the first load.
            webView.configure(webViewOptions, new WebViewCallback(this));
            // A null or javascript: URL is replaced by the default page.
            if (webViewOptions.url != null && !webViewOptions.url.trim().startsWith(
                    "javascript:")) {
                webView.openUrl(webViewOptions.url);
            } else {
                webView.openUrl("http://www.baidu.com");
            }
        }
    }

    @Override
    protected void onPause() {
        stopTips();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null){
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the key-down events for menu and back so that both are handled on key-up
        // instead.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Presses within 1000 ms of the last handled one are ignored. For example, if a press
            // is handled at 0 ms, one at 800 ms is dropped and one at 1200 ms opens the menu
            // again; only handled presses move the timestamp.
            if (lastMenuKeyTime == -1 || System.currentTimeMillis() - lastMenuKeyTime > 1000) {
                menuToggle.performClick();
                lastMenuKeyTime = System.currentTimeMillis();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the web history first and finishes the activity only when no
            // history is left.
            if (webView.canGoBack()) {
                goBack();
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public File getCacheDir() {
        // Returns the application context's cache directory instead of the activity's own.
        return this.getApplicationContext().getCacheDir();
    }

    public void handleInstallState() {
        // When installing succeeds and the app is now stored, the top bar is shown and a toast
        // reports the install.
        if (webAppStore.installWebApp(currentWebApp)) {
            if (webAppStore.hasWebApp(currentWebApp.appUrl)) {
                setTopBarShown(true);
                Toast.makeText(this, currentWebApp.appName + getResources().getString(R.string.webapp_installing), Toast.LENGTH_SHORT).show();
            }

            // For ad entries, an item built from the crawUrl, the title (adTitle, or appName when
            // adTitle is null) and adUrl is passed to removeWebApp.
            if (openType != null && "ad".equals(openType)) {
                WebAppItem item = new WebAppItem();
                item.appUrl = currentWebApp.crawUrl;
                item.appName = (adTitle == null ? currentWebApp.appName : adTitle);
                item.url = adUrl;
                item.savetime = System.currentTimeMillis();
                item.category = currentWebApp.iconUrl;

                WebAppManager manager = WebAppManager.getInstance(getApplicationContext());
                manager.removeWebApp(item);
            }
        }
    }

    public void showProgress() {
        // Each visibility change is made only when the state differs.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        // Also hides the waiting tips, since this is where loading is treated as finished.
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
        hideTips();
    }

    public void setTopBarShown(boolean shown) {
        topBar.hide(shown);
    }

    /**
     * 记录开始访问的时间
     */
	@Override
	protected void onStart() {
		super.onStart();

		startTime = System.currentTimeMillis();
    }

	@Override
	protected void onStop() {
		super.onStop();

		// startTime is cleared here so that each visit is timed again from the next onStart.
		if (startTime > 0) {
			startTime = -1;
		}
	}

}
