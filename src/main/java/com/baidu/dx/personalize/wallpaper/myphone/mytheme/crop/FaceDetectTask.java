/*
 * Looks for faces in the activity's croppedBitmap and turns the outcome into crop highlights. run
 * captures the crop view's image matrix, detects up to three faces on a copy at most 256 pixels
 * wide, and posts a FaceDetectResultTask. That task calls highlightFace for each face, or
 * setupCropHighlight when none were found. Both later methods rely on imageMatrix and the inverted
 * scale left by run.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

/*
 * ================================================================
 * 说明  ： 人脸监测
 * ================================================================
 */
class FaceDetectTask implements Runnable {
    final CropWallpaperActivity activity;
    /** 图片缩放比例 */
    float scale;
    /** 图片的变换矩阵 */
    Matrix imageMatrix;
    /** 所有的人脸 */
    FaceDetector.Face[] faces;
    /** 人脸总数 */
    int faceCount;

    FaceDetectTask(CropWallpaperActivity activity) {
        this.activity = activity;
        scale = 1.0f;
        imageMatrix = null;
        faces = new FaceDetector.Face[3];
    }

    /** 创建缩放的图片，返回给FaceDetector */
    private Bitmap createScaledBitmap() {
        Bitmap detectBitmap;
        if (activity.croppedBitmap == null) {
            detectBitmap = null;
        } else {
            // Only bitmaps wider than 256 pixels are shrunk; width 1024, for example, gives scale
            // 0.25. Narrower ones keep scale 1 and are copied at full size.
            if (activity.croppedBitmap.getWidth() > 256) {
                scale = 256.0f / activity.croppedBitmap.getWidth();
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            detectBitmap = Bitmap.createBitmap(activity.croppedBitmap, 0, 0,
                    activity.croppedBitmap.getWidth(), activity.croppedBitmap.getHeight(), matrix, true);
        }

        return detectBitmap;
    }

    @Override
    public void run() {
        imageMatrix = activity.cropImageView.getImageMatrix();
        Bitmap detectBitmap = createScaledBitmap();
        // Inverts scale so it maps detector coordinates back onto croppedBitmap: 0.25 becomes 4.
        scale = 1.0f / scale;
        // Detection runs only when saveDone is set. Otherwise faceCount stays 0 for a new task,
        // and the result task falls back to the default highlight.
        if (detectBitmap != null && activity.saveDone) {
            FaceDetector detector = new FaceDetector(detectBitmap.getWidth(), detectBitmap.getHeight(), faces.length);
            faceCount = detector.findFaces(detectBitmap, faces);
        }
        // The copy is recycled unless createBitmap handed back the source itself, which must stay
        // alive.
        if (detectBitmap != null && detectBitmap != activity.croppedBitmap) {
            detectBitmap.recycle();
        }
        activity.handler.post(new FaceDetectResultTask(this));
    }

    /**
     * Draw Highlight with Face.
     * @param face - a found face
     */
    final void highlightFace(FaceDetector.Face face) {
        // Builds a square highlight centred on the face, with a half-side of twice the scaled eye
        // distance. Example: scale 4, eye distance 20 and midpoint (100, 50) give centre (400,
        // 200) and half-side 160, so the square spans 240..560 by 40..360.
        PointF midPoint = new PointF();
        int confidence = (int) (face.eyesDistance() * scale);
        confidence *= 2;
        face.getMidPoint(midPoint);
        midPoint.x *= scale;
        midPoint.y *= scale;

        int midX = (int) midPoint.x;
        int midY = (int) midPoint.y;

        CropHighlight hv = new CropHighlight(activity.cropImageView);
        int width = activity.croppedBitmap.getWidth();
        int height = activity.croppedBitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        RectF faceRect = new RectF(midX, midY, midX, midY);
        faceRect.inset(-confidence, -confidence);
        // An edge that sticks out shrinks the square evenly by the overflow, so it stays centred
        // on the face. Example: centre x 50 with half-side 160 gives left -110, and an inset of
        // 110 leaves 0..100.
        if (faceRect.left < 0) {
            faceRect.inset(-faceRect.left, -faceRect.left);
        }

        if (faceRect.top < 0) {
            faceRect.inset(-faceRect.top, -faceRect.top);
        }

        if (faceRect.right > imageRect.right) {
            float inset = faceRect.right - imageRect.right;
            faceRect.inset(inset, inset);
        }

        if (faceRect.bottom > imageRect.bottom) {
            float inset = faceRect.bottom - imageRect.bottom;
            faceRect.inset(inset, inset);
        }

        // The highlight keeps its default scale of 1, so its rectangle stays in croppedBitmap
        // pixels.
        hv.initialize(activity, imageMatrix, imageRect, faceRect, true);
        activity.cropImageView.addHighlight(hv);
    }

    /**
     * Creates the single wallpaper highlight with the activity's scale, and with a doubled width
     * floor when rolling.
     */
    final void setupCropHighlight() {
        activity.wallpaperHighlight = new CropHighlight(activity.cropImageView);
        activity.wallpaperHighlight.setScale(activity.scale);
        activity.wallpaperHighlight.setDoubleWidth(activity.isRolling);

        // At 90 or 270 degrees width and height swap. A 3000x2000 source at rotation 90 counts as
        // 2000 wide and 3000 tall.
        int rotatedWidth = (activity.rotation % 360 == 0 || activity.rotation % 360 == 180) ? activity.sourceWidth
                : activity.sourceHeight;
        int rotatedHeight = (activity.rotation % 360 == 0 || activity.rotation % 360 == 180) ? activity.sourceHeight
                : activity.sourceWidth;
        // Handles appear only when the rotated source exceeds the target in both directions. The
        // target width is doubled when rolling.
        if ((activity.isRolling && activity.screenWidth * 2 < rotatedWidth && activity.screenHeight < rotatedHeight)
                || (!activity.isRolling && activity.screenWidth < rotatedWidth && activity.screenHeight < rotatedHeight)) {
            activity.wallpaperHighlight.setShowHandles(true);
        }

        int width = activity.croppedWidth;
        int height = activity.croppedHeight;

        Rect imageRect = new Rect(0, 0, width, height);
        RectF cropRect;
        // Original size, unrotated: a full-height band centred horizontally, as wide as the source
        // when rolling and half as wide otherwise. For example, 2000 wide and not rolling gives
        // 500..1500.
        if (activity.isOriginalSize() && activity.rotation % 180 == 0) {
            int cropWidth = activity.isRolling ? activity.sourceWidth : activity.sourceWidth / 2;
            // 不缩放
            cropRect = new RectF(imageRect.centerX() - cropWidth / 2, imageRect.top, imageRect.centerX() + cropWidth
                    / 2, imageRect.bottom);
        } else if (activity.isOriginalSize() && activity.rotation % 180 != 0) {
            // 不缩放 但是需要旋转
            if (activity.isRolling) {
                // A full-width band whose height is the width times screenHeight over twice
                // screenWidth. With a 1080x1920 screen and width 1500, this is about 1333, centred
                // vertically.
                float rate = activity.screenHeight / (activity.screenWidth * 2f);
                float position = rate * imageRect.width();
                cropRect = new RectF(imageRect.left, imageRect.centerY() - position / 2, imageRect.right, imageRect.centerY() + position / 2);
            } else {
                float rate = (float) activity.screenWidth / (float) activity.screenHeight;
                float position = rate * imageRect.height();
                cropRect = new RectF(imageRect.centerX() - position / 2, imageRect.top,
                        imageRect.centerX() + position / 2, imageRect.bottom);
            }
        } else {
            int scaleWidth, scaleHeight;
            if (activity.sampleSize == 1) {
                scaleWidth = (int) (activity.sourceWidth * 1f);
                scaleHeight = (int) (activity.sourceHeight * 1f);
            } else {
                scaleWidth = (int) (activity.sourceWidth * 1.2f);
                scaleHeight = (int) (activity.sourceHeight * 1.2f);
            }
            if (!(scaleWidth > activity.screenWidth && scaleHeight > activity.screenHeight)) {
                cropRect = new RectF(imageRect);
            } else if (scaleWidth < activity.screenWidth * 2 && scaleHeight > activity.screenHeight) {
                if (activity.isRolling) {
                    float rate = activity.screenHeight / (activity.screenWidth * 2f);
                    float position = rate * imageRect.width();
                    cropRect = new RectF(imageRect.left, imageRect.centerY() - position / 2, imageRect.right, imageRect.centerY() + position / 2);
                } else {
                    cropRect = new RectF(imageRect.centerX() - activity.screenWidth / 2, imageRect.centerY() - activity.screenHeight / 2, imageRect.centerX() + activity.screenWidth / 2, imageRect.centerY() + activity.screenHeight / 2);
                }
            } else {
                // 完全按照滚动墙纸的位置来进行展示
                final float picWidth = activity.isRolling ? activity.screenWidth * 2f : activity.screenWidth;
                final float picHeight = activity.screenHeight;
                final float showWidth = picWidth * activity.scale;
                final float showHeight = picHeight * activity.scale;
                // 默认居中显示
                final float left = Math.max(0, imageRect.centerX() - showWidth / 2);
                final float top = Math.max(0, imageRect.centerY() - showHeight / 2);
                final float right = Math.min(activity.sourceWidth, imageRect.centerX() + showWidth / 2);
                final float bottom = Math.min(activity.sourceHeight, imageRect.centerY() + showHeight / 2);

                cropRect = new RectF(left, top, right, bottom);
            }
        }

        activity.wallpaperHighlight.initialize(activity, imageMatrix, imageRect, cropRect, true);
        activity.cropImageView.addHighlight(activity.wallpaperHighlight);
    }
}
