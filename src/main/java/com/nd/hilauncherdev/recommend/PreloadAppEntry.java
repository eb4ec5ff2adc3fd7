/*
 * One preload app entry; isEnabled is true only when switchState is exactly 1, and the default is
 * 0.
 */
package com.nd.hilauncherdev.recommend;

public class PreloadAppEntry {
    public String downloadUrl;
    public String identifier;
    public String name;
    public int switchState = 0;
    public int type;

    public boolean isEnabled() {
        return switchState == 1;
    }
}
