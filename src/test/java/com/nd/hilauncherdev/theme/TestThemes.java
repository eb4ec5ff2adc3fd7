package com.nd.hilauncherdev.theme;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds .apt theme packages for tests: panda_theme.xml plus res/drawable images. */
public final class TestThemes {

    /**
     * Static helpers only; no instances.
     */
    private TestThemes() {
    }

    /** An .apt with the given id and name, a wallpaper and one icon named iconName. */
    public static File buildApt(File dir, String id, String name, String iconName) throws Exception {
        // The file is named after the id, so building the same id twice in one folder overwrites
        // the first package.
        File apt = new File(dir, id + ".apt");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apt));
        try {
            // The id and name are spliced into the XML unescaped, so they must not contain
            // characters like < or &. The key_show_dock_text value of 0 is what the theme tests
            // check for.
            put(zip, "panda_theme.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<theme><id>" + id + "</id><name>" + name
                    + "</name><version>2.0</version><key_show_dock_text>0</key_show_dock_text></theme>").getBytes("UTF-8"));
            // The tests look up this image as "wallpaper" despite its .b ending, and they expect
            // the color 0xff3366cc.
            put(zip, "res/drawable/wallpaper.b", png(0xff3366cc));
            // iconName is given without an extension; .png is added here.
            put(zip, "res/drawable/" + iconName + ".png", png(0xffcc3333));
        } finally {
            // Closing the stream writes the zip's central directory. Without it the .apt cannot be
            // read back.
            zip.close();
        }
        return apt;
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    static byte[] png(int color) {
        // A 4x4 image in one solid color, so the pixel at (0,0) is the color passed in.
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the color reads back exactly. The quality of 100 has no effect for
        // PNG.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
