/*
 * Plain holder for an app's file name, package name, display name and download URL.
 */
package com.nd.hilauncherdev.recommend;

class PackageInfo2 {
    String fileName;
    String packageName;
    String name;
    String downloadUrl;
}
