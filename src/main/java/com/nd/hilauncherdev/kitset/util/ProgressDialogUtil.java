package com.nd.hilauncherdev.kitset.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 进度框, 弹出菜单, 存储卡空间
 */
public class ProgressDialogUtil {

    public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** 一列文字项的下拉菜单, 第 i 项点击交给 listeners[i] 并关闭菜单 */
    public static PopupWindow createSortPopup(Context context, int selected, String[] items, final View.OnClickListener[] listeners) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xf0ffffff);
        // Focusable, so the popup takes the Back key and dismisses itself.
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A 12 dp padding unit. At density 2.0 that is 24 px top and bottom and 48 px left and
        // right.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(items[i]);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSelected(i == selected);
            // Items beyond listeners.length only dismiss the popup.
            final View.OnClickListener l = i < listeners.length ? listeners[i] : null;
            tv.setOnClickListener(v -> {
                // Dismissed before the listener runs, so a listener that opens another popup does
                // not stack on this one.
                popup.dismiss();
                if (l != null) {
                    l.onClick(v);
                }
            });
            list.addView(tv);
        }
        popup.setOutsideTouchable(true);
        return popup;
    }

    public static boolean isSdCardAvailable() {
        return DeviceUtil.isSdcardMounted();
    }

    /** 存储卡可用字节, 没有卡时 -1 */
    public static long getSdCardSize() {
        // Returns -1 when no card is mounted, so callers must check before doing size arithmetic.
        if (!isSdCardAvailable()) {
            return -1;
        }
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return fs.getAvailableBytes();
    }

    /** 存储卡总字节, 没有卡时 -1 */
    public static long getSdCardTotalSize() {
        if (!isSdCardAvailable()) {
            return -1;
        }
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return fs.getTotalBytes();
    }

    /** 内部存储可用字节 */
    public static long getStorageSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getAvailableExternalMemorySize() {
        return getSdCardSize();
    }

    /** 占用比例条: 宽度按已用/总量占父视图的比例 */
    public static void setStorageProportion(View view, long available, long total) {
        // A total of 0 or less would divide by zero, so the view is left unchanged.
        if (view == null || total <= 0) {
            return;
        }
        View parent = (View) view.getParent();
        // Before layout the parent width is 0, so the bar gets width 0. Example: parent 400 px,
        // total 100, available 25 gives 300 px.
        int full = parent == null ? 0 : parent.getWidth();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) (full * (total - available) / total);
        view.setLayoutParams(lp);
    }

    /** su 里执行命令前的环境: 带上本进程的 PATH */
    public static String getEnvCommand() {
        String path = System.getenv("PATH");
        // Falls back to the system binary directories when this process has no PATH.
        return "export PATH=" + (path == null ? "/system/bin:/system/xbin" : path) + "\n";
    }
}
