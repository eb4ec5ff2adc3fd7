/*
 * Base list entry with a numeric id, title and summary.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

public class ListItem {

    public int id;
    public String title;
    public String summary;
}
