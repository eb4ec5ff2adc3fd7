/*
 * Applies a face detection result to the crop view. It adds one highlight per face, or the default
 * wallpaper highlight when there are none, and then auto-selects a lone highlight.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.widget.Toast;

/*
 * ================================================================
 * 说明  ： 人脸异步加载
 * ================================================================
 */
class FaceDetectResultTask implements Runnable {
    final FaceDetectTask task;
    FaceDetectResultTask(FaceDetectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Select mode is on only when more than one face was found.
        CropWallpaperActivity.inSelectMode = task.faceCount > 1;
        if (task.faceCount > 0) {
            for (int i = 0; i < task.faceCount; i++) {
                task.highlightFace(task.faces[i]);
            }
        } else {
            task.setupCropHighlight();
        }
        task.activity.cropImageView.invalidate();
        // With exactly one highlight there is nothing to choose, so it becomes the activity's
        // selected crop highlight.
        if (task.activity.cropImageView.highlights.size() == 1) {
            task.activity.cropHighlight = task.activity.cropImageView.highlights.get(0);
            task.activity.cropHighlight.setSelected(true);
        }
        if (task.faceCount > 1) {
            Toast.makeText(task.activity, "Multi face crop help", Toast.LENGTH_SHORT).show();
        }
    }
}
