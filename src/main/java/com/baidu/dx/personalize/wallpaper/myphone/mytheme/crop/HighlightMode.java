/*
 * Interaction state of a CropHighlight; its draw hides edge handles in Move.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

/*
 * ================================================================
 * 说明  ： 用于crop模式
 * ================================================================
 */
enum HighlightMode {
    None, Move, Grow;
}
