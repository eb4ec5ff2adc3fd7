package com.baidu.dx.personalize.ring.ringtone;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.DialogViewFactory;

/**
 * 铃声界面的公用提示
 */
public class RingUiUtils {

    public static boolean isSdcardAvailable() {
        // Only MEDIA_MOUNTED, which means readable and writable, counts; a read-only card does
        // not.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Same check as isSdcardAvailable.
     */
    public static boolean isSdCardAvailable() {
        return isSdcardAvailable();
    }

    /**
     * Same check as isSdcardAvailable.
     */
    public static boolean isSdcardReady() {
        return isSdcardAvailable();
    }

    /** 网络错误提示(带网络设置按钮)，加入layout */
    public static View createNetworkErrorView(Context context, RelativeLayout layout) {
        return DialogViewFactory.createErrorInfoView(context, layout, 4);
    }

    /** 无SD卡提示，加入layout */
    public static View createNoSdcardView(Context context, RelativeLayout layout) {
        return DialogViewFactory.createInfoView(context, layout, R.string.myphone_sd_isnot_exsit_title, R.string.myphone_sd_isnot_exsit_text);
    }

    public static void showToast(Context context, String text) {
        // Shown for the short duration.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
