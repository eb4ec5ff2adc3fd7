/*
 * Opens MoveDeskItemPreActivity, passing the caller's flag under the extra key
 * "extra_is_fisrt_move_desk", which the receiver must read by that exact spelling.
 */
package com.nd.hilauncherdev.settings.assit;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemPreActivity;

public class MoveDeskStarter {

    /**
     * 启动移动桌面
     *
     * @param context  上下文对象
     * @param isAtvice 是否首次移动桌面
     */
    public static void startMoveDeskItemPre(Context context, boolean isAtvice) {
        Intent intent = new Intent(context, MoveDeskItemPreActivity.class);
        intent.putExtra("extra_is_fisrt_move_desk", isAtvice);
        context.startActivity(intent);
    }


}
