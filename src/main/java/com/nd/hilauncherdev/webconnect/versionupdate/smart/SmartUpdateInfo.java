package com.nd.hilauncherdev.webconnect.versionupdate.smart;

import java.io.Serializable;

/**
 * What a smart (incremental) update through the app market offers: whether it can be done, the
 * tip text (a format for the saved size) and how many bytes it saves over the full APK.
 */
public class SmartUpdateInfo implements Serializable {

    /**
     * Fixed, so a serialized info reads back as long as its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private final boolean available;
    private final String tipFormat;
    private final long savedSize;
    /**
     * Package-private: only code in this package reads which market the update goes through.
     */
    final String marketPackage;

    SmartUpdateInfo(boolean available, String tipFormat, long savedSize, String marketPackage) {
        this.available = available;
        this.tipFormat = tipFormat;
        this.savedSize = savedSize;
        this.marketPackage = marketPackage;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * A format to fill with the saved size, not finished text.
     */
    public String getTipFormat() {
        return tipFormat;
    }

    public long getSavedSize() {
        return savedSize;
    }
}
