package com.nd.hilauncherdev.kitset.crop;

/**
 * 裁剪框的拖动方式: 不动, 整体移动, 拉伸边
 */
enum DragMode {
    /**
     * Grow is the only mode in which CropRegion draws the stretch handles.
     */
    None, Move, Grow
}
