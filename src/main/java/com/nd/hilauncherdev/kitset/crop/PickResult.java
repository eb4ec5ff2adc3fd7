package com.nd.hilauncherdev.kitset.crop;

/**
 * 相册选图的结果: 图片文件路径
 */
class PickResult {

    final String path;

    PickResult(String path) {
        this.path = path;
    }
}
