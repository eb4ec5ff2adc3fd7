package com.baidu.dx.personalize.theme.dao;

import com.nd.hilauncherdev.theme.data.ThemeInfo;

public class ThemeExtras extends ThemeInfo {

    public String themeName = "";
    public boolean flagged = false;
    public String extraInfo = "";
}
