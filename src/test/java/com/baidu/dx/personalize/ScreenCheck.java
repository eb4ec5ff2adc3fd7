package com.baidu.dx.personalize;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the screen tests: waits for a screen's data, checks that views have a size on
 * screen and draws the screen to target/screens when the tests run with native graphics
 * ({@code mvn test -Dtest=...ScreensTest -Drobolectric.graphicsMode=NATIVE}; set for the whole run, so
 * that every test shares one sandbox and one stand-in server).
 */
public final class ScreenCheck {

    private ScreenCheck() {
    }

    /**
     * Decodes one image on the test's thread. Under native graphics the image decoder looks up its
     * Java classes on first use; the screens decode thumbnails on worker threads, where that lookup
     * fails and aborts the JVM, so the first decode has to happen here.
     */
    public static void warmUpDecoder() {
        // Warms each decode path the screens use (stream, byte array, file) and a pixel copy, each
        // on the test thread.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        android.graphics.BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(png));
        android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        // 2 × 2 pixels × 4 bytes (ARGB_8888) = 16 bytes, exactly the buffer's size.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(16));
        try {
            File file = File.createTempFile("warm", ".png");
            try (FileOutputStream f = new FileOutputStream(file)) {
                f.write(png);
            }
            android.graphics.BitmapFactory.decodeFile(file.getPath());
            file.delete();
        } catch (IOException e) {
            // A failed temp file stops setup instead of leaving the file decoder cold.
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until done holds (background loads post their results there), for at most 5 seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 × 10 ms = 5 seconds at most; it returns without failing when time runs out, so
        // callers assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs what the load posted after the condition came true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts that each view is shown with a width and a height; one that takes taps needs at least
     * 8 px each way (a finger can't hit less).
     */
    public static void assertShown(View... views) {
        for (View v : views) {
            // A view with no id is named by its class in the failure message.
            String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
            assertTrue(name + " is not shown", v.isShown());
            // Clickable views need 8 × 8 px; any other view at least 1 × 1.
            int least = v.hasOnClickListeners() || v.isClickable() ? 8 : 1;
            assertTrue(name + " has no size: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() >= least && v.getHeight() >= least);
        }
    }

    /** The first view of the given class under root that is shown (and, for a list, has rows besides its header and footer bands), or null. */
    public static <T extends View> T shown(View root, Class<T> type) {
        // Header and footer rows count for a ListView only; other views count 0.
        int bands = root instanceof android.widget.ListView
                ? ((android.widget.ListView) root).getHeaderViewsCount() + ((android.widget.ListView) root).getFooterViewsCount() : 0;
        // An AdapterView with only header and footer rows counts as empty, and the search goes on
        // into its children. The search is depth-first: the first match in child order wins.
        if (type.isInstance(root) && root.isShown() && (!(root instanceof android.widget.AdapterView) || ((ViewGroup) root).getChildCount() > bands)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = shown(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with the given id under root (several hidden ones may share it), or null. */
    public static View shownById(View root, int id) {
        // Depth-first: the first shown view with the id wins over later ones.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownById(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the first shown list with rows under root (the screen's main list) and asserts it has a size. */
    public static android.widget.AbsListView awaitList(View root) throws InterruptedException {
        // await does not fail on timeout, so the list is looked up again and asserted.
        await(() -> shown(root, android.widget.AbsListView.class) != null);
        android.widget.AbsListView list = shown(root, android.widget.AbsListView.class);
        assertTrue("no list with rows is shown", list != null);
        assertShown(list);
        return list;
    }

    /** Lays the window out again (after data arrived) and, under native graphics, writes it to target/screens/NAME.png. */
    public static void draw(View root, String name) throws IOException {
        root = root.getRootView();
        // A root that was never laid out is drawn at 320 × 470.
        int w = root.getWidth() > 0 ? root.getWidth() : 320, h = root.getHeight() > 0 ? root.getHeight() : 470;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // Measure and layout run in every mode; only the bitmap needs native graphics.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first write.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Run with -Dscreens.dump=true to print the drawn view tree.
        if (Boolean.getBoolean("screens.dump")) {
            dump(root, 0);
        }
    }

    private static void dump(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append('@').append(view.getLeft()).append(',').append(view.getTop());
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        System.out.println(line);
        // Children of GONE views are skipped; INVISIBLE ones are still printed.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1);
        }
    }
}
