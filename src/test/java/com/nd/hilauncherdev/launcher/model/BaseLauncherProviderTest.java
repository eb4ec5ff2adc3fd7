package com.nd.hilauncherdev.launcher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import static org.robolectric.Shadows.shadowOf;

/**
 * The favorites table behind the home screen, reached through the provider's URIs
 * (content://com.nd.android.launcher2.settings/com.nd.hilauncherdev/favorites...).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLauncherProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registers the provider under its authority so the resolver routes favorites URIs to it.
        Robolectric.setupContentProvider(BaseLauncherProvider.class, LauncherUris.authority);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * A complete 1 by 1 favorites row. The intent is in Intent.toUri form, as the launcher reads
     * it back with Intent.parseUri.
     */
    private static ContentValues shortcut(String title, int screen, int x, int y) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("intent", "#Intent;action=android.intent.action.MAIN;end");
        values.put("container", -100);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 0);
        return values;
    }

    @Test
    public void insertedItemIsReadBackByItsUri() {
        Uri item = resolver.insert(LauncherUris.getFavoritesUri(), shortcut("Camera", 1, 2, 3));
        assertNotNull(item);
        // The id is the trailing path segment of the returned item URI.
        long id = ContentUris.parseId(item);

        Cursor c = resolver.query(LauncherUris.getFavoriteItemUri(id, false), null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Camera", c.getString(c.getColumnIndexOrThrow("title")));
        assertEquals(2, c.getInt(c.getColumnIndexOrThrow("cellX")));
        // Inserting without an appWidgetId leaves -1 in the row.
        assertEquals(-1, c.getInt(c.getColumnIndexOrThrow("appWidgetId")));
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void itemUriUpdatesAndDeletesOnlyThatItem() {
        long a = ContentUris.parseId(resolver.insert(LauncherUris.getFavoritesUri(), shortcut("A", 0, 0, 0)));
        long b = ContentUris.parseId(resolver.insert(LauncherUris.getFavoritesUri(), shortcut("B", 0, 1, 0)));

        ContentValues move = new ContentValues();
        move.put("screen", 4);
        // Each count is 1: an item URI touches only its own row, so b is still in place when a
        // moves.
        assertEquals(1, resolver.update(LauncherUris.getFavoriteItemUri(a, false), move, null, null));
        assertEquals(1, resolver.delete(LauncherUris.getFavoriteItemUri(b, false), null, null));

        // Only a was moved to screen 4. With b deleted, the table holds one row in all.
        Cursor c = resolver.query(LauncherUris.getFavoritesUri(), null, "screen=?", new String[]{"4"}, null);
        assertEquals(1, c.getCount());
        c.close();
        c = resolver.query(LauncherUris.getFavoritesUri(), null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void itemUriTakesNoWhereClause() {
        long id = ContentUris.parseId(resolver.insert(LauncherUris.getFavoritesUri(), shortcut("A", 0, 0, 0)));
        try {
            // An item URI already selects its row, so a where clause with it throws
            // UnsupportedOperationException.
            resolver.delete(LauncherUris.getFavoriteItemUri(id, false), "screen=0", null);
            fail("a where clause on an item uri is refused");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void unknownPathIsRefused() {
        try {
            // The provider's URIs carry an app segment after the authority. Without it the path
            // matches nothing and IllegalArgumentException is thrown.
            resolver.query(Uri.parse("content://" + LauncherUris.authority + "/favorites"), null, null, null, null);
            fail("a path without the app segment is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void observersAreToldUnlessNotifyIsFalse() {
        final boolean[] changed = {false};
        // notifyForDescendants is true, so item URIs under favorites count too.
        resolver.registerContentObserver(LauncherUris.getFavoritesUri(), true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        ShadowContentResolver shadow = shadowOf(resolver);

        // The quiet insert must come first. Notified URIs accumulate on the shadow, so once the
        // loud insert has notified, the list never reads empty again.
        resolver.insert(LauncherUris.getFavoritesUriWithoutNotify(), shortcut("Quiet", 0, 0, 0));
        assertFalse(hasNotification(shadow));

        resolver.insert(LauncherUris.getFavoritesUri(), shortcut("Loud", 0, 1, 0));
        assertTrue(hasNotification(shadow));
    }

    /**
     * True once any URI has been notified on this resolver since the test began.
     */
    private static boolean hasNotification(ShadowContentResolver shadow) {
        return !shadow.getNotifiedUris().isEmpty();
    }
}
