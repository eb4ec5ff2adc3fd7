/*
 * Accepts every file name that does not contain "resetflag", so listings or clears using it leave
 * reset-flag preference files out.
 */
package com.nd.hilauncherdev.settings.assit;

import java.io.File;
import java.io.FilenameFilter;

class ResetFlagFileFilter implements FilenameFilter {
    public boolean accept(File dir, String filename) {
        return !filename.contains("resetflag");
    }
}
