package com.baidu.dx.personalize.wallpaper.myphone.mytheme.util;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.DialogViewFactory;

import java.io.File;

/**
 * Helpers to check external storage and show a missing-card notice.
 */
public class SdCardUtil {

    public static String sdCardPath = "/mnt/sdcard/";

    /**
     * 判断sdCard已挂载且路径存在
     */
    public static boolean isSdCardReady() {
        // Both the mount state and the fixed sdCardPath must hold; a device with another storage
        // path reports not ready.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                new File(sdCardPath).exists();
    }

    /**
     * Return a view if SD card is missing in the slot<br>
     *
     * @param container The container to add the view into
     */
    public static View createSdCardMissingView(Context context, RelativeLayout container) {
        return DialogViewFactory.createInfoView(context, container, R.string.myphone_sd_isnot_exsit_title, R.string.myphone_sd_isnot_exsit_text);
    }
}
