/*
 * Animation that shrinks a dragged view and moves it onto the preview area of a folder icon. On
 * its first frame it measures the drag view and the folder preview on screen, works out a scale
 * ratio and an offset, and marks which preview slot of the folder to hide. Every frame then scales
 * about the pivot and translates by the fraction of the offset given by the interpolated time.
 */
package com.nd.hilauncherdev.launcher;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

/**
 * 拖动的view缩小180坐标动画
 */
public class DragViewToFolderAnimation extends Animation {

    public DragDropHandler folderController;
    private FolderIconTextView folderIcon;
    float pivotY;
    float pivotX;
    private DragView dragView;
    private RectF sourceRect = new RectF();
    private RectF targetRect = new RectF();

    private FolderInfo launcherRef;

    private float scaleRatio = 0.0F;
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;

    /**
     * The -1 in the first slot marks that the one-time measurement has not run yet;
     * getLocationOnScreen overwrites it on the first frame.
     */
    int[] screenLocation = new int[]{-1, -1};

    public DragViewToFolderAnimation(FolderIconTextView folderIcon, int pivotY, int pivotX, float degrees, DragView view,
                                     DragDropHandler folderController, FolderInfo launcher) {
        this.pivotY = pivotY;
        this.pivotX = pivotX;
        this.folderIcon = folderIcon;
        this.dragView = view;
        this.folderController = folderController;
        this.launcherRef = launcher;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {

        if (screenLocation[0] == -1) {


            // When folder info is given, its icon replaces the one passed in and a preview slot is
            // hidden: slot 0 for a two-item folder, otherwise the slot whose index equals the item
            // count.
            if (launcherRef != null) {
                this.folderIcon = (FolderIconTextView) launcherRef.folderIcon;
                if (this.folderIcon.folderInfo.contents.size() == 2) {
                    this.folderIcon.setHiddenIndex(0);
                } else {
                    this.folderIcon.setHiddenIndex(this.folderIcon.folderInfo.contents.size());
                }


            }
            int dragViewLoc[] = new int[2];
            dragView.getLocationOnScreen(dragViewLoc);
            targetRect.left = dragViewLoc[0];
            targetRect.top = dragViewLoc[1];
            targetRect.right = targetRect.left + dragView.getWidth();
            targetRect.bottom = targetRect.bottom + dragView.getHeight();


            folderIcon.getLocationOnScreen(screenLocation);
            // Entries 0 and 1 are used as the preview's x and y offset inside the icon, and entry
            // 2 as both its width and height, so the source rect is a square.
            float previewPositions[] = folderIcon.getPreviewPositions();


            this.sourceRect.left = screenLocation[0] + previewPositions[0];
            this.sourceRect.top = screenLocation[1] + previewPositions[1];
            this.sourceRect.right = this.sourceRect.left + previewPositions[2];
            this.sourceRect.bottom = this.sourceRect.top + previewPositions[2];// 以图为基准



            // Maps the drag view's width, less the pivot margin on each side, onto the preview
            // width. For example, a 60 px preview, a 140 px drag view and pivotX 10 give 60 / 120
            // = 0.5.
            this.scaleRatio = sourceRect.width() / (targetRect.width() - 2 * pivotX);
            // These offsets move the drag view's pivot point onto the preview's top-left corner.
            this.offsetX = sourceRect.left - (targetRect.left + pivotX);
            this.offsetY = sourceRect.top - (targetRect.top + pivotY);

        }

        Matrix matrix = t.getMatrix();
        matrix.preTranslate(-pivotX, -pivotY);
        // The scale goes linearly from 1 at time 0 to scaleRatio at time 1; with a ratio of 0.5,
        // halfway gives 1 - 0.5 × 0.5 = 0.75.
        matrix.postScale(1.0F - (1.0F - this.scaleRatio) * interpolatedTime, 1.0F
                - (1.0F - this.scaleRatio) * interpolatedTime);
        matrix.postTranslate(pivotX, pivotY);
        matrix.postTranslate(interpolatedTime * this.offsetX, interpolatedTime * this.offsetY);

    }


    public FolderIconTextView getFolderIcon() {
        return folderIcon;
    }

    public DragView getDragView() {
        return dragView;
    }

}
