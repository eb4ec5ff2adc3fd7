package com.baidu.batsdk.sender;

import android.content.Context;

import com.baidu.batsdk.AppConfig;
import com.baidu.batsdk.util.Logger;
import com.baidu.batsdk.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Crash reports waiting for upload: one gzip file per crash in the app's files/batsdk folder,
 * named by the time of the crash ("&lt;millis&gt;.crash"), so names sort oldest first.
 */
public final class CrashFileStore {
    /**
     * Only names with this suffix are listed as pending reports.
     */
    static final String SUFFIX = ".crash";

    private static File dir(Context context) {
        return new File(context.getFilesDir(), "batsdk");
    }

    /** Writes one report, gzipped; returns its file name, or null when it can't be written. */
    public static String save(Context context, String report, long time) {
        File dir = dir(context);
        // Without the folder there is nowhere to write, so no name is returned.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Two crashes in the same millisecond share a name, and the later one overwrites the
        // earlier.
        String name = time + SUFFIX;
        GZIPOutputStream out = null;
        try {
            out = new GZIPOutputStream(new FileOutputStream(new File(dir, name)));
            out.write(report.getBytes("UTF-8"));
        } catch (IOException e) {
            Logger.error("save crash file failed, exception is " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    // Closing writes the gzip trailer; the file is not a complete gzip stream
                    // before this.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return name;
    }

    /** Names of the waiting reports, oldest first. */
    static List listPending(Context context) {
        String[] names = dir(context).list();
        List<String> list = new ArrayList<String>();
        if (names != null) {
            // Sorting as text matches time order while all times have the same number of digits.
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(SUFFIX)) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    /** The gzipped report as stored. */
    static byte[] readFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = new FileInputStream(new File(dir(context), fileName));
            return StreamUtils.readBytes(in);
        } catch (IOException e) {
            Logger.error("read crash file failed, exception is " + e);
            // An empty array, not null, means the file could not be read.
            return new byte[0];
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void deleteFile(String fileName) {
        // Uses AppConfig.context, so init must have run.
        new File(dir(AppConfig.context), fileName).delete();
    }

    /** The crash time that a report's name holds, or -1 for another name. */
    static long timeOf(String fileName) {
        try {
            // For example, "123.crash" gives 123. A name shorter than the suffix or holding
            // non-digits throws, which gives -1.
            return Long.parseLong(fileName.substring(0, fileName.length() - SUFFIX.length()));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
