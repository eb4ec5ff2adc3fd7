package com.nd.hilauncherdev.kitset.util;

/**
 * 旧名: 与 BitmapUtils2 为同一组方法
 */
public class BitmapUtils extends BitmapUtils2 {
}
