/*
 * Writes one decorated icon to dirPath + fileName as a PNG; IconCache queues it through
 * saveIconToCache.
 */
package com.nd.hilauncherdev.framework;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class IconSaveTask implements Runnable {

    final IconCache owner;

    private final String fileName;

    private final String dirPath;

    private final Bitmap bitmap;

    IconSaveTask(IconCache owner, String fileName, String dirPath, Bitmap bitmap) {
        this.owner = owner;
        this.fileName = fileName;
        this.dirPath = dirPath;
        this.bitmap = bitmap;
    }

    public void run() {
        FileOutputStream fos = null;
        File file = null;
        try {
            // A null or blank name writes nothing; dirPath must already exist and end with a
            // separator, which loadIcon's path building and mkdir provide.
            if (fileName != null && !"".equals(fileName.trim())) {
                file = new File((new StringBuilder()).append(dirPath).append(
                        fileName).toString());
                if (!file.exists()) {
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the partly written file is deleted so it does not stay in the cache.
            if (file != null && file.exists()) {
                file.delete();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
