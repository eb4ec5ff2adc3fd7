package com.nd.hilauncherdev.webconnect.downloadmanage.util;

import android.content.Context;
import android.text.format.Formatter;

/** A byte count as the download broadcasts show it (e.g. "1.2 MB"). */
public class SizeFormatter {
    public static String format(Context context, long bytes) {
        // Formatter picks the unit and the locale's number style.
        return Formatter.formatFileSize(context, bytes);
    }
}
