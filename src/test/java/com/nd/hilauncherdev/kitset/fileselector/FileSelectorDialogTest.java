package com.nd.hilauncherdev.kitset.fileselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.dx.personalize.theme.localtheme.LocalThemeManagerActivity;
import com.nd.hilauncherdev.framework.view.ConfirmDialog;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The local theme screen's "add theme" menu opens the file selector; picking an .apt file starts its import. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectorDialogTest {

    /**
     * A folder is listed after the click, so this polls up to 100 times, 50 ms apart, matching on
     * display name. It throws AssertionError if the name never appears.
     */
    private static int position(ListView list, String name) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                if (name.equals(((FileItem) list.getAdapter().getItem(p)).getDisplayName())) {
                    return p;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void browsingIntoAFolderAndPickingAThemeFileHandsItToTheScreen() throws Exception {
        File themes = new File(Environment.getExternalStorageDirectory(), "themes");
        // mkdirs returns false if the folder already exists, so the test needs a fresh external
        // storage.
        assertTrue(themes.mkdirs());
        assertTrue(new File(themes, "blue.apt").createNewFile());
        assertTrue(new File(themes, "notes.txt").createNewFile());
        LocalThemeManagerActivity screen = Robolectric.buildActivity(LocalThemeManagerActivity.class).setup().get();

        shadowOf(screen).clickMenuItem(1);
        FileSelectorDialog selector = null; // the screen may also ask to import theme folders found on the card
        // Keeps the last shown FileSelectorDialog and ignores any other dialogs. If there is none,
        // selector stays null and the next line throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            selector = shown instanceof FileSelectorDialog ? (FileSelectorDialog) shown : selector;
        }
        assertTrue(selector.isShowing());
        ListView list = (ListView) selector.findViewById(R.id.fileBrowser);
        // A folder row is clicked with a null view, and that is enough to browse into it.
        list.performItemClick(null, position(list, "themes"), 0);
        int apt = position(list, "blue.apt");
        // Only .apt files may be offered, so notes.txt must be filtered out.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            assertFalse(((FileItem) list.getAdapter().getItem(p)).getDisplayName().endsWith(".txt"));
        }
        // The file row is clicked with the adapter's view for that position.
        list.performItemClick(list.getAdapter().getView(apt, null, list), apt, 0);

        assertFalse(selector.isShowing());
        // the screen starts importing the picked file behind its progress dialog
        boolean importing = false;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            importing |= shown instanceof ConfirmDialog;
        }
        // The message lists every shown dialog, so a failure shows what opened instead.
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), importing);
    }
}
