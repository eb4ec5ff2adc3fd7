/*
 * Fills the shared RingtoneUtils.contactRingtones map with each contact's custom ringtone file
 * path, keyed by contact id, and is started on a background thread by
 * RingtoneUtils.loadContactRingtones. It clears the map, then walks every contact that has a
 * non-empty custom ringtone URI. Each URI is resolved through the content resolver to a _data path
 * with spaces removed, and that path is stored. hasContactRingtone later compares song paths
 * against these space-stripped values.
 */
package com.baidu.dx.personalize.ring.ringtone;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 查手机中联系人铃声
 * 
 */
class ContactRingtoneLoader implements Runnable {

    private final Context context;

    ContactRingtoneLoader(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Old entries are dropped first so that contacts whose custom ringtone was removed do
            // not stay in the map.
            if (RingtoneUtils.contactRingtones != null && RingtoneUtils.contactRingtones.size() > 0) {
                RingtoneUtils.contactRingtones.clear();
            }
            Cursor contactsCursor = context
                    .getContentResolver()
                    .query(ContactsContract.Contacts.CONTENT_URI,
                            new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                                    ContactsContract.Contacts.CUSTOM_RINGTONE }, null, null, null);
            if (contactsCursor == null) {
                return;
            }
            while (contactsCursor.moveToNext()) {
                String contactRingtone = "";
                // Columns 0 and 2 follow the projection order, so they hold _ID and
                // CUSTOM_RINGTONE.
                String contactId = contactsCursor.getString(0);
                String ringUri = contactsCursor.getString(2);
                if (ringUri != null && !ringUri.equals("")) {
                    Uri uri = Uri.parse(ringUri);
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // If the ringtone row has no _data column, getColumnIndexOrThrow
                            // throws. The catch then treats column 2 of that row as a further URI
                            // and reads _data from it, going one level deep only.
                            try {
                                contactRingtone = cursor.getString(cursor.getColumnIndexOrThrow("_data")).replace(" ",
                                        "");

                            } catch (Exception e) {
                                try {
                                    String s = cursor.getString(2);
                                    Cursor cursor3 = s == null ? null : context.getContentResolver().query(
                                            Uri.parse(s), null, null, null, null);
                                    if (cursor3 != null) {
                                        try {
                                            while (cursor3.moveToNext()) {
                                                contactRingtone = cursor3.getString(
                                                        cursor3.getColumnIndexOrThrow("_data")).replace(" ", "");
                                            }
                                        } finally {
                                            cursor3.close();
                                        }
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }

                            // This runs for each row of the ringtone cursor, so the last row's
                            // path wins. If neither lookup found a path, the contact is stored
                            // with an empty string.
                            RingtoneUtils.contactRingtones.put(contactId, contactRingtone);
                        }
                        cursor.close();
                    }
                }
            }
            contactsCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
