/*
 * Detects up to three faces on a shrunken copy of the display bitmap and turns the result into
 * crop regions. run() captures the view's image matrix, shrinks the bitmap to at most 256 pixels
 * wide, runs the platform FaceDetector when the activity's handled flag is set, then posts
 * FaceDetectResultTask to the handler. That task calls addFaceCrop per face, or
 * updateCropHighlight when none was found, so both builders run on the handler's thread and rely
 * on the scale and matrix left behind by run().
 */
package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

class FaceDetectTask implements Runnable {
    final CropImageActivity activity;
    FaceDetector.Face[] faces;
    Matrix imageMatrix;
    /**
     * Shrink factor for detection until run() inverts it; afterwards it maps detector coordinates
     * back to display-bitmap pixels, e.g. 0.25 becomes 4.
     */
    float scale;
    /**
     * Filled by findFaces; stays 0 on a new task when detection is skipped.
     */
    int faceCount;

    FaceDetectTask(CropImageActivity cropImageActivity) {
        activity = cropImageActivity;
        scale = 1.0f;
        imageMatrix = null;
        faces = new FaceDetector.Face[3];
    }

    /**
     * Adds a square region centred on the eye midpoint whose half-side is twice the eye distance,
     * both scaled back to display-bitmap pixels; e.g. eye distance 20 with scale 4 gives a
     * 320-pixel square.
     */
    final void addFaceCrop(FaceDetector.Face face) {
        PointF point = new PointF();
        int radius = ((int) (face.eyesDistance() * scale)) * 2;
        face.getMidPoint(point);
        point.x = point.x * scale;
        point.y = point.y * scale;
        int centerX = (int) point.x;
        int centerY = (int) point.y;
        CropRegion cropregion = new CropRegion(activity.cropView);
        int width = activity.displayBitmap.getWidth();
        int height = activity.displayBitmap.getHeight();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectf = new RectF(centerX, centerY, centerX, centerY);
        rectf.inset(-radius, -radius);
        // Each overflowing edge is fixed by shrinking all sides by the overflow, which keeps the
        // square centred on the face; e.g. left at -30 insets 30 everywhere.
        if (rectf.left < 0.0F) {
            rectf.inset(-rectf.left, -rectf.left);
        }
        if (rectf.top < 0.0F) {
            rectf.inset(-rectf.top, -rectf.top);
        }
        if (rectf.right > (float) rect.right) {
            rectf.inset(rectf.right - (float) rect.right, rectf.right - (float) rect.right);
        }
        if (rectf.bottom > (float) rect.bottom) {
            rectf.inset(rectf.bottom - (float) rect.bottom, rectf.bottom - (float) rect.bottom);
        }
        cropregion.setup(imageMatrix, rect, rectf, true);
        activity.cropView.addRegion(cropregion);
    }

    /**
     * Builds the default overlay used when no face was found; its rectangle depends on standard
     * size, rotation and rolling mode.
     */
    final void updateCropHighlight() {
        CropImageActivity cropimageactivity = activity;
        CropImageView cropimageview = activity.cropView;
        cropimageactivity.overlay = new CropRegion(cropimageview);
        activity.overlay.setScale(activity.displayScale);
        activity.overlay.setRolling(activity.wallpaperRolling);
        // Image size after rotation
        int rotatedWidth;
        // Rotations other than 0 or 180 modulo 360 swap the image's width and height.
        if (activity.rotationDegrees % 360 != 0 && activity.rotationDegrees % 360 != 180) {
            rotatedWidth = activity.imageHeight;
        } else {
            rotatedWidth = activity.imageWidth;
        }
        int rotatedHeight;
        if (activity.rotationDegrees % 360 != 0 && activity.rotationDegrees % 360 != 180) {
            rotatedHeight = activity.imageWidth;
        } else {
            rotatedHeight = activity.imageHeight;
        }
        // Locks the overlay when the rotated image exceeds the target area, two screens wide in
        // rolling mode, in both directions; e.g. 1500x1400 on a 720x1280 screen locks in either
        // mode.
        if (activity.wallpaperRolling && activity.screenWidth * 2 < rotatedWidth && activity.screenHeight < rotatedHeight
                || !activity.wallpaperRolling && activity.screenWidth < rotatedWidth && activity.screenHeight < rotatedHeight) {
            activity.overlay.setLocked(true);
        }
        int displayWidth = activity.displayWidth;
        int displayHeight = activity.displayHeight;
        Rect rect = new Rect(0, 0, displayWidth, displayHeight);
        RectF rectf;
        // Standard size without a quarter turn: a full-height band centred horizontally, as wide
        // as imageWidth when rolling and half of it otherwise.
        if (activity.isStandardSize() && activity.rotationDegrees % 180 == 0) {
            int cropWidth;
            if (activity.wallpaperRolling) {
                cropWidth = activity.imageWidth;
            } else {
                cropWidth = activity.imageWidth / 2;
            }
            float left = rect.centerX() - cropWidth / 2;
            float top = rect.top;
            int centerX = rect.centerX();
            float right = cropWidth / 2 + centerX;
            float bottom = rect.bottom;
            rectf = new RectF(left, top, right, bottom);
        } else if (activity.isStandardSize() && activity.rotationDegrees % 180 != 0) {
            if (activity.wallpaperRolling) {
                // E.g. a 720x1280 screen gives 1280/1440, about 0.889, so a 600-wide display
                // yields a band about 533 high.
                float ratio = activity.screenHeight / (activity.screenWidth * 2.0F);
                float cropHeight = rect.width() * ratio;
                float left = rect.left;
                float top = rect.centerY() - cropHeight / 2.0F;
                float right = rect.right;
                float bottom = cropHeight / 2.0F + rect.centerY();
                rectf = new RectF(left, top, right, bottom);
            } else {
                float ratio = (float) activity.screenWidth / activity.screenHeight;
                float cropWidth = rect.height() * ratio;
                float left = rect.centerX() - cropWidth / 2.0F;
                float top = rect.top;
                float right = cropWidth / 2.0F + rect.centerX();
                float bottom = rect.bottom;
                rectf = new RectF(left, top, right, bottom);
            }
        } else {
            // Other sizes: the image dimensions are enlarged by 1.2 when sampleSize is not 1 and
            // swapped for quarter turns before being compared with the screen.
            float factor;
            if (activity.sampleSize == 1) {
                factor = 1.0F;
            } else {
                factor = 1.2F;
            }
            int scaledWidth = (int) (activity.imageWidth * factor);
            int scaledHeight = (int) (activity.imageHeight * factor);
            if (activity.rotationDegrees % 180 != 0) {
                scaledWidth = (int) (activity.imageHeight * factor);
                scaledHeight = (int) (factor * activity.imageWidth);
            }
            // Anything not larger than one screen in both directions gets the whole display
            // rectangle.
            if (scaledWidth > activity.screenWidth && scaledHeight > activity.screenHeight) {
                // The outer test already guarantees the height, so width alone picks this branch:
                // under two screen widths.
                if (scaledWidth < activity.screenWidth * 2 && scaledHeight > activity.screenHeight) {
                    if (activity.wallpaperRolling) {
                        float ratio = activity.screenHeight / (activity.screenWidth * 2.0F);
                        float cropHeight = rect.width() * ratio;
                        float left = rect.left;
                        float top = rect.centerY() - cropHeight / 2.0F;
                        float right = rect.right;
                        float bottom = cropHeight / 2.0F + rect.centerY();
                        rectf = new RectF(left, top, right, bottom);
                    } else {
                        int cropWidth = (int) (activity.screenWidth * activity.displayScale);
                        int cropHeight = (int) (activity.screenHeight * activity.displayScale);
                        // Clamping keeps the rectangle inside the display, so it can end up
                        // smaller and off-centre; e.g. a 720x1280 screen at displayScale 0.5 asks
                        // for 360x640.
                        float left = Math.max(0, rect.centerX() - cropWidth / 2);
                        float top = Math.max(0, rect.centerY() - cropHeight / 2);
                        int width = rect.width();
                        int centerX = rect.centerX();
                        float right = Math.min(width, cropWidth / 2 + centerX);
                        int height = rect.height();
                        int centerY = rect.centerY();
                        float bottom = Math.min(height, cropHeight / 2 + centerY);
                        rectf = new RectF(left, top, right, bottom);
                    }
                } else {
                    // At least two screen widths: a rolling or single-screen target scaled by
                    // displayScale, centred and clamped the same way.
                    float screenWidth = activity.wallpaperRolling ? activity.screenWidth * 2 : activity.screenWidth;
                    float screenHeight = activity.screenHeight;
                    float cropWidth = screenWidth * activity.displayScale;
                    float cropHeight = screenHeight * activity.displayScale;
                    float left = Math.max(0.0F, rect.centerX() - cropWidth / 2.0F);
                    float top = Math.max(0.0F, rect.centerY() - cropHeight / 2.0F);
                    float right = Math.min(rect.width(), cropWidth / 2.0F + rect.centerX());
                    float bottom = Math.min(rect.height(), cropHeight / 2.0F + rect.centerY());
                    rectf = new RectF(left, top, right, bottom);
                }
            } else {
                rectf = new RectF(rect);
            }
        }
        activity.overlay.setup(imageMatrix, rect, rectf, true);
        activity.cropView.addRegion(activity.overlay);
    }

    /**
     * Returns a copy at most 256 pixels wide, or null without a display bitmap; e.g. 1024x768
     * becomes 256x192 with scale 0.25, while narrower bitmaps keep scale 1 and the platform may
     * hand back the same object.
     */
    private Bitmap createScaledBitmap() {
        Bitmap scaledBitmap = null;
        if (activity.displayBitmap != null) {
            if (activity.displayBitmap.getWidth() > 256) {
                scale = (float) 256 / (float) activity.displayBitmap.getWidth();
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            scaledBitmap = Bitmap.createBitmap(activity.displayBitmap, 0, 0, activity.displayBitmap.getWidth(), activity.displayBitmap.getHeight(), matrix, true);
        }
        return scaledBitmap;
    }

    @Override
    public void run() {
        imageMatrix = activity.cropView.getImageMatrix();

        Bitmap faceBitmap = createScaledBitmap();
        scale = 1.0f / scale;

        if (faceBitmap != null && activity.handled) {
            FaceDetector faceDetector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), faces.length);
            faceCount = faceDetector.findFaces(faceBitmap, faces);
        }

        // The copy is recycled here unless it is the display bitmap itself.
        if (faceBitmap != null && faceBitmap != activity.displayBitmap) {
            faceBitmap.recycle();
        }

        // Results change the crop view, so they are applied on the handler's thread.
        activity.handler.post(new FaceDetectResultTask(this));
    }
}
