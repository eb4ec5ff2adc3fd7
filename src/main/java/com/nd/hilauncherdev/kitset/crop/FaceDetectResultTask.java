/*
 * Applies detection results on the handler's thread: one crop region per face, or the default
 * overlay when none were found, then redraws and preselects the region when exactly one exists.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.widget.Toast;

class FaceDetectResultTask implements Runnable {

    final FaceDetectTask faceTask;

    FaceDetectResultTask(FaceDetectTask detecttask) {
        faceTask = detecttask;
    }

    @Override
    public void run() {
        // Selection mode is on only with two or more faces.
        faceTask.activity.selectionMode = faceTask.faceCount > 1;
        if (faceTask.faceCount > 0) {
            for (int i = 0; i < faceTask.faceCount; i++) {
                faceTask.addFaceCrop(faceTask.faces[i]);
            }

        } else {
            faceTask.updateCropHighlight();
        }
        faceTask.activity.cropView.invalidate();
        // A lone face region or the overlay is selected automatically.
        if (faceTask.activity.cropView.cropRegions.size() == 1) {
            faceTask.activity.selectedRegion = (CropRegion) faceTask.activity.cropView.cropRegions.get(0);
            faceTask.activity.selectedRegion.setSelected(true);
        }
        if (faceTask.faceCount > 1)
            Toast.makeText(faceTask.activity, "Multi face crop help", Toast.LENGTH_SHORT).show();
    }

}
