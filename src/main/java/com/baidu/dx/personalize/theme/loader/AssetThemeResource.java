/*
 * Resolves theme drawables and preview images for a theme whose drawables come from the Resources
 * object returned by getResources2. loadDrawable rewrites a requested name in three steps: the
 * ThemeManager alias, then StringUtils normalization, then ThemeAliasMapper. The result goes to
 * ThemeFileManager.loadDrawableResource together with this theme's packageName. Previews do not
 * use resource lookup: they are read from fixed paths in the same Resources' assets and decoded at
 * the small or big preview size from ThemeFileManager.
 */
package com.baidu.dx.personalize.theme.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetThemeResource extends ApkTheme {

    public AssetThemeResource(Context context, String packageName,
            boolean isPure) {
        super(context, packageName, isPure);
    }


    /**
     * 将默认主题加载的资源名称映射到旧名，使用旧样式图片
     */
    private String mapResourceName(String resName) {
        // Keys not in ThemeAliasMapper's table come back unchanged, so unknown names are looked up
        // as they are.
        return ThemeAliasMapper.mapName(resName);
    }


    /**
     * The order matters: the alias is applied first, and ThemeAliasMapper only sees the name after
     * alias and normalization. For example, a request that ends up as "thumbnail" is looked up as
     * "overview".
     */
    @Override
    public Drawable loadDrawable(String resName) {
        // 如果存在别名，做别名替换
        String tagNameAlias = ThemeManager.getInstance().getAlias(resName);
        if (tagNameAlias != null) {
            resName = tagNameAlias;
        }
        resName = StringUtils.normalizeName(resName);

        // 将名称映射到旧名
        resName = mapResourceName(resName);

        return ThemeFileManager.loadDrawableResource(getResources2(), resName,
                this.packageName);
    }


    @Override
    public Drawable loadDefaultDrawable(boolean isLarge) {
        // The small preview reads preview/overview.jpg and the large one preview/preview1.jpg.
        // These match the mapped names of "thumbnail" and "preview2" in ThemeAliasMapper.
        Resources resource = getResources2();
        String pathNode = "preview/overview.jpg";
        int previewWidth = ThemeFileManager.smallPreviewWidth;
        int previewHeight = ThemeFileManager.smallPreviewHeight;

        if (isLarge) {
            pathNode = "preview/preview1.jpg";
            previewWidth = ThemeFileManager.bigPreviewWidth;
            previewHeight = ThemeFileManager.bigPreviewHeight;
        }

        BitmapDrawable bitmapDrawable = null;

        // The outer catch handles a failed open or a failed close. If close throws after a
        // successful decode, the drawable built in the inner block is still returned.
        try {
            InputStream inputStream = resource.getAssets().open(pathNode);

            // Any Throwable from decoding, including an error rather than an exception, is logged
            // and leaves the result null. The finally block still closes the stream.
            try {
                Bitmap bitmap = BitmapUtils.decodeStream(
                        AppDataPaths.getContext(), inputStream,
                        previewWidth, previewHeight, 1);

                if (bitmap == null) {
                    bitmapDrawable = null;
                } else {
                    bitmapDrawable = new BitmapDrawable(resource, bitmap);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                bitmapDrawable = null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return bitmapDrawable;
        }

        return bitmapDrawable;
    }

}
