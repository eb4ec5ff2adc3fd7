/*
 * Two-tab screen that lists user and system apps for uninstalling. onCreate checks root access,
 * builds both tabs, starts loading apps in the background and registers for package add and remove
 * broadcasts, which onDestroy unregisters. Loaded lists come in a map keyed "user" and "system";
 * the sort menu listeners re-sort those lists with getComparator and sortLists. With root, an
 * uninstall asks for confirmation and then runs one of the two uninstall runnables; without root,
 * user apps are passed one by one to PackageUtil. Per-package outcomes collect in
 * uninstallResults, and onUninstallDone counts them in a toast and reloads the lists.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneTabContainer;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.RootUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用卸载
 */
public class AppUninstallActivity extends Activity {

    /**
     * Set to this activity in initContainer and used for every resource, toast and dialog call.
     */
    Context context;
    ListView userListView;
    ListView systemListView;
    TextView userTitleLeft, systemTitleLeft;
    TextView userTitleRight, systemTitleRight;

    private TextView systemNoRootTip;
    private View systemTitleLayout;
    private FooterView userFooter, systemFooter;
    Dialog confirmDialog;
    UninstallProgressDialog progressDialog;
    /**
     * Package name to Integer status, where 1 means the uninstall succeeded; cleared by
     * resetUninstallResults and read by showUninstallResult.
     */
    Map uninstallResults;

    AppListAdapter userAdapter;
    List userApps;
    View userContentView, systemContentView;
    private View userEmptyView, systemEmptyView;
    AppListAdapter systemAdapter;
    List systemApps;
    PackageSizeLoader asyncLoader;
    /**
     * Map with "user" and "system" lists; sortLists re-sorts these lists and does nothing while
     * the map is null.
     */
    Map categorizedApps;
    PopupWindow sortMenu;
    /**
     * SortByAppSizeListener ignores clicks until this is true.
     */
    boolean sizeReady = false;
    /**
     * Cleared by refreshApps; SortMenuListener will not open the sort menu while it is false.
     */
    boolean dataLoaded = false;
    Handler handler = new UninstallHandler(this);
    /**
     * 当前排序类型
     */
    static SortType sortType = SortType.ByName;

    /**
     * Task that runs after the user tab's uninstall confirmation, through UserUninstallListener.
     */
    Runnable onUserUninstalled = new SystemAppUninstaller(this);

    /**
     * Task that runs after the system tab's uninstall confirmation, through
     * SystemUninstallListener.
     */
    Runnable onSystemUninstalled = new UserAppUninstaller(this);

    private MyphoneTabContainer tabContainer;
    private BroadcastReceiver packageReceiver = new PackageEventReceiver(this);

    /**
     * Static and set again in every onCreate; the uninstall listeners read it through the class,
     * not the instance.
     */
    static boolean hasRootAccess = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs before initViews because initViews uses hasRootAccess to choose which system-tab
        // views to show.
        initContainer();
        setContentView(tabContainer);
        tabContainer.setBackClickListener(new FinishClickListener2(this));
        initViews();
        refreshApps();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    private void initContainer() {
        context = this;
        tabContainer = new MyphoneTabContainer(context);
        // Checked during onCreate, before any view exists; the result decides the system tab's
        // layout and the behavior of both uninstall buttons.
        hasRootAccess = RootUtil.checkRootAccess(context, 5000L);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // 初始化用户应用视图
        View tab1View = inflater.inflate(R.layout.myphone_appmanager_uninstall_main, null);
        userListView = (ListView) tab1View.findViewById(R.id.appmanager_uninstall_listview);
        userTitleLeft = (TextView) tab1View.findViewById(R.id.appmanager_uninstall_title_left);
        userTitleRight = (TextView) tab1View.findViewById(R.id.appmanager_uninstall_title_right);
        userContentView = DialogViewFactory.createErrorInfoView(context, tab1View, 1);
        userFooter = (FooterView) tab1View.findViewById(R.id.appmanager_uninstall_btn);
        userFooter.addButton(getString(R.string.appmanager_software_uninstall),
                R.drawable.myphone_common_delete_black, new UserUninstallListener(this));
        // 空界面
        userEmptyView = DialogViewFactory.createInfoView(context, tab1View,
                R.string.storage_no_cache_data_text_title, R.string.storage_no_cache_data_text);
        userEmptyView.setVisibility(View.GONE);

        // 初始化系统应用视图
        View tab2View = inflater.inflate(R.layout.myphone_appmanager_uninstall_main, null);
        systemListView = (ListView) tab2View.findViewById(R.id.appmanager_uninstall_listview);
        systemTitleLeft = (TextView) tab2View.findViewById(R.id.appmanager_uninstall_title_left);
        systemTitleRight = (TextView) tab2View.findViewById(R.id.appmanager_uninstall_title_right);
        systemTitleLayout = tab2View.findViewById(R.id.appmanager_uninstall_title_ly);
        systemNoRootTip = (TextView) tab2View.findViewById(R.id.appmanager_uninstall_noroot_tip);
        // Exactly one of the title bar and the no-root tip is visible, depending on root access.
        systemTitleLayout.setVisibility(hasRootAccess ? View.VISIBLE : View.GONE);
        systemNoRootTip.setVisibility(hasRootAccess ? View.GONE : View.VISIBLE);
        systemContentView = DialogViewFactory.createErrorInfoView(context, tab2View, 1);
        systemFooter = (FooterView) tab2View.findViewById(R.id.appmanager_uninstall_btn);
        systemFooter.addButton(getString(R.string.appmanager_software_uninstall),
                R.drawable.myphone_common_delete_black, new SystemUninstallListener(this));
        // 空界面
        systemEmptyView = DialogViewFactory.createInfoView(context, tab2View,
                R.string.storage_no_cache_data_text_title, R.string.storage_no_cache_data_text);
        systemEmptyView.setVisibility(View.GONE);

        // The view array and the title array must stay in the same order: user tab first, system
        // tab second.
        tabContainer.setup(null, getString(R.string.appmanager_uninstall_title), new View[] { tab1View, tab2View },
                new String[] { getString(R.string.appmanager_software_user),
                        getString(R.string.appmanager_software_system) });

        bindTabs();
    }

    private void bindTabs() {
        tabContainer.setSortVisibility(View.VISIBLE);
        // 排序菜单
        tabContainer.setSortClickListener(new SortMenuListener(this));
        // 返回按钮
        tabContainer.setBackClickListener(new FinishClickListener(this));
    }

    /**
     * Starts with the label comparator, so ByName and any other unmatched type sort by label.
     */
    final Comparator getComparator(SortType type) {
        Comparator comparator = new AppLabelComparator();

        switch (type) {
        case ByAppSize:
            comparator = new AppSizeComparator();
            break;
        case ByInstallTime:
            comparator = new AppDateComparator();
            break;
        default:
            break;
        }
        
        return comparator;
    }

    /**
     * Sorts the lists in place, then calls setData, which resets each adapter's check states. A
     * null comparator or a null categorizedApps leaves both lists as they are.
     */
    void sortLists(Comparator comparator) {
        if (comparator != null && categorizedApps != null) {
            List userApps = (List) categorizedApps.get("user");
            if (userApps != null) {
                Collections.sort(userApps, comparator);
                userAdapter.setData(userApps);
                userAdapter.notifyDataSetChanged();
            }
            List systemApps = (List) categorizedApps.get("system");
            if (systemApps != null) {
                Collections.sort(systemApps, comparator);
                systemAdapter.setData(systemApps);
                systemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clearing dataLoaded first turns the sort menu off until the new load reports back.
     */
    private void refreshApps() {
        dataLoaded = false;
        loadAppsAsync();
    }

    /**
     * 异步获取应用列表
     */
    final void loadAppsAsync() {
        ExecutorUtils.executeCached(new LoadAppsTask(this));
    }

    /**
     * Returns a new list with the user apps first and then the system apps; a null list adds
     * nothing.
     */
    final List getAllApps() {
        List result = new ArrayList();
        if (userApps != null) {
            result.addAll(userApps);
        }
        if (systemApps != null) {
            result.addAll(systemApps);
        }
        return result;
    }

    /**
     * 赋值应用列表
     * 
     * @param apps
     */
    void setAppData(Map apps) {
        // A null or empty map keeps the lists already shown, so a failed load does not blank the
        // screen.
        if (apps != null && apps.size() > 0) {
            if (userApps != null && userApps.size() > 0) {
                userApps.clear();
            }
            if (systemApps != null && systemApps.size() > 0) {
                systemApps.clear();
            }

            // A map without one of the keys leaves that field null; getAllApps and hasSelection
            // handle null.
            userApps = (List) apps.get("user");
            systemApps = (List) apps.get("system");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示提示对话框
     * 
     * @param messageResId
     * @return
     */
    Dialog showProgressDialog(int messageResId) {
        confirmDialog = new RunningAppDialog(this, context, R.style.Theme_CustomDialog, messageResId);
        confirmDialog.show();

        // Size is set after show(): 90% of the screen width (720 px gives 648) and a 200 dp
        // height, centered horizontally.
        WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.9); // 宽度设置
        params.height = ScreenUtil.dipToPx(context, 200f); // 高度设置
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.horizontalMargin = 0;
        confirmDialog.getWindow().setAttributes(params);
        return confirmDialog;
    }

    /**
     * 确认后卸载选中的应用
     */
    final void uninstallSelected(List apps, AppListAdapter adapter, final Runnable uninstallTask) {
        // Nothing happens without an adapter or a selection; hasSelection has already shown the
        // reason as a toast.
        if (adapter == null || !hasSelection(apps, adapter)) {
            return;
        }
        showConfirmDialog(uninstallTask);
    }

    /**
     * 逐个卸载选中的应用
     */
    final void uninstallApps(List apps, AppListAdapter adapter) {
        // No confirmation here: each selected package goes to PackageUtil.uninstallApp in
        // selection order, and apps is used only for the emptiness check.
        if (adapter == null || !hasSelection(apps, adapter)) {
            return;
        }
        List selectedApps = adapter.getSelectedItems();
        for (int i = 0; i < selectedApps.size(); i++) {
            AppInfo info = (AppInfo) selectedApps.get(i);
            PackageUtil.uninstallApp(context, info.getPackageName());
        }
    }

    /**
     * Returns true only when the list is non-empty and something is selected; each failing case
     * shows its own toast.
     */
    private boolean hasSelection(List apps, AppListAdapter adapter) {
        if (apps != null && apps.size() > 0) {
            List selected = adapter.getSelectedItems();
            if (selected != null && selected.size() > 0) {
                return true;
            } else {
                Toast.makeText(context, R.string.appmanager_software_choose_uninstall_app, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.appmanager_software_uninstall_no_app, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 完成卸载后的处理
     */
    final void onUninstallDone() {
        // 关闭进度窗口
        if (progressDialog != null && progressDialog.isShowing()) {
            // A failure while dismissing is swallowed, and the reference is cleared in either case
            // so the dialog is not dismissed twice.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            progressDialog = null;
        }

        // 显示卸载结果
        showUninstallResult();

        // 刷新应用列表
        loadAppsAsync();
    }

    /**
     * A status of 1 counts as removed; any other status counts only if the package can no longer
     * be found. For {a: 1, b: 0 and still installed, c: 0 and gone} the toast reports 2. An empty
     * or null map shows nothing.
     */
    private void showUninstallResult() {
        if (uninstallResults != null && uninstallResults.size() > 0) {
            PackageManager pm = context.getPackageManager();
            int apkNumber = 0;
            Iterator it = uninstallResults.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                int status = ((Integer) entry.getValue()).intValue();
                // 1 表示卸载成功
                if (status == 1) {
                    apkNumber++;
                } else {
                    try {
                        pm.getPackageInfo((String) entry.getKey(), 0);
                    } catch (PackageManager.NameNotFoundException nfe) {
                        apkNumber++;
                    }
                }
            }
            if (apkNumber > 0) {
                ToastNotifications.showToast(context, context.getString(R.string.appmanager_software_uninstall_result, apkNumber));
            } else {
                ToastNotifications.showShortToast(context, R.string.appmanager_software_uninstall_fail);
            }
        }
    }

    /**
     * Keeps the same map object when one exists, so code already holding it sees the cleared
     * contents.
     */
    final void resetUninstallResults() {
        if (uninstallResults == null) {
            uninstallResults = new HashMap();
        } else {
            uninstallResults.clear();
        }
    }

    /**
     * 卸载确认
     * 
     * @param uninstallTask
     */
    private void showConfirmDialog(Runnable uninstallTask) {
        // The confirm button receives uninstallTask; the other button gets a listener that does
        // nothing.
        Dialog askDialog = DialogViewFactory.createTwoButtonDialog(context, context.getResources()
                .getText(R.string.appinfo_is_really_uninstall_title),
                context.getResources().getText(R.string.appinfo_is_really_uninstall),
                new UninstallConfirmListener(this, uninstallTask), new NoOpClickListener(this));
        askDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the receiver after unregistering makes sure it is unregistered only once.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }
}
