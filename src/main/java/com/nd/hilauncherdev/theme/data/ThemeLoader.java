package com.nd.hilauncherdev.theme.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * 读取一个主题的资源. 图片按名称找: 主题目录下 res/drawable/名称(.b/.png/.jpg);
 * 默认主题的在应用assets的 theme/default/res/drawable/ 下. 主题中没有的图片回落到默认主题, 再回落到应用自带的同名drawable.
 */
public class ThemeLoader {

    public static final String DRAWABLE_DIR = "res/drawable/";

    /** 壁纸的图片名 */
    public static final String WALLPAPER = "wallpaper";

    /**
     * This path is relative to a theme directory. The lookups below also try the other extensions.
     */
    public static final String WALLPAPER_FILE = DRAWABLE_DIR + WALLPAPER + ".jpg";

    /**
     * The order matters: the first file found wins, so a .b file hides a .png or .jpg with the
     * same name.
     */
    private static final String[] EXTENSIONS = {".b", ".png", ".jpg"};

    private final Context context;
    private final ThemeInfo theme;

    public ThemeLoader(Context context, ThemeInfo theme) {
        this.context = context;
        this.theme = theme;
    }

    /** 图片名: 小写, 非字母数字换成下划线(组件名"包名|类名"也如此转换) */
    public static String normalize(String name) {
        // Example: "com.A.b|Main" becomes "com_a_b_main". Asset, file and resource lookups all use
        // this same form.
        return name == null ? "" : name.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9_]", "_");
    }

    /** 主题自己的图片, 不回落 */
    public Drawable loadOwnDrawable(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        // The default theme has no directory of its own, so its images come only from the assets.
        InputStream in = theme.isDefaultTheme() ? openDefaultAsset(name) : openThemeFile(theme.getThemeDir(), name);
        return decode(in);
    }

    /** 主题图片; 主题中没有时用默认主题的, 再没有用应用自带的 */
    public Drawable getDrawable(String key) {
        return getDrawable(key, true);
    }

    public Drawable getDrawable(String key, boolean fallback) {
        Drawable d = theme.findDrawable(key);
        if (d == null && fallback) {
            d = getDefaultDrawable(key);
        }
        return d;
    }

    public Drawable getDrawable(String key, boolean fallback, boolean ignored) {
        return getDrawable(key, fallback);
    }

    public Drawable findDrawable(String key, boolean fallback) {
        return getDrawable(key, fallback);
    }

    public Drawable loadDrawable(String key, boolean fallback, boolean ignored) {
        return getDrawable(key, fallback);
    }

    /** 默认主题(assets)中的图片, 没有时为应用资源中的同名drawable */
    public Drawable getDefaultDrawable(String key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        Drawable d = decode(openDefaultAsset(key));
        if (d == null) {
            // Resource names use the normalized form too, so "Wallpaper" looks up drawable
            // "wallpaper". getIdentifier returns 0 when there is no such resource.
            int resId = context.getResources().getIdentifier(normalize(key), "drawable", context.getPackageName());
            if (resId != 0) {
                d = context.getResources().getDrawable(resId);
            }
        }
        return d;
    }

    /** 图标: 组件键"包名|类名"取类名, 其余(包名、图标名)原样, 转成图片名 */
    public Drawable getIcon(String key, boolean fallback) {
        // Only the text after the first '|' is kept. Example: "com.a|com.a.Main" looks up
        // "com_a_main".
        if (key != null && key.indexOf('|') >= 0) {
            key = key.substring(key.indexOf('|') + 1);
        }
        return getDrawable(normalize(key), fallback);
    }

    public Drawable getIconDrawable(String key, boolean fallback) {
        return getIcon(key, fallback);
    }

    /** 图片的原始数据流: 主题自己的, 没有时默认主题的; 都没有时为null */
    public InputStream openImageStream(String name) {
        // The default theme skips the file lookup and goes straight to the assets.
        InputStream in = theme.isDefaultTheme() ? null : openThemeFile(theme.getThemeDir(), name);
        return in != null ? in : openDefaultAsset(name);
    }

    /** 壁纸图片流; 没有时为null */
    public InputStream openWallpaperStream() {
        // There is no fallback here: a theme without its own wallpaper gives null, not the default
        // wallpaper.
        return theme.isDefaultTheme() ? openDefaultAsset(WALLPAPER) : openThemeFile(theme.getThemeDir(), WALLPAPER);
    }

    public InputStream getWallpaperStream() {
        return openWallpaperStream();
    }

    private InputStream openDefaultAsset(String name) {
        String n = normalize(name);
        for (String ext : EXTENSIONS) {
            // AssetManager.open throws when the file is absent, so each failure moves on to the
            // next extension.
            try {
                return context.getAssets().open(ThemeInfo.DEFAULT_ASSET_DIR + DRAWABLE_DIR + n + ext);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static InputStream openThemeFile(String dir, String name) {
        String n = normalize(name);
        for (String ext : EXTENSIONS) {
            File f = new File(dir + DRAWABLE_DIR + n + ext);
            // isFile passes over directories and missing entries before anything is opened.
            if (f.isFile()) {
                try {
                    return new FileInputStream(f);
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    /**
     * The stream is always closed, even when decoding fails. An image that cannot be decoded gives
     * null.
     */
    private Drawable decode(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
