/*
 * Resolves drawables for theme packages that fall outside the compatible layouts, reading them
 * from getResources2 under the short names in ShortNameMapper. The three folder-background keys
 * take a separate path that tries three folder-back names in turn. Previews come from probing
 * drawable identifiers in a fixed order and decoding the first match at the preview size
 * ThemeFileManager defines.
 */
package com.baidu.dx.personalize.theme.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

/**
 * 不符合兼容方案的主题皮肤包加载
 */
public class FallbackThemeResource extends ApkTheme {

    public FallbackThemeResource(Context context, String packageName,
            boolean isPure) {
        super(context, packageName, isPure);
    }

    // fallback主题会将所有的类型都映射到旧名，使用旧样式图片
    private String mapName(String resName) {
        // ShortNameMapper maps many keys onto one short name, for example both live-folder keys
        // onto "folder_back". Unmatched names pass through unchanged.
        return ShortNameMapper.mapName(resName);
    }

    @Override
    public Drawable loadDrawable(String resName) {
        // 如果存在别名，做别名替换
        String tagNameAlias = ThemeManager.getInstance().getAlias(resName);
        if (tagNameAlias != null) {
            resName = tagNameAlias;
        }
        resName = StringUtils.normalizeName(resName);

        // The folder test runs after normalization but before mapping, so the folder keys never
        // reach mapName. The names getFallbackIndicator requests are not among these three keys,
        // so its nested loadDrawable calls do not come back here for them.
        if (ShortNameMapper.isFolderKey(resName)) {
            return getFallbackIndicator();
        }
        // 映射到旧名
        resName = this.mapName(resName);

        return ThemeFileManager.loadDrawableResource(getResources2(), resName,
                this.packageName);
    }

    /**
     * 依次尝试各文件夹背景图
     */
    public Drawable getFallbackIndicator() {
        // Tries "folder_back", then "folderback", then "appfunc_folderback", and returns the first
        // one that loads, or null.
        Drawable drawable = loadDrawable(ShortNameMapper
                .getFolderBackResource());

        if (drawable == null) {
            drawable = loadDrawable(ShortNameMapper.getFolderBackAlias());
        }
        if (drawable == null) {
            drawable = loadDrawable(ShortNameMapper.getAppFuncFolderBack());
        }

        return drawable;
    }

    /**
     * For a large preview the probe order is themepreview1, preview1, screen_preview_1, p1, then
     * themepreview. getIdentifier returns 0 for a missing name, so a package with only
     * themepreview still gets a large preview, decoded at the big size.
     */
    @Override
    public Drawable loadDefaultDrawable(boolean isLarge) {// 获取预览图
        int previewWidth = 0;
        int previewHeight = 0;
        int identifier = 0;

        if (isLarge) {
            previewWidth = ThemeFileManager.bigPreviewWidth;
            previewHeight = ThemeFileManager.bigPreviewHeight;
            identifier = getResources2().getIdentifier(
                    "themepreview1", "drawable",
                    packageName);
            if (identifier <= 0) {
                identifier = getResources2().getIdentifier(
                        "preview1", "drawable",
                        packageName);
            }
            if (identifier <= 0) {
                identifier = getResources2().getIdentifier("screen_preview_1",
                        "drawable", packageName);
            }
            if (identifier <= 0) {
                identifier = getResources2().getIdentifier("p1", "drawable",
                        packageName);
            }
            if (identifier <= 0) {
                // 最后还是用了themepreview图片
                identifier = getResources2().getIdentifier(
                        "themepreview", "drawable",
                        packageName);
            }
        } else {
            previewWidth = ThemeFileManager.smallPreviewWidth;
            previewHeight = ThemeFileManager.smallPreviewHeight;
            identifier = getResources2().getIdentifier(
                    "themepreview", "drawable",
                    packageName);
        }

        BitmapDrawable bitmapDrawable = null;

        // No match at all returns null before any decoding, so getResources2 is not used to
        // decode.
        if (identifier <= 0) {
            return null;
        }

        // Any Throwable from decoding, such as running out of memory, gives null rather than
        // propagating.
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
