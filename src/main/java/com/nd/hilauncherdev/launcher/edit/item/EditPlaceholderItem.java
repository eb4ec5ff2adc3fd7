/*
 * Adds no members, so its title and icon stay null and its type stays 0.
 */
package com.nd.hilauncherdev.launcher.edit.item;

public class EditPlaceholderItem extends EditItem {
}
