/*
 * An empty public class with no members of its own.
 */
package com.nd.hilauncherdev.folder;

public class FolderBase {

}
