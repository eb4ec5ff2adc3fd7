package com.baidu.dx.personalize.wallpaper.myphone.mytheme.image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 壁纸的http下载工具
 */
public class HttpUtil {

    /**
     * url对应的保存路径(不带扩展名)：目录 + url的hash
     */
    public static String getSavePath(String url, String dir) {
        // dir must end with a separator. A negative hash gives eight hex digits, for example -1
        // becomes "ffffffff".
        return dir + Integer.toHexString(url.hashCode());
    }

    /**
     * 下载url到文件，先写临时文件，成功后改名
     */
    static boolean download(String url, String path) {
        File target = new File(path);
        // Writing to .tmp first means a partial download never sits at path, where an exists()
        // check would treat it as complete.
        File temp = new File(path + ".tmp");
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allow 15 s to connect and 30 s between reads.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200, including redirects, counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return temp.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
            // Partial data is dropped so that the next attempt starts fresh.
            temp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
