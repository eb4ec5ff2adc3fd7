package com.nd.hilauncherdev.drawer.holder;

/**
 * One recommended app of the folders 101 / 102 / 103 (srcType), as listed by the recommend server
 * and kept in AppRecomTable; its icon is cached under its package name. state 1 means downloading.
 */
public class FolderAppInfo {

    public int id;

    public String name;

    public String packageName;

    public String iconUrl;

    public String desc;

    public long size;

    public String srcType;

    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
