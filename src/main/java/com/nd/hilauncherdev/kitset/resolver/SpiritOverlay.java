package com.nd.hilauncherdev.kitset.resolver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.wallpaper.locker.app.R;

/**
 * Process-wide singleton that shows two non-touchable system-alert hint windows: one over the
 * "always" control and one over a chooser entry.
 */
public class SpiritOverlay {

    private static SpiritOverlay instance;

    /**
     * Application context, so the receiver registration outlives the activity that created the
     * overlay.
     */
    static Context appContext;

    private boolean visible = false;
    private int offset = 0;

    private SpiritView buttonView;
    private SpiritView itemView;

    private WindowManager windowManager;

    private WindowManager.LayoutParams buttonParams;
    private WindowManager.LayoutParams itemParams;


    private static boolean initialized = false;
    public int screenHeight = 0;
    public int screenWidth = 0;


    private SpiritOverlay(Context context) {
        appContext = context.getApplicationContext();
        buttonView = new SpiritView(context);
        itemView = new SpiritView(context);

        getWindowManager(context);
    }

    /**
     * Lazy singleton creation without synchronization. Call it from the main thread only.
     */
    public static SpiritOverlay getInstance(Context c) {
        if (instance == null) {
            instance = new SpiritOverlay(c);
        }
        return instance;
    }

    private WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    private BroadcastReceiver forceHideReceiver =new ForceHideReceiver(this);

    public void createSpiritView(Context context, Rect buttonRect, Rect itemRect, String explainText) {
        Log.e("ResolverLog", "createSpiritView");
        try {
            WindowManager windowManager = getWindowManager(context);
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();

            // Params are kept until removeViews clears them, so a second call reuses the first
            // position.
            if (buttonParams == null) {
                buttonParams = new WindowManager.LayoutParams();
                initLayoutParams(buttonParams, context, buttonRect);
            }

            if (buttonView == null) {
                buttonView = new SpiritView(context.getApplicationContext());
            }

            if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN){
                buttonView.setStepImage(R.drawable.resolver_num1);
            }else{
                buttonView.setStepImage(R.drawable.resolver_num2);
            }

            buttonView.setExplainText(explainText);
            buttonView.setWindowParams(buttonParams);

            windowManager.addView(buttonView, buttonParams);
            buttonView.scheduleDismiss();

            IntentFilter f =new IntentFilter();
            f.addAction("com.nd.hilauncherdev.kitset.resolver.FORCE_HIDE");
            // Registered on each successful add. It is unregistered only when buttonView is
            // removed, so a repeat call without removal registers twice.
            appContext.registerReceiver(forceHideReceiver,f);

        } catch (Error e1) {
            Log.e("ResolverLog", "addView(mButtonView)时失败");
            buttonView = null;
            e1.printStackTrace();
        }
        createItemView(context, itemRect);
    }


    public void createItemView(Context context, Rect itemRect) {
        try {
            Log.e("ResolverLog", "createItemView");
            WindowManager windowManager = getWindowManager(context);
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();

            if (itemParams == null) {
                itemParams = new WindowManager.LayoutParams();
                // Shifts the item hint left by one eighth of the item width. For example, left 100
                // and width 240 gives a new left of 70. This changes the caller's Rect.
                int distance = (itemRect.right - itemRect.left) / 8;
                int tempLeft = itemRect.left - distance;
                itemRect.left = tempLeft;

                initLayoutParams(itemParams, context, itemRect);
            }

            if (itemView == null) {
                itemView = new SpiritView(context.getApplicationContext());
            }

            itemView.setWindowParams(itemParams);
            if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN){
                itemView.setStepImage(R.drawable.resolver_num2);
                // Below API 16 the item gets its own text. From 16 on, it keeps whatever text its
                // view already had.
                itemView.setExplainText(context.getResources().getString(R.string.resolver_click91launcher2));
            }else{
                itemView.setStepImage(R.drawable.resolver_num1);
            }
            windowManager.addView(itemView, itemParams);
            itemView.scheduleDismiss();
        } catch (Exception e) {
            Log.e("ResolverLog", "addView(mItemView)时失败");
            e.printStackTrace();
        }
    }

    private void initLayoutParams(WindowManager.LayoutParams params, Context context, Rect rect) {
        // TYPE_SYSTEM_ALERT requires the overlay permission. The not-focusable and not-touchable
        // flags let touches reach the chooser below.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;

        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        params.flags|=WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        params.gravity = Gravity.LEFT | Gravity.TOP;

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is as tall as the target rect and placed directly above it. For example, top
        // 500 and height 96 gives y 404.
        params.height = rect.height();

        params.x =rect.left;
        params.y =rect.top -params.height;

    }

    /**
     * Each window is removed separately, so a failure on one does not block the other. Null fields
     * let createSpiritView rebuild them.
     */
    public void removeViews(Context context) {

        if (buttonView != null) {
            try {
                WindowManager windowManager = getWindowManager(context);
                windowManager.removeView(buttonView);
                buttonView = null;
                buttonParams = null;

                appContext.unregisterReceiver(forceHideReceiver);
            }catch (Exception e){
                Log.e("ResolverLog", "出错removemButtonView");
                e.printStackTrace();
            }
        }
        try{
            if (itemView != null) {
                WindowManager windowManager = getWindowManager(context);
                windowManager.removeView(itemView);
                itemView = null;
                itemParams = null;
            }
        }catch (Exception e){
            Log.e("ResolverLog", "removemItemView");
            e.printStackTrace();
        }
    }
}
