package com.nd.hilauncherdev.kitset.crop;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;

import java.io.File;
import java.io.InputStream;

/**
 * 把相册返回的图片地址换成文件路径. content 地址查不到文件时, 图片复制到应用缓存里.
 */
class ImagePicker {

    static CropResult pick(Activity activity, int requestCode, int resultCode, Intent data, boolean copyAlways) {
        // A cancelled pick, or a result without a URI, yields null.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // file URIs already name a path on disk, so they are used directly.
        if ("file".equals(uri.getScheme())) {
            return new CropResult(uri.getPath());
        }
        if (!copyAlways) {
            String path = queryPath(activity, uri);
            // The DATA column can be missing or name a file that is not there, so the path is used
            // only if it is a file.
            if (path != null && new File(path).isFile()) {
                return new CropResult(path);
            }
        }
        // The copy always has this same name and replaces the existing one, so a newer pick
        // overwrites the file behind an earlier result's path.
        File copy = new File(activity.getCacheDir(), "picked_image");
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            java.nio.file.Files.copy(in, copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return new CropResult(copy.getAbsolutePath());
        } catch (Exception e) {
            return null;
        }
    }

    private static String queryPath(Activity activity, Uri uri) {
        // Providers that reject the query land in the catch block. The method then returns null
        // and the caller falls back to copying.
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int index = c.getColumnIndex(MediaStore.Images.Media.DATA);
                return index < 0 ? null : c.getString(index);
            }
        } catch (Exception e) {
            // not a media store uri
        }
        return null;
    }
}
