package com.nd.hilauncherdev.framework.chooser.adapter;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

/**
 * 应用选择列表的一项: 应用, 是否选中, 名称拼音首字母
 */
public class AppChooserItem {

    public ShortcutInfo appInfo;

    public boolean checked;

    public String pinyin = "";

    public void setPinyin(String pinyin) {
        // Lowercased so the comparator's a-z test matches; null becomes empty.
        this.pinyin = pinyin == null ? "" : pinyin.toLowerCase();
    }
}
