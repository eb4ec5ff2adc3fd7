package com.baidu.batsdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads streams to the end.
 */
public final class StreamUtils {

    /**
     * Reads until the stream ends; the caller still owns and closes the stream.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The whole stream as UTF-8 text. */
    public static String read(InputStream in) throws IOException {
        // The bytes are decoded as UTF-8 only after the whole stream has been read.
        return new String(readBytes(in), "UTF-8");
    }
}
