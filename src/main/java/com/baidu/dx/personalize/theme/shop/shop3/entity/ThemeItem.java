package com.baidu.dx.personalize.theme.shop.shop3.entity;

/**
 * A shop theme as the theme list and the module detail know it: its server id, name and type.
 */
public class ThemeItem {

    private String themeId;

    private String themeName;

    private int type;

    /**
     * The getter is named getId while the setter is setThemeId; both read and write the same
     * themeId field.
     */
    public String getId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
