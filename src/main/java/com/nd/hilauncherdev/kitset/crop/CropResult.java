package com.nd.hilauncherdev.kitset.crop;

/**
 * 相册选图的结果: 图片文件路径
 */
public class CropResult {

    /**
     * Path of a readable file: either the picked file itself or the copy made in the app cache.
     */
    public final String path;

    CropResult(String path) {
        this.path = path;
    }
}
