/*
 * Hosts five content screens (theme, wallpaper, ring, lock and search) inside one ActivityGroup,
 * embedding the chosen child activity's decor view in a frame under a row of tab buttons. A tab is
 * chosen either from the launching intent, read on create and on every new intent, or from a
 * button click, and both paths end in switchTab, which starts the child through the local activity
 * manager and marks the matching button selected. readIntent writes currentTab, localThemeFlag and
 * secondTab, and showCurrentTab and switchTab read them. A back press asks for a second press
 * before closing, and PersonalizeHelper is attached on create and detached on destroy.
 */
package com.baidu.dx.personalize;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.dx.personalize.common.PersonalizeHelper;
import com.baidu.dx.personalize.lock.LockMainActivity;
import com.baidu.dx.personalize.ring.online.OnLineRingActivity;
import com.baidu.dx.personalize.search.activity.ThemeShopHotwordActivity;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2MainActivity;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper.WallPaperMain;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonalizeActivityGroup extends ActivityGroup implements
        View.OnClickListener {
    private FrameLayout contentFrame = null;

    private RelativeLayout themeButton = null;
    private RelativeLayout wallpaperButton = null;
    private RelativeLayout ringButton = null;
    private RelativeLayout lockButton = null;
    private RelativeLayout searchButton = null;

    /**
     * The five tab buttons in tab-index order; updateTabSelection finds the selected one by
     * identity.
     */
    private List tabButtons = null;

    /**
     * Starts at 0, so the first back press is always far more than two seconds after it and shows
     * the toast.
     */
    private long lastBackPressTime = 0L;

    private boolean localThemeFlag;

    /**
     * Holds 0 to 4 once an intent is read; any other value matches no branch in showCurrentTab, so
     * no child is shown.
     */
    private int currentTab = -1;

    /**
     * Forwarded to the child only when the tab comes from an intent, not from a click.
     */
    private int secondTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeShopUtils.init(getApplicationContext(), this);
        setContentView(R.layout.personalize_activitygroup);

        // Views must be bound before readIntent, because switchTab uses contentFrame and
        // tabButtons.
        initViews();
        readIntent();
        runInBackground(this);

        PersonalizeHelper.getInstance(getApplicationContext()).attach();
    }

    public void runInBackground(Context context) {
        // Hands the task to the cached executor so onCreate returns without waiting for it.
        ExecutorUtils.executeCached(new ThemeSetupTask(this, context));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, readIntent would call getIntent, get the old intent and reshow its
        // tab.
        setIntent(intent);
        readIntent();
    }

    private void initViews() {
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);

        themeButton = (RelativeLayout) findViewById(R.id.themePageButton);
        wallpaperButton = (RelativeLayout) findViewById(R.id.wallpaperPageButton);
        ringButton = (RelativeLayout) findViewById(R.id.ringPageButton);
        lockButton = (RelativeLayout) findViewById(R.id.lockPageButton);
        searchButton = (RelativeLayout) findViewById(R.id.searchPageButton);

        themeButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        ringButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Buttons are appended, so a second call would add every button twice.
        if (tabButtons == null) {
            tabButtons = new ArrayList();
        }
        tabButtons.add(themeButton);
        tabButtons.add(wallpaperButton);
        tabButtons.add(ringButton);
        tabButtons.add(lockButton);
        tabButtons.add(searchButton);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, the theme tab, and -1 is also mapped to 0; for example,
            // PERSONALIZE_TAB=2 opens the ring tab and passes that intent's flag and second tab to
            // the child.
            int targetTab = intent.getIntExtra("PERSONALIZE_TAB", 0);
            localThemeFlag = intent.getBooleanExtra("isLocalTheme", false);
            secondTab = intent.getIntExtra("SECOND_TAB", 0);

            if (targetTab == -1) {
                currentTab = 0;
                showCurrentTab();
            } else {
                currentTab = targetTab;
                showCurrentTab();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.themePageButton) {
            currentTab = 0;
            switchTab(v, "Theme", ThemeShopV2MainActivity.class, true);
        }
        else if (id == R.id.wallpaperPageButton) {
            currentTab = 1;
            switchTab(v, "Wallpaper", WallPaperMain.class, true);
        }
        else if (id == R.id.ringPageButton) {
            currentTab = 2;
            switchTab(v, "Ring", OnLineRingActivity.class, true);
        }
        else if (id == R.id.lockPageButton) {
            currentTab = 3;
            switchTab(v, "Lock", LockMainActivity.class, true);
        }
        else if (id == R.id.searchPageButton) {
            currentTab = 4;
            switchTab(v, "Search", ThemeShopHotwordActivity.class, true);
        }
    }

    private void showCurrentTab() {
        if (currentTab == 0)
            switchTab(themeButton, "Theme", ThemeShopV2MainActivity.class, false);
        else if (currentTab == 1)
            switchTab(wallpaperButton, "Wallpaper", WallPaperMain.class, false);
        else if (currentTab == 2)
            switchTab(ringButton, "Ring", OnLineRingActivity.class, false);
        else if (currentTab == 3)
            switchTab(lockButton, "Lock", LockMainActivity.class, false);
        else if (currentTab == 4)
            switchTab(searchButton, "Search", ThemeShopHotwordActivity.class, false);
    }

    private void switchTab(View view, String activityName, Class<?> classType,
                           boolean isFirst) {
        // Clears the previous child's view so the frame holds only one screen.
        contentFrame.removeAllViews();
        Intent it = new Intent(this, classType);
        // Click paths pass isFirst=true and send no extras, so a click never repeats the intent's
        // local-theme or second-tab choice.
        if(!isFirst){
            it.putExtra("isLocalTheme", localThemeFlag);
            it.putExtra("SECOND_TAB", secondTab);
        }
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Window window = null;
        try{
            // The activity name is the LocalActivityManager id, so each tab keeps one child
            // record, and SINGLE_TOP lets an existing child receive the new intent.
            window = getLocalActivityManager().startActivity(
                    activityName, it);
            View v = window.getDecorView();
            contentFrame.addView(v);
        }catch(Exception e){
            e.printStackTrace();
        }

        updateTabSelection(view);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A second back press within two seconds closes the screen
            long now = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the toast, a press at 11500 ms (1500 ms later)
            // finishes, and a press at 12500 ms would show the toast again and reset the time. Key
            // repeats from a held button are ignored by the repeat-count check.
            if (now - lastBackPressTime > 2000L) {
                Toast.makeText(this, R.string.theme_shop_v2_tip_back_exit, Toast.LENGTH_SHORT).show();

                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    private void updateTabSelection(View v) {
        List buttons = tabButtons;
        for (Iterator it = buttons.iterator(); it.hasNext(); ) {
            View button = (View) it.next();
            // The button passed in is selected and every other one is cleared, so exactly one tab
            // shows as active.
            if (button == v)
                button.setSelected(true);
            else {
                button.setSelected(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the attach call in onCreate.
        PersonalizeHelper.getInstance(getApplicationContext()).detach();
    }
}
