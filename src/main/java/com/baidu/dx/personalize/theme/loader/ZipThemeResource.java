/*
 * Resolves theme resources for a package that has its own drawables through getResources2 and may
 * also carry an asset named theme.zip. Drawable names are mapped with ResourceNameMapper, and the
 * icon cut mask is inverted before use. Previews prefer the package's preview_big/preview_small
 * drawables; otherwise they decode the preview inside theme.zip and scale it to the preview size.
 * The display name comes from the app_show_name string or, failing that, from an info.json entry
 * in theme.zip, and is cached in themeName.
 */
package com.baidu.dx.personalize.theme.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipThemeResource extends ApkTheme {

    public ZipThemeResource(Context context, String packageName,
                            boolean isPure) {
        super(context, packageName, isPure);
    }

    /**
     * 将加载的资源名称映射到新名，使用新样式的取法
     */
    private String mapResourceName(String resName) {
        // Unmatched names pass through unchanged, so a package can also be queried by names
        // outside the table.
        return ResourceNameMapper.mapName(resName);
    }

    /**
     * 读取遮罩图
     */
    @Override
    public Bitmap loadCutMask() {
        // 先取主题的遮罩图并反转，取不到则用base主题的遮罩图
        Drawable drawable = this
                .loadDrawable("panda_icon_cut_mask");
        // The request is mapped to "dx_theme_icon_mask". A mask found in this package is converted
        // and has its colors inverted; the superclass default is converted without inversion.
        if (drawable == null) {
            return com.nd.hilauncherdev.kitset.util.BitmapUtils.drawableToBitmap(super
                    .loadDrawableOrDefault("panda_icon_cut_mask"));
        } else {
            return BitmapUtils.invertColors(com.nd.hilauncherdev.kitset.util.BitmapUtils.drawableToBitmap(drawable));
        }
    }

    /**
     * 底点图，先取screen_indicator_current，没有则取screen_indicator_1
     */
    public Drawable getScreenIndicator() {
        // Reads through getResources2 rather than by package name like DefaultThemeResource, but
        // uses the same two names in the same order.
        Drawable drawable = ThemeFileManager.loadDrawableResource(getResources2(),
                "screen_indicator_current", this.packageName);
        if (drawable == null) {
            drawable = ThemeFileManager.loadDrawableResource(getResources2(),
                    "screen_indicator_1", this.packageName);
        }
        return drawable;
    }

    @Override
    public Drawable loadDrawable(String resName) {
        // 如果存在别名，做别名替换
        String tagNameAlias = ThemeManager.getInstance().getAlias(resName);
        if (tagNameAlias != null) {
            resName = tagNameAlias;
        }
        resName = StringUtils.normalizeName(resName);

        // As in DefaultThemeResource, this name is handled before mapping, so it never reaches
        // ResourceNameMapper.
        if ("launcher_light_selected".equals(resName)) {
            return getScreenIndicator();
        }

        // 映射到对应的文件名
        resName = this.mapResourceName(resName);

        return ThemeFileManager.loadDrawableResource(getResources2(), resName,
                this.packageName);
    }

    /**
     * 加载预览图
     */
    @Override
    public Drawable loadDefaultDrawable(boolean isLarge) {
        // 先取资源包的预览图，取不到再取zip包内容

        try {
            // Each branch returns as soon as the package has its own drawable. A preview_big
            // drawable is decoded and returned without resizing, and preview_small is returned
            // through getDrawable as is. Only a bitmap from theme.zip is scaled, and only when its
            // width or height differs from the target size.
            Bitmap bitmap = null;

            try {
                if (isLarge) {
                    int largePreviewId = getResources2().getIdentifier(
                            "preview_big",
                            "drawable",
                            this.packageName);
                    if (largePreviewId != 0) {
                        bitmap = BitmapFactory.decodeResource(
                                getResources2(), largePreviewId);

                        return new BitmapDrawable(getResources2(),
                                bitmap);
                    } else {
                        // createPackageContext throws NameNotFoundException when the package is
                        // not installed. The outer catch turns that into a null result.
                        Context context = AppDataPaths.getContext()
                                .createPackageContext(this.packageName,
                                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

                        InputStream inputStream = context.getAssets().open(
                                "theme.zip");
                        // The large path calls decodePreviewBitmap with an extra argument of 1,
                        // while the small path uses the one-argument form.
                        bitmap = ThemeFileManager.decodePreviewBitmap(
                                inputStream, 1);

                        if (bitmap == null) {
                            return null;
                        }

                        // resize if needed
                        if (bitmap.getWidth() != ThemeFileManager.bigPreviewWidth
                                || bitmap.getHeight() != ThemeFileManager.bigPreviewHeight) {
                            bitmap = BitmapUtils.createBitmapWithConfig(bitmap,
                                    ThemeFileManager.bigPreviewWidth, ThemeFileManager.bigPreviewHeight,
                                    bitmap.getConfig(), true);
                        }
                    }
                } else {
                    // 如果存在preview_small则用之，没有就读取zip的小预览图，
                    // 按小预览图规则来裁剪
                    int smallPreviewId = getResources2().getIdentifier(
                            "preview_small",
                            "drawable",
                            this.packageName);
                    if (smallPreviewId != 0) {
                        return getResources2().getDrawable(smallPreviewId);
                    } else {
                        Context context = AppDataPaths.getContext()
                                .createPackageContext(this.packageName,
                                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

                        InputStream inputStream = context.getAssets().open(
                                "theme.zip");
                        bitmap = ThemeFileManager
                                .decodePreviewBitmap(inputStream);

                        if (bitmap == null) {
                            return null;
                        }
                        // resize if needed
                        if (bitmap.getWidth() != ThemeFileManager.smallPreviewWidth
                                || bitmap.getHeight() != ThemeFileManager.smallPreviewHeight) {
                            bitmap = BitmapUtils.createBitmapWithConfig(bitmap,
                                    ThemeFileManager.smallPreviewWidth,
                                    ThemeFileManager.smallPreviewHeight,
                                    bitmap.getConfig(), true);
                        }
                    }
                }
            } catch (Resources.NotFoundException nfe) {
                return null;
            }

            if (bitmap == null) {
                return null;
            } else {
                return new BitmapDrawable(getResources2(), bitmap);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取主题的显示名称
     */
    @Override
    public String getPackageKey() {
        //  先取包的名称，取不到再取json里的名称
        if (themeName == null) {
            // The name is looked up only while themeName is null. A successful lookup is cached
            // for later calls, but a failed one leaves it null, so the next call tries again,
            // including reopening theme.zip.
            try {
                Context context = AppDataPaths.getContext().createPackageContext(
                        this.packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);// 获取包的名称
                // An app_show_name string in the theme package takes priority over anything in
                // theme.zip, and is passed through removeIconNameNoise before it is cached.
                int resId = context.getResources().getIdentifier(
                        "app_show_name",
                        "string",
                        this.packageName);
                if (resId != 0) {
                    String appName = context.getResources().getString(resId);
                    themeName = ThemeFileManager.removeIconNameNoise(appName);
                    return themeName;
                } else {
                    // 读取当前语言对应的文本
                    String localeFile = getLocaleSuffix(AppDataPaths.getContext()).substring(1);
                    InputStream inputStream = findZipEntry(context
                            .getAssets()
                            .open("theme.zip"),
                            localeFile);
                    // Uses the platform default charset; a missing entry gives a null stream, and
                    // the name then stays null.
                    if (inputStream == null) {
                        return themeName;
                    }
                    InputStreamReader reader = new InputStreamReader(inputStream);
                    BufferedReader bufReader = new BufferedReader(reader);

                    char[] buffer = new char[1024];
                    StringWriter outputWriter = new StringWriter();

                    int bytes = -1;
                    // The loop copies the whole entry text in 1024-char chunks. The end of the
                    // stream is signalled by -1, which also satisfies the <= 0 test.
                    while (true) {
                        bytes = bufReader.read(buffer);
                        if (bytes <= 0) {
                            break;
                        }
                        outputWriter.write(buffer, 0, bytes);
                    }

                    bufReader.close();
                    outputWriter.close();

                    String jsonValue = outputWriter.toString();

                    try {
                        // The title comes only from the "theme" key; invalid JSON or a missing key
                        // leaves themeName null.
                        JSONObject jsonObject = new JSONObject(jsonValue);
                        String appName = jsonObject
                                .getString("theme");
                        themeName = ThemeFileManager
                                .removeIconNameNoise(appName);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return themeName;
    }

    private String getLocaleSuffix(Context context) {
        // For a null context the suffix stays empty, and the result is "/info.json".
        String suffix = "";
        if (context != null) {
            suffix = "." + ThemeFileManager.getLocaleString(context);
        }
        // 只有zh_CN带语言后缀
        if (!".zh_CN".equals(suffix)) {
            suffix = "";
        }
        return "/info.json" + suffix;
    }

    /**
     * 从zip流中读取指定文件名的条目
     */
    private InputStream findZipEntry(InputStream inputStream, String file) {
        // The scan goes through entries in order and skips directories. The first non-directory
        // entry whose base name equals the target is copied into memory in 64 KB chunks and
        // returned as a ByteArrayInputStream, so the caller does not read from the zip stream. A
        // failure on one entry is logged and the scan goes on; no match, or a failure of the zip
        // stream itself, gives null.
        try {
            ZipInputStream zin = new ZipInputStream(
                    new BufferedInputStream(inputStream));
            ZipEntry ze = null;

            while ((ze = zin.getNextEntry()) != null) {

                // If we visit an item that matches the file we want...
                try {
                    String fileName = baseName(ze.getName());
                    if (!ze.isDirectory()) {
                        if (fileName != null && fileName.equals(file)) {
                            byte[] buffer = new byte[65536];
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                            int size = -1;

                            while ((size = zin.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, size);
                            }
                            outputStream.flush();
                            outputStream.close();

                            return new ByteArrayInputStream(
                                    outputStream.toByteArray());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            zin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private String baseName(String entryName) {

        // Takes the text after the last File.separator, for example "assets/info.json" becomes
        // "info.json" when the separator is "/". With no separator, lastIndexOf returns -1 and the
        // whole entry name is kept.
        return entryName.substring(entryName.lastIndexOf(File.separator) + 1);
    }

    @Override
    public Drawable loadDrawableWithFallback(String resName) {
        // Requests for the cut mask are routed through loadCutMask, so callers get the inverted or
        // default mask bitmap. Every other name goes to the superclass.
        if ("panda_icon_cut_mask".equals(resName)) {
            // 遮罩图返回处理后的bitmap
            return new BitmapDrawable(getResources2(), loadCutMask());
        }

        return super.loadDrawableWithFallback(resName);
    }

}
