package com.nd.hilauncherdev.kitset.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.daldato.dxhome.R;

/**
 * 打开系统相册选一张图片, 结果回到 activity 的 onActivityResult(requestCode)
 */
class PickerLauncher {

    static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            // When no app handles the pick, the user sees a toast instead of the app crashing.
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
