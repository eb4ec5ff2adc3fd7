package com.nd.hilauncherdev.theme.common;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 主题图片的辅助: 图片尺寸、主题缩略图文件
 */
public class ThemeResourceHelper {

    /** 图片流的宽高 {宽, 高}; 不能解码时为 {-1, -1} */
    public static int[] getImageSize(InputStream in) {
        // Only the header is read, so no pixels are allocated. If decoding fails, or the stream is
        // null, outWidth and outHeight stay -1.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        if (in != null) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        return new int[]{opts.outWidth, opts.outHeight};
    }

    /** 主题的缩略图文件不在时, 从主题(或默认主题)的 thumbnail 图片写出; 没有主题id的项(如"更多")没有缩略图 */
    public static void prepareThemeResources(Context context, String themeId) {
        if (themeId == null) {
            return;
        }
        File thumb = new File(ThemeActions.getThumbnailPath(themeId, 0));
        // An existing thumbnail is never rewritten.
        if (thumb.exists()) {
            return;
        }
        ThemeInfo theme = ThemeManager2.getInstance().getTheme(themeId);
        InputStream in = theme == null ? null : theme.getResourceLoader().openImageStream("thumbnail");
        if (in == null) {
            return;
        }
        try {
            // If the directory cannot be made, opening the output throws and is handled below.
            thumb.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(thumb);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed so the next call tries again instead of seeing
            // exists().
            thumb.delete();
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
