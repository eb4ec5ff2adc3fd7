/*
 * Runs the theme shop's main screen. onCreate reads the launch flags from the intent and forces
 * local-theme mode when there is no network. It then picks one of two ThemeShopUtils init paths,
 * registers two broadcast receivers, repairs stored download-task states, shows page 1 and
 * broadcasts an exit action. Pages are built lazily by key into the pages map and swapped into
 * contentFrame, and getCurrentPage reads the shown page back from the frame. Back presses go first
 * to the current page, then, depending on the launch source, finish the activity, end the process,
 * or ask for a second press. The options menu opens a file selector limited to directories and
 * .apk files that open as zip archives.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.baidu.dx.personalize.theme.shop.shop3.down.DownloadCancelHelper;
import com.baidu.dx.personalize.theme.shop.shop3.down.DownloadService;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;
import com.nd.hilauncherdev.framework.view.CommonProgressDialog;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.fileselector.FileSelectorDialog;
import com.nd.hilauncherdev.kitset.fileselector.OnFileSelectedListener;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ThemeShopV2MainActivity extends Activity implements OnFileSelectedListener {

    public static boolean initialized = false;

    public static boolean hasTheme = false;

    /**
     * Static, so once cleared in onResume it stays false for the life of the process, and the 2G
     * tip is shown at most once even across activity restarts.
     */
    public static boolean show2gTip = true;

    public static String themeName = "";

	public static boolean fromEvenPlanCenter = false;

    // 记录主界面的启动状态
    public static boolean active = false;

    Context context;

    /* 内容显示区域框架 */
    private FrameLayout contentFrame;

    private FileSelectorDialog fileSelectorDialog;

    private CommonProgressDialog progressDialog;

    /**
     * Set from the isLocalTheme extra, or forced to true in onCreate when no network is available,
     * and passed to the page built in createPage.
     */
    private boolean localTheme;

    // 当前显示的页索引号
    private int currentPage = -1;

    /**
     * Maps an Integer page key to its CommonAppView. A null value is a placeholder, and showPage
     * builds the real view the first time that key is shown.
     */
    LinkedHashMap pages = new LinkedHashMap();
    
    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy, and each holds a
     * reference to this activity.
     */
    private ManageDownTaskReceiver downTaskReceiver = new ManageDownTaskReceiver(this);
    
    private ThemeMarketExitReceiver marketExitReceiver = new ThemeMarketExitReceiver(this);

    private boolean fromThemeCenter;
    
    @Override
    protected void onResume() {
    	super.onResume();
        if (show2gTip && ShopToast.is2GNetwork(this)) {
            show2gTip = false;
            ShopToast.showToast(this, R.string.theme_shop_v2_2g_tip);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, which initContentView runs
        // later, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // Records the running process id; exitApp overwrites it with -123 when the shop shuts
        // down.
        ThemeShopV3LauncherExAPI.saveProcessId(this, Process.myPid());
        active = true;
        fromThemeCenter = getIntent().getBooleanExtra("intentFromThemeCenter", false);
        
        fromEvenPlanCenter = getIntent().getBooleanExtra("intentFromEvenPlanCenter", false);
		
		localTheme = getIntent().getBooleanExtra("isLocalTheme", false);
		// A missing network overrides the extra, so a launch with isLocalTheme=false and no
		// connection still builds the page in local mode.
		if(!NetworkUtil.isNetworkAvailable(context)){
		    localTheme = true;
		}
		
		// Either launch flag selects the center init path; only a launch with neither flag uses
		// the standalone path.
		if(fromThemeCenter||fromEvenPlanCenter){
		    ThemeShopUtils.initFromCenter(getApplicationContext(), this);
		}else{
		    ThemeShopUtils.initStandalone(getApplicationContext(), this);
		}
        // Must run before showPage, because showPage adds views to contentFrame, which is assigned
        // here.
        initContentView();
        
        IntentFilter filter = new IntentFilter("com.daldato.dxhome.response.theme.apt.install");
        filter.addAction("com.daldato.dxhome.manage.shop2.managedowntask");
        filter.addAction("com.daldato.dxhome.theme.download");
        filter.addAction("com.daldato.dxhome.request.theme.delete.downlog");
        // One receiver handles all four actions.
        registerReceiver(downTaskReceiver, filter);
        
        IntentFilter exitFilter = new IntentFilter("com.daldato.dxhome.THEME_MARKET_EXIT_ACTION");
        registerReceiver(marketExitReceiver, exitFilter);
        
        // getThemeName as shown returns an empty string, so hasTheme is left unchanged; page 1 is
        // shown on both branches.
        themeName = getThemeName();
        
        // Runs before the first page is shown, so the stored task states are already corrected
        // when the page reads them.
        restoreDownloadTasks();
        
        if (!"".equals(themeName)) {
            hasTheme = true;
            showPage(1);
        } else {
            showPage(1);
        }
        
        // Sends the same action marketExitReceiver was registered for above, with this package
        // name as the extra.
        sendExitBroadcast();

        ExecutorUtils.executeCached(new ThemeRefreshRunnable(this) );
    }

    /**
     * Corrects the stored download tasks. A task stored in state 1 whose URL DownloadService is
     * not currently downloading is saved back with state 2. A task in state 3 with no newThemeId
     * is submitted again. Any exception is printed and swallowed, so a store failure does not stop
     * onCreate.
     */
    public void restoreDownloadTasks() {
        try {
            ArrayList downingTasks = ShopDataStore.getInstance(this).queryTasksByState(1L);
            for (int i = 0; i < downingTasks.size(); i++) {
                DownTask task = (DownTask)downingTasks.get(i);
                if (!DownloadService.isDownloading(task.downUrl)) {
                    task.state = 2;
                    ShopDataStore.getInstance(this).saveTask(task);
                }
            }
            
            ArrayList waittingTasks = ShopDataStore.getInstance(this).queryTasksByState(3L);
            for (int i = 0; i < waittingTasks.size(); i++) {
                DownTask task = (DownTask)waittingTasks.get(i);
                // The state is checked again although the query already filtered on 3; tasks that
                // already carry a newThemeId are skipped.
                if (task.state == 3 && task.newThemeId == null) {
                    ThemeShopV3LauncherExAPI.submitDownloadTask(this, task.downUrl, task.themeId, null, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterReceiver(downTaskReceiver);
    	unregisterReceiver(marketExitReceiver);
    	// The dialog is dismissed so its window does not outlive the activity.
    	if(progressDialog != null && progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
        active = false;
    }

    private void initContentView() {
        setContentView(R.layout.theme_shop_v2);
        contentFrame = (FrameLayout)findViewById(R.id.contentFrame);
        // Registers key 1 with a null view; showPage sees the null and builds the page on first
        // use.
        putPlaceholder(1);
    }

    private final void putPlaceholder(int key) {
        pages.put(Integer.valueOf(key), null);
    }

    /**
     * Looks up the view for key and builds it when the entry is null or absent. The frame is
     * swapped and currentPage updated only when that view differs from the one shown. For example,
     * on the first showPage(1) the entry is null, so createPage(1) builds a ThemeTabLazyView; the
     * frame is empty, so oldView is null and the new view is added. On a repeat call the same view
     * is found, the frame is left alone, and isBackHandled is called on it with the result
     * ignored.
     */
    final void showPage(int key) {
        Integer _key = Integer.valueOf(key);
        CommonAppView pageView = (CommonAppView)pages.get(_key);
        if (pageView == null) {
            pageView = createPage(key);
            pages.put(_key, pageView);
        }

        CommonAppView oldView = getCurrentPage();
        if (oldView == null || oldView != pageView) {
            currentPage = key;
            contentFrame.removeAllViews();
            contentFrame.addView(pageView);
        }

        if (oldView != null) {
            if (oldView == pageView)
                oldView.isBackHandled();
        }

        onPageSelected(key);
    }

    /**
     * Only key 1 builds a page (a ThemeTabLazyView in the current local-theme mode); any other key
     * yields null.
     */
    private CommonAppView createPage(int key) {
        ThemeTabLazyView fragment = null;
        switch (key) {
            case 1:
                fragment = new ThemeTabLazyView(ThemeShopV2MainActivity.this, localTheme);
                break;
        }
        return fragment;
    }

    private void onPageSelected(int key) {
    }
    
    /**
     * 获取当前内容框架中正在显示的页面，若当前尚未显示页面，返回null
     */
    public CommonAppView getCurrentPage() {
        // Only the frame's first child is checked, and only if it is a CommonAppView; an empty
        // frame or another view type gives null.
        if (contentFrame != null && contentFrame.getChildCount() > 0) {
            View view = contentFrame.getChildAt(0);
            if (view instanceof CommonAppView) {
                return (CommonAppView)view;
            }
        }

        return null;
    }

    boolean backPressed = false;

    boolean timerStarted = false;

    Timer exitTimer = new Timer();

    TimerTask exitTask = new FlagResetTask(this);

    Handler handler = new Handler();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonAppView page = getCurrentPage();
            // The current page gets the first chance to consume Back, for example to close
            // something of its own, before any exit logic runs.
            if (page != null && page.isBackHandled()) {
                return true;
            }

			// The plan-center launch is checked before the theme-center launch. It only finishes
			// this activity and leaves the process and the download service running.
			if (fromEvenPlanCenter) {
				exitActivity();
				return true;
			}

            if (fromThemeCenter) {
                exitApp();
                return true;
            }
            
            // First back press shows a hint and schedules FlagResetTask after 2000 ms. A
            // second press within that window exits. FlagResetTask sets timerStarted when it has
            // run, so the task is scheduled once and later Back presses exit at once.
            if (!backPressed) {
                // Nothing shown here sets backPressed back to false, so once set, any later Back
                // press that reaches this point calls exitApp.
                backPressed = true;
                Toast.makeText(this, R.string.theme_shop_v2_tip_back_exit, Toast.LENGTH_SHORT).show();
                if (!timerStarted) {
                    exitTimer.schedule(exitTask, 2 * 1000);
                }
                return true;
            } else {
                // exitApp ends with System.exit, so the super call below is reached only for keys
                // other than Back.
                exitApp();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the cached pages and finishes. Notifications, the download service and the process
     * are left as they are.
     */
    private void exitActivity() {
        pages.clear();
        finish();
    }

    /**
     * Shuts the whole shop down. It marks the saved process id as -123, cancels every notification
     * id in DownloadCancelHelper.notificationIds, stops DownloadService, drops the views and
     * cached pages, clears active and finishes. System.exit then ends the process, so static flags
     * such as show2gTip start fresh in the next process.
     */
    final void exitApp() {
        // 退出时将context标记
        ThemeShopV3LauncherExAPI.saveProcessId(this, -123);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        Iterator iterator = DownloadCancelHelper.notificationIds.iterator();

        while (iterator.hasNext())
            notificationManager.cancel(((Integer)iterator.next()).intValue());

        Intent service = new Intent(this, DownloadService.class);
        stopService(service);

        contentFrame.removeAllViews();
        pages.clear();
        active = false;
        finish();
        System.exit(0);
    }
    
    private MenuItem adaptMenuItem = null;
    
    private void sendExitBroadcast() {
        Intent intent = new Intent("com.daldato.dxhome.THEME_MARKET_EXIT_ACTION");
        intent.putExtra("com.daldato.dxhome.THEME_MARKET_EXIT_ACTION_PKGNAME_PARAM", getPackageName() + "");
        sendBroadcast(intent);
    }
    
    public String getThemeName() {
        return "";
    }

    // 只接受目录和能打开的apk文件
    private FileFilter apkFilter = new FileFilter() {

        @Override
        public boolean accept(File pathname) {
            if (pathname.isFile()) {
                if (pathname.getAbsolutePath().endsWith(".apk")) {
                    ZipFile zipfile = null;
                    try {
                        zipfile = new ZipFile(pathname);
                    } catch (ZipException e) {
                        zipfile = null;
                    } catch (IOException e) {
                        zipfile = null;
                    }
                    if (zipfile != null) {
                        try {
                            zipfile.close();
                        } catch (IOException e) {
                            zipfile = null;
                        }
                        return true;
                    }
                }
            } else if (pathname.isDirectory()) {
                return true;
            }
            return false;
        }
    };

   

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    		// Stays false unless the current page is a ThemeTabLazyView, so other pages get no
    		// options menu.
    		boolean adaptVisible = false;
    		CommonAppView curPage = getCurrentPage();
    		if(curPage != null && curPage instanceof ThemeTabLazyView){
    			ThemeTabLazyView fragment = (ThemeTabLazyView) curPage;
    			// adaptMenuItem is set in onCreateOptionsMenu, which runs before this method. The
    			// return value of isLocalTabSelected decides whether the menu is shown at all.
    			adaptMenuItem.setVisible(true);
    			adaptVisible = fragment.isLocalTabSelected();
    		}
        return adaptVisible;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.themeshop_main_menu, menu);
        bindMenuItems(menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        if(itemId == R.id.action_addapt){
            // Dialog id 0 matches the file-selector case in onCreateDialog.
            showDialog(0);
        }
        return true;
    }
    
    private void bindMenuItems(Menu menu) {
        adaptMenuItem = menu.findItem(R.id.action_addapt);
    }
    
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0: {
                String title = getResources().getString(R.string.theme_manage_select_theme);
                // The selector starts at external storage and uses apkFilter. Its reference is
                // kept in fileSelectorDialog, and ActivityDismissListener receives its dismissal.
                fileSelectorDialog = new FileSelectorDialog(this, title, Environment.getExternalStorageDirectory().toString(), apkFilter);
                fileSelectorDialog.setOnDismissListener(new ActivityDismissListener(this));
                dialog = fileSelectorDialog;
            }
                break;
            default:
                dialog = super.onCreateDialog(id, null);
                break;
        }
        return dialog;
    }

	@Override
	public Object onFileSelected(View filePath, Object extras) {
		String title = getText(R.string.unzip_theme).toString();
		String body = getText(R.string.unzip_theme_waiting).toString();
		// The dialog is built in the selected view's context with a listener carrying extras. It
		// is kept in progressDialog so onDestroy can dismiss it if it is still showing.
		progressDialog = new CommonProgressDialog(filePath
				.getContext(), title, body,
				new ThemeClickListener(ThemeShopV2MainActivity.this, extras));
		return null;
	}
}
