package com.nd.hilauncherdev.kitset.resolver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;
import com.wallpaper.locker.app.R;

import java.util.List;

public class ResolverActivity16 extends AlertActivity implements AdapterView.OnItemClickListener {
    private int maxColumns;
    private int iconDensity;
    /**
     * The third slot holds the button height next to its x and y screen position.
     */
    private int[] buttonLocation = new int[3];
    private int[] itemLocation = new int[2];
    int selectedIndex;
    int iconSize;
    Rect buttonRect;
    Rect itemRect;
    boolean alwaysUseEnabled;
    String alwaysText;

    boolean positioned;

    private ResolverGridAdapter16 adapter;
    Resources resources;
    PackageManager packageManager;
    boolean useLargeIcons;
    private GridView resolverGrid;
    private Button alwaysButton;
    boolean failed = false;


    final Runnable showOverlayRunnable = new ShowOverlayRunnable16(this);

    Handler handler = new DelayHandler16(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("ResolverLog", "onCreate");

        try {
            // resources is still null on first creation, so this throws and the theme step is
            // skipped with a log entry. setTheme only runs if resources was already set.
            int id = resources.getIdentifier("Theme.Panel", "style", "android");

            setTheme(id);
        } catch (Exception e) {
            Log.e("ResolverLog", "设置主题出错");
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);


        try {
            packageManager = getPackageManager();
            // Framework chooser resources are loaded here. Later identifier lookups depend on
            // this.
            resources = packageManager.getResourcesForActivity(new ComponentName("android", "com.android.internal.app.ResolverActivity"));

            setupResolver(savedInstanceState,
                    new Intent(getIntent()),
                    getResources().getText(resources.getIdentifier("whichApplication", "string", "android")),
                    null,
                    null,
                    true);
        } catch (Exception e2) {
            Log.e("ResolverLog", "创建失败");
            e2.printStackTrace();

            failed = true;
            finish();
        }

    }


    /**
     * Copies the framework grid chooser setup. alwaysUseEnabled is cleared if the button bar
     * cannot be found.
     */
    protected void setupResolver(Bundle savedInstanceState, Intent intent, CharSequence title, Intent[] initialIntents, List<ResolveInfo> rList, boolean alwaysUseOption) {
        this.alwaysUseEnabled = alwaysUseOption;

        // Caps the grid width. The framework's column limit is read by name.
        maxColumns = getResources().getInteger(resources.getIdentifier("config_maxResolverActivityColumns", "integer", "android"));

        intent.setComponent(null);

        final AlertController.AlertParams ap = mAlertParams;

        ap.mTitle = title;

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        Object largeIconDensity = ResolverHelper.invokeHiddenMethod(am, am.getClass().getName(), "getLauncherLargeIconDensity", null, null);
        Object largeIconSize = ResolverHelper.invokeHiddenMethod(am, am.getClass().getName(), "getLauncherLargeIconSize", null, null);

        // These throw NullPointerException if the reflective calls return null. That is caught in
        // onCreate and treated as a failed creation.
        iconDensity = (Integer) largeIconDensity;
        iconSize = (Integer) largeIconSize;

        adapter = new ResolverGridAdapter16(this,
                this,
                intent,
                initialIntents,
                rList,
                selectedIndex);


        int count = adapter.getCount();

        // selectedIndex is never assigned here, so it stays 0 and this branch always runs. With
        // fewer than two targets, the activity just finishes.
        if (selectedIndex >= 0) {
            if (count > 1) {

                int id = resources.getIdentifier("resolver_grid", "layout", "android");
                ap.mView = getLayoutInflater().inflate(id, null);
                resolverGrid = (GridView) ap.mView.findViewById(resources.getIdentifier("resolver_grid", "id", "android"));
                resolverGrid.setAdapter(adapter);
                this.updateColumns();
            } else {

                finish();
                return;
            }
        }

        // setupAlert must follow mView assignment so the grid is part of the dialog.
        this.setupAlert();


        int resId = resources.getIdentifier("content", "id", "android");

        if (resId > 0) {
            // Makes the content fully transparent but still laid out. If the id is missing, the
            // activity finishes, since no invisible measurement pass is possible.
            ResolverHelper.invokeHiddenMethod(findViewById(resId), "android.view.View", "setAlpha", new Class[]{float.class}, new Object[]{0f});
        } else {
            finish();
        }


        if (alwaysUseOption) {

            int resId2 = resources.getIdentifier("button_bar", "id", "android");
            final ViewGroup buttonLayout = (ViewGroup) findViewById(resId2);
            // If there is no button bar, alwaysButton stays null. The focus handler then throws
            // and marks the run as failed.
            if (buttonLayout != null) {
                buttonLayout.setVisibility(View.VISIBLE);
                //总是使用按钮
                alwaysButton = (Button) buttonLayout.findViewById(resources.getIdentifier("button_always", "id", "android"));
            } else {
                this.alwaysUseEnabled = false;
            }
        }

        Log.e("asd", "my resolove oncreate");
    }


    /**
     * The column count equals the target count, capped by maxColumns. For example, 3 targets with
     * a cap of 4 gives 3 columns.
     */
    void updateColumns() {
        int count = adapter.getCount();


        int col = Math.min(count, maxColumns);
        resolverGrid.setNumColumns(col);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Gets a density-specific drawable through hidden Resources.getDrawableForDensity. Returns
     * null on any failure so the caller falls back.
     */
    Drawable getDrawableForDensity(Resources res, int icon) {
        Drawable d = null;
        try {
            d = (Drawable) ResolverHelper.invokeHiddenMethod(res, res.getClass().getName(), "getDrawableForDensity", new Class[]{int.class, int.class}, new Object[]{icon, iconDensity});
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Icon order: the resolve package icon first, then the activity icon resource, then the
     * PackageManager default. The first non-null one wins.
     */
    Drawable loadResolveIcon(ResolveInfo ri) {
        Drawable d = null;
        try {
            if (ri.resolvePackageName != null && ri.icon != 0) {
                Resources res = packageManager.getResourcesForApplication(ri.resolvePackageName);
                d = getDrawableForDensity(res, ri.icon);

                if (d != null) {
                    return d;
                }
            }
            final int iconResId = ri.getIconResource();
            if (iconResId != 0) {
                Resources res = packageManager.getResourcesForApplication(ri.activityInfo.packageName);
                d = getDrawableForDensity(res, iconResId);
                if (d != null) {
                    return d;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("asd", "Couldn't find resources for package", e);
        }

        return ri.loadIcon(packageManager);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the target list in case packages changed while the activity was stopped.
        adapter.refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getIntent().getFlags();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ResolverLog", "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void finish() {
        super.finish();
        ResolverHelper.startHomeChooser(this, failed);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Measures only once per instance. Repeat focus events just call the superclass.
        if (positioned) {
            super.onWindowFocusChanged(hasFocus);
            return;
        }


        positioned = true;
        try {
            //总是使用的按钮位置
            alwaysButton.getLocationOnScreen(buttonLocation);
            buttonLocation[2] = alwaysButton.getHeight();
            // Hint text is built from the local prompt and the button's label in quotes.
            alwaysText = getResources().getText(R.string.resolver_clickAlawayButton) + "\"" + alwaysButton.getText().toString() + "\"";

            buttonRect = new Rect();
            buttonRect.left = buttonLocation[0];
            buttonRect.top = buttonLocation[1];
            buttonRect.right = buttonRect.left + alwaysButton.getWidth();
            // The button rect is twice the button height, like the 14 variant. The item rect below
            // uses the plain height.
            buttonRect.bottom = buttonRect.top + alwaysButton.getHeight() * 2;

            View selectedItemView = resolverGrid.getChildAt(adapter.getHomeIndex());

            selectedItemView.getLocationOnScreen(itemLocation);

            itemRect = new Rect();
            itemRect.left = itemLocation[0];
            itemRect.top = itemLocation[1];
            itemRect.right = itemRect.left + selectedItemView.getWidth();
            itemRect.bottom = itemRect.top + selectedItemView.getHeight();

            super.onWindowFocusChanged(hasFocus);

            // Polls the chooser through DelayHandler16 after 700 ms, then closes so the system
            // chooser takes over.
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
