package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The device's network state, and plain downloads to a file.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any failure here, including a missing service, reads as "no network".
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** True when a network is connected (or connecting). */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /** True when a network is connected and usable now. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 10 on Wi-Fi; on a mobile network its TelephonyManager subtype (1 to 9 as the platform numbers
     * them); 0 with no network or another kind.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 10;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subtype = info.getSubtype();
            // Only subtypes 1–9 are reported. Any other mobile subtype maps to 0, the same as no
            // network.
            return subtype >= 1 && subtype <= 9 ? subtype : 0;
        }
        return 0;
    }

    /**
     * Downloads the URL into the file (through a ".tmp" file renamed at the end); throws on a
     * failed connection or an answer other than 200.
     */
    public static void download(Context context, String url, String savePath) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect timeout is 15 s and each read may block up to 30 s, so a stalled server raises
        // SocketTimeoutException instead of hanging.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        File target = new File(savePath);
        File temp = new File(savePath + ".tmp");
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File dir = target.getParentFile();
            // Creates missing parent directories. A mkdirs failure shows up as
            // FileNotFoundException from the FileOutputStream below.
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // The target file appears only after a complete copy. Readers of savePath never see a
            // partial download.
            if (!temp.renameTo(target)) {
                throw new IOException("can't move " + temp + " to " + target);
            }
        } finally {
            connection.disconnect();
            // After a successful rename the ".tmp" file no longer exists. On any failure this
            // removes the partial file.
            temp.delete();
        }
    }
}
