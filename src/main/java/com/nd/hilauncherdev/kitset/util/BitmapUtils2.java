package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 位图工具 (BitmapUtils 与之同为一类)
 */
public class BitmapUtils2 {

    // ---------- Drawable 与 Bitmap ----------

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Returns the drawable's own bitmap rather than a copy, so recycling the result also
        // recycles the drawable's bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so they render at 1x1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        return render(drawable, w, h);
    }

    /** 画成桌面图标大小 */
    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        if (drawable == null) {
            return null;
        }
        int size = iconSize(context);
        return render(drawable, size, size);
    }

    private static Bitmap render(Drawable drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are restored after drawing, so it still draws where it did before.
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    private static int iconSize(Context context) {
        // The system's launcher icon size in pixels.
        return context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    public static Bitmap createIconBitmap(Drawable drawable, Context context) {
        return drawableToBitmap(drawable, context);
    }

    public static Bitmap createIcon(Drawable drawable, Context context) {
        return drawableToBitmap(drawable, context);
    }

    /** 缩放到图标大小并裁成圆角 */
    public static Bitmap createStyledIcon(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        int size = iconSize(context);
        // The corner radius is one eighth of the icon size; a 48 px icon gets 6 px corners.
        return roundCorners(Bitmap.createScaledBitmap(bitmap, size, size, true), size / 8);
    }

    public static Bitmap applyMask(Bitmap bitmap, Context context) {
        return createStyledIcon(bitmap, context);
    }

    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps the cut corners transparent.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as a mask. SRC_IN then keeps bitmap pixels only
        // where the mask is, so the order of these draws matters.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    // ---------- 默认图标 ----------

    public static Bitmap getDefaultIcon(Resources res) {
        return drawableToBitmap(res.getDrawable(android.R.drawable.sym_def_app_icon));
    }

    public static Bitmap getDefaultAppIcon(Resources res) {
        return getDefaultIcon(res);
    }

    public static Bitmap getDefaultIconBitmap(Resources res) {
        return getDefaultIcon(res);
    }

    public static Drawable getDefaultDrawable(Resources res) {
        return res.getDrawable(android.R.drawable.sym_def_app_icon);
    }

    // ---------- 矩形 ----------

    /** 以 (cx, cy) 为中心, 宽 w 高 h */
    public static Rect centeredRect(float cx, float cy, float w, float h) {
        // Each edge is truncated toward zero. Center (10,10) with size 5x5 gives (7,7,12,12).
        return new Rect((int) (cx - w / 2), (int) (cy - h / 2), (int) (cx + w / 2), (int) (cy + h / 2));
    }

    public static Rect createCenteredRect(float cx, float cy, float w, float h) {
        return centeredRect(cx, cy, w, h);
    }

    public static Rect getCenteredRect(float cx, float cy, float w, float h) {
        return centeredRect(cx, cy, w, h);
    }

    // ---------- 解码 ----------

    public static Bitmap decodeBytes(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap decodeBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeBitmap(InputStream in) {
        // The stream is always closed, even if decoding throws, so the caller must not use it
        // afterwards.
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /** 按目标宽高取样解码 */
    public static Bitmap decodeBitmap(Uri uri, Context context, int width, int height) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the size. The stream is opened again for the real decode
            // because the first pass has consumed it. Any error returns null.
            opts.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, width, height);
            opts.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Finds the largest power of two that keeps both sides at least the requested size. 4000x3000
     * with a request of 1000x700 gives 4, decoding at 1000x750. A non-positive request gives 1.
     */
    private static int sampleSize(int w, int h, int reqW, int reqH) {
        int sample = 1;
        if (reqW <= 0 || reqH <= 0) {
            return sample;
        }
        while (w / (sample * 2) >= reqW && h / (sample * 2) >= reqH) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap decodeResource(Context context, int resId, int sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size below 1 is raised to 1.
        opts.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeResource(context.getResources(), resId, opts);
    }

    public static Bitmap loadResourceBitmap(Context context, int resId) {
        return decodeResource(context, resId);
    }

    public static Bitmap decodeScaledResource(Resources res, int resId, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, width, height);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, opts);
    }

    /** 图片文件的宽高 */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // BitmapFactory reports -1 for both sides when the file cannot be decoded.
        BitmapFactory.decodeFile(path, opts);
        return new int[]{opts.outWidth, opts.outHeight};
    }

    // ---------- 缩放 ----------

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        // Each side is kept at least 1 px, because a 0 px size cannot be created.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /** 按屏幕密度缩放 (位图以 mdpi 为准) */
    public static Bitmap scaleBitmap(Bitmap bitmap, Context context) {
        // A density of 2.0 doubles both sides.
        return scaleBitmap(bitmap, context.getResources().getDisplayMetrics().density);
    }

    /** 缩放到屏幕宽度 */
    public static Bitmap resizeForDevice(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Height is scaled by the same factor, so the aspect ratio is kept.
        return scaleBitmap(bitmap, screenWidth / (float) bitmap.getWidth());
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 长边缩到 maxSize 之内 */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Returns the same instance when it already fits and a new bitmap otherwise, so check
        // which one you have before recycling.
        return longest <= maxSize ? bitmap : scaleBitmap(bitmap, maxSize / (float) longest);
    }

    // ---------- 编码与保存 ----------

    public static byte[] toByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, and the quality value has no effect on it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return toByteArray(bitmap);
    }

    public static byte[] encodeBitmap(Bitmap bitmap) {
        return toByteArray(bitmap);
    }

    public static byte[] encodeDrawable(Drawable drawable) {
        return toByteArray(drawableToBitmap(drawable));
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // The format comes from the extension, compared case-insensitively. Anything other
            // than .png is saved as JPEG at quality 100, which drops alpha.
            return bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveStreamToFile(InputStream in, String path) {
        return FileUtils.copyToFile(in, path);
    }

    public static boolean saveStream(InputStream in, String path) {
        return FileUtils.copyToFile(in, path);
    }

    public static boolean copyToFile(InputStream in, String path) {
        return FileUtils.copyToFile(in, path);
    }

    public static boolean downloadToFile(String url, String path) {
        return FileUtils.downloadFile(url, path);
    }

    public static boolean downloadImage(String url, String path) {
        return FileUtils.downloadFile(url, path);
    }

    // ---------- 回收 ----------

    public static void recycleBitmap(Bitmap bitmap) {
        // Skips bitmaps that are already recycled, so recycling the same bitmap twice is harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycle(Bitmap bitmap) {
        recycleBitmap(bitmap);
    }

    public static void recycleDrawable(Drawable drawable) {
        // Only bitmap drawables are recycled; all other drawables are left alone.
        if (drawable instanceof BitmapDrawable) {
            recycleBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }
}
