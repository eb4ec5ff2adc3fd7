/*
 * Holds one cache-size choice string and whether it is currently selected.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

public class CacheOption {

    public String value;
    public boolean selected;
}
