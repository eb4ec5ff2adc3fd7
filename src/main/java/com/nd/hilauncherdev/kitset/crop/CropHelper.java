package com.nd.hilauncherdev.kitset.crop;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry of the image crop flow for other parts: opens the gallery to pick the image, and turns the
 * gallery's answer into the picked file's path.
 */
public final class CropHelper {

    /**
     * Holds only static entry points and is never instantiated.
     */
    private CropHelper() {
    }

    /** Opens the gallery; the answer comes back to the activity's onActivityResult(requestCode). */
    public static void startCrop(Activity activity, int requestCode) {
        PickerLauncher.launch(activity, requestCode);
    }

    /** The picked image, or null when nothing was picked; copyAlways copies it into the cache. */
    public static CropResult handleResult(Activity activity, int requestCode, int resultCode, Intent data,
            boolean copyAlways) {
        // Returns null when the pick was cancelled, returned no data, or the copy into the cache
        // failed.
        return ImagePicker.pick(activity, requestCode, resultCode, data, copyAlways);
    }
}
