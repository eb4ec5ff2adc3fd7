package com.nd.hilauncherdev.launcher.edit.item;

/**
 * 有index tag的
 *
 */
public class EditSimpleItem extends EditIndexedItem {
}
