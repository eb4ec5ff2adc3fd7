/*
 * Resolves drawables for a theme package whose resources are named directly. Names pass only
 * through the ThemeManager alias and normalization, with no mapping table, before
 * ThemeFileManager.loadDrawableResource reads them from getResources2. Previews are looked up as
 * "preview2" or "thumbnail" drawables and decoded at the small or big preview size.
 */
package com.baidu.dx.personalize.theme.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

public class IdentifierBitmapResource extends ApkTheme {

    public IdentifierBitmapResource(Context context, String packageName,
            boolean isPure) {
        super(context, packageName, isPure);
    }


    /**
     * Unlike the other loaders in this package, no mapper runs here. A request for "thumbnail"
     * looks for a resource literally named "thumbnail".
     */
    @Override
    public Drawable loadDrawable(String resName) {
        // 如果存在别名，做别名替换
        String tagNameAlias = ThemeManager.getInstance().getAlias(resName);
        if (tagNameAlias != null) {
            resName = tagNameAlias;
        }
        resName = StringUtils.normalizeName(resName);

        return ThemeFileManager.loadDrawableResource(getResources2(), resName,
                this.packageName);
    }


    @Override
    public Drawable loadDefaultDrawable(boolean isLarge) {// 获取预览图
        int previewWidth = 0;
        int previewHeight = 0;
        int identifier = 0;

        // 从主题里取超清图
        if (isLarge) {
            // The large preview uses "preview2" only, with no second candidate.
            previewWidth = ThemeFileManager.bigPreviewWidth;
            previewHeight = ThemeFileManager.bigPreviewHeight;
            identifier = getResources2().getIdentifier(
                    "preview2", "drawable",
                    packageName);
        } else {
            previewWidth = ThemeFileManager.smallPreviewWidth;
            previewHeight = ThemeFileManager.smallPreviewHeight;
            // The small preview prefers "thumbnail". When that is missing, "preview2" is decoded
            // instead at the small preview size.
            identifier = getResources2().getIdentifier(
                    "thumbnail", "drawable",
                    packageName);
            // 先取thumbnail，如果没有就取preview2
            if (identifier == 0) {
                identifier = getResources2()
                        .getIdentifier("preview2",
                                "drawable", packageName);
            }
        }

        BitmapDrawable bitmapDrawable = null;

        // This check covers both branches: a large preview without "preview2" and a small preview
        // with neither name return null here.
        if (identifier <= 0) {
            return null;
        }

        // Any Throwable from decoding, including an error, is logged and gives null.
        try {
            Bitmap bitmap = BitmapUtils.decodeResource(
                    AppDataPaths.getContext(), getResources2(),
                    identifier, previewWidth, previewHeight, 1);

            if (bitmap == null) {
                return null;
            } else {
                bitmapDrawable = new BitmapDrawable(getResources2(), bitmap);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }

        return bitmapDrawable;
    }

}
