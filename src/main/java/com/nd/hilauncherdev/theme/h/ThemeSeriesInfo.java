package com.nd.hilauncherdev.theme.h;

import java.io.Serializable;

/**
 * 主题系列信息实体类
 */
public class ThemeSeriesInfo implements Serializable {

    /**
     * 主题系列ID
     */
    public String id;

    /**
     * 主题系列名称
     */
    public String name;

    /**
     * 主题系列描述
     */
    public String desc;

    /**
     * 主题系列英文名称
     */
    public String enName;

    /**
     * 主题id，以|分割，如: "theme1id|theme2id|theme3id";
     */
    public String themeIds;
}
