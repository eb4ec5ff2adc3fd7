package com.nd.hilauncherdev.readme;

/**
 * ReadMe 页面的标记接口
 */
public interface ReadMeActivityMarker {

}
