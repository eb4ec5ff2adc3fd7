package com.nd.hilauncherdev.kitset.resolver;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;
import com.wallpaper.locker.app.R;

import java.util.List;

public class ResolverActivity14 extends AlertActivity {
    private ResolverListAdapter14 adapter;

    CheckBox alwaysUseBox;
    Resources resources;
    PackageManager packageManager;
    Rect buttonRect;
    Rect listRect;
    String clickCheckText;
    boolean failed = false;

    /**
     * 标示resolver是否加载overlay层框框
     */
    boolean hasPositioned;


    /**
     * Row index used to locate the list view to highlight. Nothing in this class changes it, so
     * the first visible row is used.
     */
    int checkedPosition = 0;

    /**
     * Posted by the polling handler once the system chooser is on top. It draws the overlay from
     * buttonRect, listRect and clickCheckText.
     */
    final Runnable showOverlayRunnable = new ShowOverlayRunnable(this);
    Handler handler = new PollTopActivityHandler(this);


    /**
     * Copies the launching intent without FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS. All other flags and
     * extras are kept.
     */
    private Intent getLaunchIntent() {
        final Intent resultIntent = new Intent(getIntent());
        resultIntent.setFlags(resultIntent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        return resultIntent;
    }

    public int getCurrentPosition() {
        return checkedPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("ResolverLog", "onCreate");

        super.onCreate(savedInstanceState);
        try {
            packageManager = getPackageManager();
            // Resources are read from the framework's chooser so its layout, string and style
            // identifiers can be resolved by name.
            resources = packageManager.getResourcesForActivity(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            int id = resources.getIdentifier("Theme.Dialog.Alert", "style", "android");


            // Applies the framework dialog theme before the alert is built. If the style is not
            // found, getIdentifier returns 0.
            setTheme(id);
            setupResolver(savedInstanceState,
                    getLaunchIntent(),
                    getResources().getText(resources.getIdentifier("whichApplication", "string", "android")),
                    null,
                    null,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ResolverLog", "创建失败");
            failed = true;
            finish();
        }

    }


    /**
     * Mirrors the framework chooser setup. With more than one target it shows the list. With
     * exactly one it launches that target and finishes. With none it shows a "no applications"
     * message.
     */
    protected void setupResolver(Bundle savedInstanceState, Intent intent, CharSequence title, Intent[] initialIntents, List<ResolveInfo> rList, boolean alwaysUseOption) {
        // Clears the component so the adapter resolves every matching activity rather than the
        // single explicit one.
        intent.setComponent(null);

        final AlertController.AlertParams ap = mAlertParams;

        ap.mTitle = title;
        try {
            if (alwaysUseOption) {
                int resId = resources.getIdentifier("always_use_checkbox", "layout", "android");
                ap.mView = getLayoutInflater().inflate(resId, null);
                int alwaysUseId = resources.getIdentifier("alwaysUse", "id", "android");
                alwaysUseBox = (CheckBox) ap.mView.findViewById(alwaysUseId);

                int alwaysUseStrId = resources.getIdentifier("alwaysUse", "string", "android");
                //设置总是使用
                alwaysUseBox.setText(alwaysUseStrId);
            }

            adapter = new ResolverListAdapter14(this,
                    this,
                    intent,
                    initialIntents,
                    rList);

            int count = adapter.getCount();
            if (count > 1) {
                ap.mAdapter = adapter;
            } else if (count == 1) {
                startActivity(adapter.getIntentAt(0));
                finish();
                return;
            } else {
                ap.mMessage = getResources().getText(resources.getIdentifier("noApplications", "string", "android"));
            }
            // Must run after mAdapter or mMessage is set, because the alert view is built from
            // those params.
            setupAlert();

            //隐藏背景
            int resId = resources.getIdentifier("content", "id", "android");
            // Fades the content to alpha 0, so the dialog is laid out and measurable but not seen.
            // setAlpha is called by reflection.
            if (resId > 0) {
                ResolverHelper.invokeHiddenMethod(findViewById(resId), "android.view.View", "setAlpha", new Class[]{float.class}, new Object[]{0f});
            }
        } catch (Exception e) {
            Log.e("ResolverLog", "onCreate 出错");
            e.printStackTrace();
        }
    }

    /**
     * Every exit, whether success or failure, goes through here and opens the home chooser. Call
     * it only once per run.
     */
    @Override
    public void finish() {
        super.finish();
        ResolverHelper.startHomeChooser(this, failed);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("ResolverLog", "onWindowFocusChanged");
        // Positions are measured only on the first focus change. Later calls only pass through to
        // the superclass.
        if (hasPositioned) {
            super.onWindowFocusChanged(hasFocus);
            return;
        }

        try {
            hasPositioned = true;

            //获取总是使用的位置框
            int loc[] = new int[2];
            // A null alwaysUseBox, for example when the option was off or its id was missing,
            // throws here and marks the run as failed.
            alwaysUseBox.getLocationOnScreen(loc);
            buttonRect = new Rect();
            buttonRect.left = loc[0];
            buttonRect.top = loc[1];
            buttonRect.right = buttonRect.left + alwaysUseBox.getWidth();
            // The height is doubled, so the hint window is twice the row height. For example, a
            // 48px box gives a 96px rect.
            buttonRect.bottom = buttonRect.top + alwaysUseBox.getHeight() * 2;

            Log.e("ResolverLog", "rect=" + buttonRect);

            clickCheckText = getResources().getString(R.string.resolver_clickCheck);


            //得出列表被选中view的位置
            View selectedView = mAlert.getListView().getChildAt(getCurrentPosition());
            listRect = new Rect();

            selectedView.getLocationOnScreen(loc);
            listRect.left = loc[0];
            listRect.right = listRect.left + selectedView.getWidth();
            listRect.top = loc[1];
            listRect.bottom = listRect.top + selectedView.getHeight() * 2;
            Log.e("ResolverLog", "list=" + listRect);

            super.onWindowFocusChanged(hasFocus);

            // Starts polling for the system chooser after 700 ms. The handler keeps running after
            // this activity finishes.
            handler.sendEmptyMessageDelayed(0, 700);

            finish();
        } catch (Exception e) {
            Log.e("ResolverLog", "获取位置时出错");
            failed = true;
            e.printStackTrace();
            finish();
        }
    }
}
