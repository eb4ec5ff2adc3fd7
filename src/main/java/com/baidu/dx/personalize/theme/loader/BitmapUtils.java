/*
 * Decodes bitmaps from streams, resources, files, content URIs and theme files, optionally
 * shrinking them to a requested size, and writes bitmaps back to files. The sized decoders share
 * one pattern: a bounds-only pass fills outWidth/outHeight, an exact size match decodes at full
 * size, and otherwise an integer sample size is computed before the real decode. decodeStream,
 * decodeResource and decodeThemeFile then hand the sampled bitmap to fitBitmap, which redraws it
 * at exactly the requested size through drawableToBitmap's scale modes and lets the caller recycle
 * the intermediate. The resource-id, URI and plain file decoders return the sampled bitmap as is.
 */
package com.baidu.dx.personalize.theme.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.baidu.batsdk.util.StreamUtils;
import com.baidu.dx.personalize.theme.ThemeImageSpec;
import com.nd.hilauncherdev.datamodel.AppDataPaths;

/**
 * 工具类， bitmap对象处理
 *
 */
public class BitmapUtils {

    /**
     * Decodes a stream and fits the result to the required size.
     *
     * @param context the environment context.
     * @return null if the stream could not be decoded.
     */
    public static Bitmap decodeStream(Context context, InputStream stream, int reqWidth, int reqHeight, int mode) {
        // A null stream gives null; a non-positive width or height skips all sizing and decodes
        // the stream as it is.
        if (stream != null) {
            if (reqWidth > 0 && reqHeight > 0) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The stream is read once into memory, so the bounds pass and the later decodes
                // each see the whole image.
                final byte[] data;
                try {
                    data = StreamUtils.readBytes(stream);
                } catch (IOException e) {
                    return null;
                }
                // Bounds-only decode: sets outWidth/outHeight without allocating pixels, and
                // leaves them at -1 when the data cannot be decoded.
                BitmapFactory.decodeByteArray(data, 0, data.length, options);

                // An exact size match needs no sampling or fitting, so the data is decoded
                // plainly.
                if (options.outWidth == reqWidth && options.outHeight == reqHeight) {
                    return BitmapFactory.decodeByteArray(data, 0, data.length);
                } else if (options.outHeight == -1 || options.outWidth == -1) {
                    return null;
                }

                // For a 1000x600 image and a 200x200 request the sample size is min(600/200,
                // 1000/200) = 3, which the decoder rounds down to a power of two, 2, giving
                // 500x300 before fitting to 200x200.
                options.inSampleSize = calcSampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                if (bitmap != null) {
                    Bitmap bitmap2 = fitBitmap(context, bitmap, reqWidth, reqHeight, mode);
                    // The sampled bitmap is recycled only when fitBitmap returned a new object;
                    // when the size already matched, fitBitmap returns the same bitmap, which must
                    // stay alive. A failed decode falls through to the final null.
                    if (bitmap != null && bitmap != bitmap2) {
                        bitmap.recycle();
                    }
                    return bitmap2;
                }
            } else {
                return BitmapFactory.decodeStream(stream);
            }
        }
        return null;
    }

    /**
     * 计算BITMAP缩放率
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calcSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Takes the smaller of the two integer ratios, so dividing by it keeps both sides at or
        // above the request: 800x480 against 100x100 gives min(4, 8) = 4. A source smaller than
        // the request gives 0, which is clamped to 1. Both requested sizes must be positive, as
        // every caller here checks, or the division throws.
        int scale = Math.min(height / reqHeight, width / reqWidth);
        return Math.max(scale, 1);
    }

    /**
     * Decode the specific resource.
     *
     * @param context   the context
     * @param resources the resources which hold the resources
     * @param id        a resource id of a {@link Resources}
     * @param reqWidth  the required image width
     * @param reqHeight the required image height
     * @param mode      the drawing mode
     * @return
     */
    public static Bitmap decodeResource(Context context, Resources resources, int id, int reqWidth, int reqHeight,
            int mode) {
        // A non-positive id or null resources give null.
        if (id > 0 && resources != null) {
            if (reqWidth > 0 && reqHeight > 0) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The bounds pass opens its own raw stream, and decodeRawResource opens another,
                // so the resource is read twice.
                BitmapFactory.decodeStream(resources.openRawResource(id), null, options);

                if (options.outWidth == reqWidth && options.outHeight == reqHeight) {
                    // Sample size 1 keeps full resolution for an exact match.
                    options.inSampleSize = 1;
                    return decodeRawResource(resources, id, options);
                } else if (options.outHeight == -1 || options.outWidth == -1) {
                    return null;
                }

                options.inSampleSize = calcSampleSize(options, reqWidth, reqHeight);
                Bitmap bitmap = decodeRawResource(resources, id, options);
                if (bitmap != null) {
                    Bitmap bitmap2 = fitBitmap(context, bitmap, reqWidth, reqHeight, mode);
                    if (bitmap != null && bitmap != bitmap2) {
                        bitmap.recycle();
                    }
                    return bitmap2;
                }
            } else {
                return BitmapFactory.decodeResource(resources, id);
            }
        }
        return null;
    }

    /**
     * Raw decode. @see decodeResource.
     *
     * @param resources
     * @param id
     * @param options
     * @return
     */
    public static Bitmap decodeRawResource(Resources resources, int id, BitmapFactory.Options options) {
        // Clears the bounds-only flag the caller set so this pass allocates pixels. It also forces
        // ARGB_8888 and the purgeable flags on the caller's own options object, so that object is
        // changed too.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeStream(resources.openRawResource(id), null, options);
    }

    /**
     * Copy bitmap into another bitmap with different size.
     *
     * @param src         the src bitmap
     * @param reqWidth    the required image width
     * @param reqHeight   the required image height
     * @param config      the copied bitmap's config
     * @param releaseSrc  whether recyle the src bitmap
     * @return the copied bitmap, null if failed.
     */
    public static Bitmap createBitmapWithConfig(Bitmap src, int reqWidth, int reqHeight, Bitmap.Config config,
            boolean releaseSrc) {
        if (src != null) {
            // Scales the whole source into a new bitmap of the requested size and config, keeping
            // the source density.
            Bitmap bitmap = Bitmap.createBitmap(reqWidth, reqHeight, config);
            if (bitmap != null) {
                bitmap.setDensity(src.getDensity());
                Canvas canvas = new Canvas(bitmap);
                // Turns on anti-aliasing and bitmap filtering so the scaled copy is smoothed.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
                        new Rect(0, 0, reqWidth, reqHeight), null);
                // The source is recycled only after drawing has finished with it.
                if (releaseSrc) {
                    src.recycle();
                }
                // Detaches the result from the canvas before it is returned.
                setCanvasBitmap(canvas, null);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Returns the original object itself when it already has the requested size, which is why
     * callers compare references before recycling. Otherwise it wraps the bitmap in a
     * BitmapDrawable and redraws it into a new one. A null bitmap or context gives null.
     */
    public static Bitmap fitBitmap(Context context, Bitmap original, final int reqWidth, final int reqHeight, int mode) {
        if (original != null && context != null) {
            int width = original.getWidth();
            int height = original.getHeight();
            if (width != reqWidth || height != reqHeight) {
                Resources resources = context.getResources();
                BitmapDrawable bd = new BitmapDrawable(resources, original);
                return drawableToBitmap(context, bd, reqWidth, reqHeight, mode);
            }
            return original;
        }
        return null;
    }

    /**
     * Converts a drawable to bitmap.
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable, int reqWidth, int reqHeight, int mode) {
        //update the density of the drawable.
        if (drawable instanceof PaintDrawable) {
            // Gives the PaintDrawable the requested intrinsic size, so the scale modes below see
            // equal source and target ratios and it covers the target.
            PaintDrawable painter = (PaintDrawable) drawable;
            painter.setIntrinsicWidth(reqWidth);
            painter.setIntrinsicHeight(reqHeight);
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A bitmap without a density gets the display density, so its intrinsic size is scaled
            // for the screen.
            if (bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
                bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }
        int width = reqWidth;
        int height = reqHeight;

        int bitmapWidth = drawable.getIntrinsicWidth();
        int bitmapHeight = drawable.getIntrinsicHeight();

        // A drawable without a positive intrinsic size, such as a plain color, is stretched over
        // the whole target whatever the mode.
        if (bitmapWidth > 0 && bitmapHeight > 0) {

            /**
             * scale the drawable as the given mode.
             * 2: scale with centerinside.
             * 3: scale with centerCrop.
             * other: stretch to fit.
             */
            if (mode == 2) {
                // Center-inside: a 400x200 source into 100x100 has ratio 2 >= 1, so it is drawn at
                // 100x50 and centered with 25 pixels above and below.
                float ratio = bitmapWidth / (float) bitmapHeight;
                if (ratio >= reqWidth / (float) reqHeight) {
                    width = reqWidth;
                    height = (int) (reqWidth / ratio);
                } else {
                    height = reqHeight;
                    width = (int) (reqHeight * ratio);
                }
            } else if (mode == 3) {
                // Center-crop: compares the aspect ratios by cross-multiplying. A 400x200 source
                // into 100x100 is wider, so height becomes 100 and width 200, and drawing from
                // left -50 crops 50 pixels off each side.
                if (bitmapWidth * (float) reqHeight > bitmapHeight * (float) reqWidth) {
                    float ratio = bitmapHeight / (float) reqHeight;
                    height = reqHeight;
                    width = (int) (bitmapWidth / ratio);
                } else {
                    float ratio = bitmapWidth / (float) reqWidth;
                    width = reqWidth;
                    height = (int) (bitmapHeight / ratio);
                }
            }
        }

        // The output always has exactly the requested size; content drawn smaller leaves
        // transparent margins in the new bitmap.
        Bitmap bitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);

        // Centers the drawn area; the negative offsets from center-crop push the overflow outside
        // the canvas.
        int l = (reqWidth - width) / 2;
        int t = (reqHeight - height) / 2;
        // Saves the drawable's bounds and restores them after drawing, so the caller's drawable
        // keeps its previous bounds.
        Rect old = new Rect();
        old.set(drawable.getBounds());
        drawable.setBounds(l, t, l + width, t + height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        setCanvasBitmap(canvas, null);
        return bitmap;
    }

    /**
     * 设置canvas的bitmap
     *
     * @param canvas
     * @param dest
     */
    public static void setCanvasBitmap(Canvas canvas, Bitmap dest) {
        // A null target detaches the current bitmap. Before Ice Cream Sandwich this call is
        // skipped, and the canvas keeps its bitmap.
        if (dest != null) {
            canvas.setBitmap(dest);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            canvas.setBitmap(null);
        }
    }

    /**
     * 从资源ID获取图片对象<br>
     *
     * @param context
     * @param resourceID
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeResourceId(Context context, int resourceID, int reqWidth, int reqHeight) {
        // A null context falls back to the application context from AppDataPaths.
        if (null == context) {
            context = AppDataPaths.getContext();
        }
        final Resources resources = context.getResources();
        InputStream stream = null;
        try {
            TypedValue value = new TypedValue();
            // Any failure to open the resource, such as an unknown id, gives null.
            stream = resources.openRawResource(resourceID, value);
        } catch (Exception e) {
            return null;
        }

        Bitmap bitmap = null;
        if (reqWidth > 0 && reqHeight > 0) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            try {
                // The bounds pass consumed part of the stream, so it is rewound. If rewinding
                // fails, the resource is closed and reopened, and a failed reopen gives null.
                stream.reset();
            } catch (Exception e) {
                try {
                    closeQuietly(stream);
                    stream = resources.openRawResource(resourceID);
                } catch (Exception e1) {
                    return null;
                }
            }

            if (options.outWidth == reqWidth && options.outHeight == reqHeight) {
                bitmap = BitmapFactory.decodeStream(stream);
            } else if (options.outHeight == -1 || options.outWidth == -1) {
                bitmap = BitmapFactory.decodeStream(stream);
            } else {
                // Same smaller-ratio rule as calcSampleSize. No fitting follows, so the result is
                // only roughly the requested size.
                options.inSampleSize = Math.max(Math.min(options.outHeight / reqHeight,
                        options.outWidth / reqWidth), 1);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            }
        } else {
            // Any error during an unsized decode, including out-of-memory, is swallowed and null
            // is returned.
            try {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (Throwable e) {

            }
        }

        return bitmap;
    }

    /**
     * 从文件路径得到图片内容
     *
     * @param path
     * @param reqWidth  缩略图宽度大小，小于0表示原始大小
     * @param reqHeight 缩略图高度大小，小于0表示原始大小
     * @return 图片文件, 有错误返回null
     */
    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("content://")) {
            return decodeContentUri(path, reqWidth, reqHeight);
        } else {
            return decodeFileScaled(path, reqWidth, reqHeight);
        }
    }

    /**
     * Compress bitmap to a file
     *
     * @param src        the bitmap which will be saved.
     * @param desFile    the destination file of bitmap
     * @param compressFormat
     */
    public static void saveBitmap(Bitmap src, File desFile, Bitmap.CompressFormat compressFormat) {
        // Uses a fixed quality of 90, which a lossless format such as PNG ignores.
        saveBitmapWithQuality(src, desFile, compressFormat, 90);
    }

    public static void saveBitmapWithQuality(Bitmap src, File desFile, Bitmap.CompressFormat compressFormat, int quality) {
        // Null or recycled bitmaps are skipped. Write errors are swallowed, so callers get no
        // signal of whether the file was written.
        if (src == null || src.isRecycled()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(desFile);
            src.compress(compressFormat, quality, out);
        } catch (Exception e) {

        } finally {
            // Runs whether or not compress threw, so the file stream is always closed.
            closeQuietly(out);
        }
    }

    private static Bitmap decodeContentUri(String contentUri, int reqWidth, int reqHeight) {
        // Always resolves through the application context from AppDataPaths; a URI that cannot be
        // opened gives null.
        Context context = AppDataPaths.getContext();
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(Uri.parse(contentUri));
        } catch (FileNotFoundException e) {
            return null;
        }

        Bitmap bitmap = null;
        if (reqWidth > 0 && reqHeight > 0) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            try {
                // Rewinds after the bounds pass, or closes and reopens the URI when the stream
                // cannot rewind.
                stream.reset();
            } catch (Exception e) {
                try {
                    closeQuietly(stream);
                    stream = context.getContentResolver().openInputStream(Uri.parse(contentUri));
                } catch (FileNotFoundException e1) {
                    return null;
                }
            }

            if (options.outWidth == reqWidth && options.outHeight == reqHeight) {
                // fully fit result bitmap
                bitmap = BitmapFactory.decodeStream(stream);
            } else if (options.outHeight == -1 || options.outWidth == -1) {
                bitmap = BitmapFactory.decodeStream(stream);
            } else {
                options.inSampleSize = Math.max(Math.min(options.outHeight / reqHeight,
                        options.outWidth / reqWidth), 1);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            }
        } else {
            try {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (Throwable e) {

            }
        }

        // The stream opened here is closed before returning, whichever branch ran.
        closeQuietly(stream);
        return bitmap;
    }

    /**
     * Close something silently for no errors.
     *
     * @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // Ignores null and discards any Throwable thrown by close.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            // quietly
        }
    }

    /**
     * 根据主题引擎文件要求加载图片
     *
     * @param context
     * @param file
     * @param spec
     * @return
     */
    public static Bitmap decodeThemeFile(Context context, String file, ThemeImageSpec spec) {
        if (file == null) {
            return null;
        }
        // A null spec means no required size, so the file is decoded at full size.
        int reqWidth = spec != null ? spec.width : -1;
        int reqHeight = spec != null ? spec.height : -1;
        Bitmap bitmap = null;
        if (reqWidth > 0 && reqHeight > 0) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);

            if (options.outWidth == reqWidth && options.outHeight == reqHeight) {
                bitmap = BitmapFactory.decodeFile(file);
            } else if (options.outHeight == -1 || options.outWidth == -1) {
                // An undecodable file gives null without a second attempt.
                return null;
            } else {
                options.inSampleSize = calcSampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                Bitmap decodeResult = BitmapFactory.decodeFile(file, options);
                if (decodeResult != null) {
                    // Fits with the spec's own scale mode; the sampled bitmap is recycled only
                    // when fitting produced a different object.
                    bitmap = BitmapUtils.fitBitmap(context, decodeResult, reqWidth, reqHeight, spec.scaleMode);
                    if (decodeResult != null && decodeResult != bitmap) {
                        decodeResult.recycle();
                    }
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(file);
        }
        return bitmap;
    }

    /**
     * Raw decode file. @see decodeFile(String path, int reqWidth, int reqHeight)
     *
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static Bitmap decodeFileScaled(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if (reqWidth > 0 && reqHeight > 0) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            if (options.outWidth == reqWidth && options.outHeight == reqHeight) {
                bitmap = BitmapFactory.decodeFile(path);
            } else if (options.outHeight == -1 || options.outWidth == -1) {
                // When the size cannot be read, a plain decode is tried, which gives null if the
                // file cannot be decoded.
                return BitmapFactory.decodeFile(path);
            } else {
                // Averages the two integer ratios rather than taking the smaller. For 1000x200
                // against 100x100 it gives (2 + 10) / 2 = 6, which the decoder rounds down to 4,
                // yielding 250x50, below the requested height.
                options.inSampleSize = Math.max((options.outHeight / reqHeight + options.outWidth / reqWidth) / 2, 1);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    /**
     * Inverts only the alpha channel: each pixel keeps its RGB and gets alpha 255 minus the old
     * alpha, so opaque becomes transparent and the reverse. src must be non-null; it is left
     * untouched, and a new ARGB_8888 bitmap is returned.
     */
    public static Bitmap invertColors(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                int alpha = 255 - Color.alpha(pixels[x + y * w]);
                pixels[x + y * w] = Color.argb(alpha, Color.red(pixels[x + y * w]), Color.green(pixels[x + y * w]),
                        Color.blue(pixels[x + y * w]));

            }
        }

        Bitmap wholezed = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        wholezed.setPixels(pixels, 0, w, 0, 0, w, h);
        return wholezed;
    }
}
