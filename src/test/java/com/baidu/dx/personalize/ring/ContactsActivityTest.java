package com.baidu.dx.personalize.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.baidu.dx.personalize.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Picking contacts for a ring: the checked contact, and only it, gets the ring as its own ringtone. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /** The phone's contacts: three people, the custom ringtone kept per id. */
    public static class Contacts extends ContentProvider {
        static final Map<String, String> ringtones = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {1, "Ann"});
            cursor.addRow(new Object[] {2, "Ben"});
            cursor.addRow(new Object[] {3, "Cy"});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            assertEquals(ContactsContract.Contacts._ID + " in (" + String.join(",", java.util.Collections.nCopies(args.length, "?")) + ")", selection);
            for (String id : args) {
                ringtones.put(id, values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
            }
            return args.length;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Opens the contact chooser for the ring at the path, over the stand-in contacts and no set rings. */
    private static ContactsActivity openForRing(String path) {
        Contacts.ringtones.clear();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class)
                .putExtra("path", path);
        return Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
    }

    @Test
    public void theCheckedContactGetsTheRing() {
        ContactsActivity activity = openForRing("/sdcard/ring/Piano_205");
        ListView list = (ListView) activity.findViewById(R.id.contactsList);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());

        // Ben checked, Cy checked and unchecked again
        list.performItemClick(list.getChildAt(1), 1, 1);
        list.performItemClick(list.getChildAt(2), 2, 2);
        list.performItemClick(list.getChildAt(2), 2, 2);
        activity.findViewById(R.id.btnOk).performClick();

        assertEquals("/sdcard/ring/Piano_205", Contacts.ringtones.get("2"));
        assertNull(Contacts.ringtones.get("3"));
        assertEquals(1, Contacts.ringtones.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okWithNoContactCheckedClosesTheScreenAndSetsNoRing() {
        ContactsActivity activity = openForRing("/sdcard/ring/Piano_205");

        activity.findViewById(R.id.btnOk).performClick();

        assertTrue(Contacts.ringtones.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
