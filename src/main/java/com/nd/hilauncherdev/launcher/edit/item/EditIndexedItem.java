/*
 * Holds an index and a tag, defaulting to 0 and "0", each exposed through a getter.
 */
package com.nd.hilauncherdev.launcher.edit.item;

/**
 * 有index tag的
 *
 */
public class EditIndexedItem extends EditItem {
    private int index = 0;

    private String tag = "0";

    public int getIndex() {
        return index;
    }

    public String getTag() {
        return tag;
    }


}
