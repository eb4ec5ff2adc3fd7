/*
 * Plain holder of a theme's name, author, version, description, preview and download URLs.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

public class ThemeDetail {

    public String name;

    public String author;

    public String version;
    public String description;

    public String previewUrl;

    public String downloadUrl;

}
