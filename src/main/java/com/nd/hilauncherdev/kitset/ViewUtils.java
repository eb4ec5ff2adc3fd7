package com.nd.hilauncherdev.kitset;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 视图的硬件层、动画与拖动状态
 */
public class ViewUtils {

    /** 正在拖动中的视图 */
    private static final Set<View> dragging = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * Stays true until init() runs, so activities and views set up before init still get hardware.
     */
    private static boolean hardwareEnabled = true;

    /** 启动时: 低内存设备不用硬件层 */
    public static void init(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager is treated as a normal device, which leaves hardware on.
        hardwareEnabled = am == null || !am.isLowRamDevice();
    }

    public static void setupActivity(Activity activity) {
        if (hardwareEnabled) {
            // This window flag must be set before the content view is created, and it cannot be
            // cleared afterwards.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    public static void onActivityCreated(Activity activity) {
        setupActivity(activity);
    }

    public static boolean isLayerEnabled(View view) {
        // Both are needed. isHardwareAccelerated() is false while the view is not attached.
        return hardwareEnabled && view.isHardwareAccelerated();
    }

    /** 有硬件层时滑动时长取长的一档 */
    public static boolean useSlowScroll(View view) {
        return isLayerEnabled(view);
    }

    /**
     * All four slow-scroll checks give the same answer. Changing the rule means changing
     * isLayerEnabled.
     */
    public static boolean useLongScrollDuration(View view) {
        return isLayerEnabled(view);
    }

    public static boolean needsSlowScroll(View view) {
        return isLayerEnabled(view);
    }

    public static boolean needSlowScroll(View view) {
        return isLayerEnabled(view);
    }

    public static boolean needsLayer(View child) {
        // True for both a NONE layer and a SOFTWARE layer.
        return child.getLayerType() != View.LAYER_TYPE_HARDWARE;
    }

    public static void enableLayer(View view) {
        if (isLayerEnabled(view)) {
            // Does nothing when hardware is off or the view is not attached, because
            // isLayerEnabled is false then.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public static void disableLayer(View view) {
        // Clears any layer, software ones included, whatever hardwareEnabled says.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public static void applyLayerType(View view) {
        enableLayer(view);
    }

    /** 大图与自绘视图走软件绘制 */
    public static void disableHardwareAcceleration(View view) {
        // Replaces any hardware layer set by enableLayer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public static void prepareView(View view) {
        // prepareView, setupView, configureView and applyDragViewFix all force a software layer.
        disableHardwareAcceleration(view);
    }

    public static void setupView(View view) {
        disableHardwareAcceleration(view);
    }

    public static void configureView(View view) {
        disableHardwareAcceleration(view);
    }

    public static void applyDragViewFix(View view) {
        disableHardwareAcceleration(view);
    }

    public static void refreshLayout(View view) {
        view.requestLayout();
        view.invalidate();
    }

    public static boolean isAnimating(View view) {
        Animation a = view.getAnimation();
        // False before the animation starts and after it ends, so a finished animation still
        // attached counts as idle.
        return a != null && a.hasStarted() && !a.hasEnded();
    }

    public static void addDragState(View view) {
        // Weak keys let a view that misses removeDragState leave the set once collected. Adding a
        // view twice has no effect.
        dragging.add(view);
    }

    public static void removeDragState(View view) {
        dragging.remove(view);
    }

    /** 拖动中要不断重画 */
    public static boolean needsRedraw(View view) {
        // The argument is ignored: this is true while any view at all is dragging.
        return !dragging.isEmpty();
    }

    public static boolean isAttached(View view) {
        // A view has a window token only while it is attached to a window.
        return view.getWindowToken() != null;
    }

    public static boolean isShownOnScreen(View view) {
        return view.isShown();
    }

    public static void traceDraw(View view) {
        view.invalidate();
    }

    public static void highlight(View view) {
        view.setSelected(true);
    }

    public static void clearHighlight(View view) {
        view.setSelected(false);
    }
}
