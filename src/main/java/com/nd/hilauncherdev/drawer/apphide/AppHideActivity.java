/*
 * Shows the hidden apps as one page of a sliding grid followed by an add-button item, and sends
 * the encrypt button to password setup, encryption-type choice or settings according to
 * EncriptModeHelper's mode. onCreate builds the views and calls loadApps, and reloadApps refills
 * the same page after a 2001 result. Each child screen is started for a result after the main view
 * is hidden, and onResume shows the main view again. The launcher's open and close animations run
 * on resume, back and stop, keyed by the fromLauncher extra.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.DragViewFactory;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class AppHideActivity extends Activity implements View.OnClickListener, OnSlideStartListener {

    public static final String TAG = AppHideActivity.class.getSimpleName();

    private AppHideSlidingView slidingView;

    /**
     * Hint bubble anchored to the encrypt button; kept in a field so showBubble and onClick can
     * dismiss the current one before another is shown or the button acts.
     */
    LauncherBubbleView bubbleView;

    private CommonLightbar lightBar;

    private TextView encryptButton;

    /**
     * Read from the fromLauncher extra with true as default; passed to the launcher animations and
     * to the encryption screens started from here.
     */
    private boolean fromLauncher = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_hide_main);
        encryptButton = (TextView) findViewById(R.id.btn_encript);
        encryptButton.setOnClickListener(this);

        slidingView = (AppHideSlidingView) findViewById(R.id.app_hide_sliding_view);
        slidingView.setOnSlideStartListener(this);

        initLightBar(this);

        // 关闭滑动
        slidingView.setSlidingEnabled(false);

        slidingView.setLightbar(lightBar);

        fromLauncher = this.getIntent().getBooleanExtra("fromLauncher", true);

        // The gesture hint layout is shown only while the launcher's hide folder is not open. When
        // the first value from getDisplaySize is under 380, the layout gets full-width params with
        // 1px side margins and a 20px bottom margin.
        if (!LauncherPrefs.getInstance().isLauncherHideFolderOpen()) {
            View view = findViewById(R.id.gestureLayout);
            int[] deviceWH = DeviceUtil.getDisplaySize(this);
            if (deviceWH != null && deviceWH.length > 0 && deviceWH[0] < 380) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                p.setMargins(1, 0, 1, 20);
                view.setLayoutParams(p);
            }
            view.setVisibility(View.VISIBLE);
        }

        loadApps();

    }

    /**
     * Sets the indicator's normal and selected drawables and a 3dp spacing, and makes it visible;
     * loadApps and reloadApps may hide it again depending on the item count.
     */
    private void initLightBar(Context context) {
        lightBar = (CommonLightbar) findViewById(R.id.light_bar);
        lightBar.setNormalDrawable(context.getResources().getDrawable(R.drawable.drawer_lightbar_normal));
        lightBar.setSelectedDrawable(context.getResources().getDrawable(R.drawable.drawer_lightbar_checked));
        lightBar.setItemMargin(ScreenUtil.dipToPx(context, 3));
        lightBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The bubble is dismissed first so it does not stay over the screen that opens next.
        if (v.getId() == R.id.btn_encript) {
            if (bubbleView != null) {
                bubbleView.dismiss();
            }
            onEncryptClick();
        }
    }

    /**
     * Fetches the current hidden apps and hands them, with this activity, to
     * AppHidePasswordHelper.launch; reached when a shortcut item with no intent is tapped.
     */
    private void startHideApps(AppHideActivity activiy) {
        List<SlidingController> items = DrawerAppFinder.findHiddenApps(this);
        AppHidePasswordHelper.launch(activiy, items);
    }

    private void onEncryptClick() {
        // Modes 0 and 2 go to the encryption chooser and mode 1 to the settings screen; any other
        // value makes the click do nothing.
        switch (EncriptModeHelper.getEncryptMode()) {
            case 0:
            case 2:
                startEncryptChooser();
                break;
            case 1:
                startSettings();

                break;
        }
    }

    /**
     * With a password already stored the encryption-type chooser opens, otherwise the password
     * setting screen opens first. Both use request code 1, for which onActivityResult only looks
     * at the USE_LAST_PWD_EXTRA flag.
     */
    private void startEncryptChooser() {
        if (AppHidePasswordHelper.isPasswordSet()) {
            // Hiding the main view keeps the grid from showing behind the next screen; onResume
            // makes it visible again on return.
            findViewById(R.id.app_hide_main_view).setVisibility(View.INVISIBLE);
            Intent intent = new Intent();
            intent.setClass(this, AppHideEncriptTypeChooseActivity.class);
            intent.putExtra("fromLauncher", fromLauncher);
            SystemUtil.startActivityForResultSafely(this, intent, 1);
        } else {
            startEncriptSetting();
        }

    }

    private void startSettings() {
        findViewById(R.id.app_hide_main_view).setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.setClass(this, AppHideSettingActivity.class);
        // Request code 3: an OK result from the settings screen closes this activity as well.
        SystemUtil.startActivityForResultSafely(this, intent, 3);
    }

    /**
     * 开启密码设置Activity
     */
    private void startEncriptSetting() {
        findViewById(R.id.app_hide_main_view).setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.setClass(this, AppHideEncriptSettingActivity.class);
        intent.putExtra("fromLauncher", fromLauncher);
        SystemUtil.startActivityForResultSafely(this, intent, 1);
    }

    /**
     * Builds a single page whose cells are 1.5 and 1.8 times the icon size, e.g. 72 by 86 px for a
     * 48 px icon, registers it with the sliding view, then fills that page's own item list in
     * place, so items added after setPages appear once refreshPages runs.
     */
    private void loadApps() {

        List<SlidingPageModel> pages = new ArrayList<SlidingPageModel>();

        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        SlidingPageModel pageModel = new SlidingPageModel((int) (1.5f * size), (int) (1.8f * size), 3, 3,
                new ArrayList());
        pages.add(pageModel);

        slidingView.setPages(pages);

        List<Object> items = pageModel.getItems();

        List<SlidingController> apps = DrawerAppFinder.findHiddenApps(AppContextHolder.getContext());

        if (apps == null) {
            apps = new ArrayList<SlidingController>();
            lightBar.setVisibility(View.GONE);
        }

        // The add-button item is always appended last, so the page holds at least one item even
        // when findHiddenApps returns null.
        apps.add(slidingView.getAddButtonItem());

        // The indicator is hidden below 10 items and shown above 10; exactly 10 leaves the
        // visibility from initLightBar, which is visible. With 8 hidden apps plus the add button
        // the count is 9, so it is hidden.
        if (apps != null && apps.size() < 10) {
            lightBar.setVisibility(View.GONE);
        } else if (apps != null && apps.size() > 10) {
            lightBar.setVisibility(View.VISIBLE);
        }

        items.addAll(apps);

        slidingView.refreshPages();

        slidingView.startAutoScroll();
    }

    /**
     * Clears the current page's items and refills them as loadApps does, except that exactly 10
     * items here also shows the indicator.
     */
    private void reloadApps() {
        slidingView.getCurrentPage().getItems().clear();

        List<SlidingController> apps = DrawerAppFinder.findHiddenApps(AppContextHolder.getContext());

        if (apps == null) {
            apps = new ArrayList<SlidingController>();
            lightBar.setVisibility(View.GONE);
        }

        apps.add(slidingView.getAddButtonItem());

        if (apps.size() < 10) {
            lightBar.setVisibility(View.GONE);
        } else {
            lightBar.setVisibility(View.VISIBLE);
        }

        slidingView.getCurrentPage().getItems().addAll(apps);

        slidingView.refreshPages();

        slidingView.startAutoScroll();
    }

    @Override
    public void onBackPressed() {
        // The close animation is wrapped so an exception from it cannot block the back navigation.
        try {
            LauncherAnimationHelp.playCloseAnimation(AppContextHolder.getLauncher(), fromLauncher, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2001 with OK passes the returned data to the launcher's drawer view, when both
        // the launcher and its drawer exist, then rebuilds the grid.
        if (resultCode == RESULT_OK && requestCode == 2001) {
            Launcher launcher = AppContextHolder.getLauncher();
            if (launcher != null) {
                if (launcher.getDrawerView() != null) {
                    ((DrawerMainView) launcher.getDrawerView()).onAppsPicked(data);
                }
            }

            DrawerAppFinder.findHiddenApps(AppContextHolder.getContext());

            reloadApps();
        }

        // A cancelled 2001 request closes this screen when no hidden apps remain to show.
        if (resultCode == RESULT_CANCELED && requestCode == 2001) {

            List<SlidingController> apps = DrawerAppFinder.findHiddenApps(AppContextHolder.getContext());

            if (apps == null || apps.size() == 0) {
                finish();
            }
        }

        // For every case other than an OK result on request 3, the 2001 cases above included, a
        // returned USE_LAST_PWD_EXTRA of true shows the password-set toast.
        if (resultCode == RESULT_OK && requestCode == 3) {
            finish();
        } else {
            if (data != null) {
                if (data.getBooleanExtra(AppHideEncriptTypeChooseActivity.USE_LAST_PWD_EXTRA, false)) {
                    showPwdSuccessToast();
                }
            }
        }
    }

    private void showPwdSuccessToast() {
        ToastNotifications.showShortToast(this, R.string.folder_encript_setting_pwd_success);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            LauncherAnimationHelp.playOpenAnimation(AppContextHolder.getLauncher(), fromLauncher, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restores the main view that was hidden before a child screen was launched.
        this.findViewById(R.id.app_hide_main_view).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Plays the close animation whenever the activity stops, not only when leaving by back.
        LauncherAnimationHelp.playCloseAnimation(AppContextHolder.getLauncher(), fromLauncher, false);
    }

    @Override
    public void onItemClick(View v, int index, int state, int currPage, SlidingPage pageModel) {
        // The index addresses the tapped page's item list, filled by loadApps or reloadApps.
        // Non-DrawerElement items are handled only when they are ShortcutInfo: with an intent they
        // launch it and close this screen, without one they start the hidden-app flow.
        SlidingController ctrl = (SlidingController) pageModel.getItems().get(index);
        if (!(ctrl instanceof DrawerElement)) {
            if (ctrl instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) ctrl;
                if (info.intent != null) {
                    SystemUtil.startActivitySafely(this, info.intent);
                    finish();
                } else {
                    startHideApps(this);
                }
            }
            return;
        }

        // 类型6、7、8的项不响应点击
        if (((DrawerElement) ctrl).getType() == 6) {
            return;
        }

        if (((DrawerElement) ctrl).getType() == 7) {
            return;
        }

        if (((DrawerElement) ctrl).getType() == 8) {
            return;
        }

        // Type 3 launches a web-app intent built from webAppId; other types launch their own
        // intent and close only when it is non-null. Both branches cast to DrawerItem, so a
        // DrawerElement reaching here must be a DrawerItem.
        if (((DrawerElement) ctrl).getType() == 3) {
            ActivityLauncher.launch(this,
                    DrawerItem.createWebAppIntent(((DrawerItem) ctrl).webAppId));
            finish();
        } else {
            if (((DrawerItem) ctrl).intent != null) {
                SystemUtil.startActivitySafely(this, ((DrawerItem) ctrl).intent);
                finish();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on every focus change, gained or lost: in mode 0 the bubble is recreated each time,
        // and the hide-app feature is flagged as used on each call.
        if (EncriptModeHelper.getEncryptMode() == 0) {

            showBubble();
        }

        HideAppSettings.getInstance().setUseHideAppFunc(true);
    }

    /**
     * Dismisses any earlier bubble so only one is attached, then creates one anchored to the
     * encrypt button, binds a BubbleClickListener for this activity and adds it to the main view.
     */
    public void showBubble() {

        if (bubbleView != null) {
            bubbleView.dismiss();
        }

        bubbleView = DragViewFactory.createBubble(this,
                getResources().getString(R.string.app_hide_encript), encryptButton);

        bubbleView.setOnClickListener(new BubbleClickListener(this));

        bubbleView.attachTo((ViewGroup) findViewById(R.id.app_hide_main_view));
    }

}
