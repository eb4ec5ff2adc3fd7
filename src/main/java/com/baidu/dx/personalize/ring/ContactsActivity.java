/*
 * Lets the user tick contacts and gives each ticked contact the ringtone passed in the launching
 * intent's "path" extra. onCreate loads every contact into a multiple-choice list. onItemClick
 * keeps selectedIds in step with the ticked rows by looking up each row's contact _ID in
 * contactIds. The OK button calls applyRingtone, which writes CUSTOM_RINGTONE for those ids in one
 * update and finishes; Cancel simply finishes.
 */
package com.baidu.dx.personalize.ring;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView contactListView = null;
    /**
     * Contact _ID values stored as decimal strings, in the form the update's selection arguments
     * need.
     */
    private List selectedIds = new ArrayList();
    /**
     * Maps "displayName_rowPosition" to the contact _ID; the position suffix keeps two contacts
     * with the same name apart.
     */
    private Map contactIds = new HashMap();
    private String[] contactNames = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ring_myphone_ring_contacts);
        // Must come after setContentView, because loadContacts finds the list view in that layout.
        loadContacts();

        Button okBtn = (Button) findViewById(R.id.btnOk);
        okBtn.setOnClickListener(new ActivityOkClickListener(this));
        Button cancelBtn = (Button) findViewById(R.id.btnCancel);
        cancelBtn.setOnClickListener(new ActivityCancelClickListener(this));
    }

    private void loadContacts() {
        contactListView = (ListView) findViewById(R.id.contactsList);

        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        // The names array is sized from the row count, so list row i is cursor row i.
        contactNames = new String[cursor.getCount()];

        for (int cursorPosition = 0; cursorPosition < cursor.getCount(); cursorPosition++) {
            // The cursor starts before the first row, so each moveToNext steps exactly one row
            // ahead of the index used below.
            cursor.moveToNext();
            contactNames[cursorPosition] = cursor.getString(1);
            // Column 1 is DISPLAY_NAME and column 0 is _ID, as ordered in the projection; for
            // example, a contact "Ann" on the third row is stored under "Ann_2".
            contactIds.put(cursor.getString(1) + "_" + cursorPosition, cursor.getInt(0));
        }
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_multiple_choice, contactNames);
        contactListView.setAdapter(adapter);
        contactListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The activity is the click listener, so onItemClick sees each check toggle.
        contactListView.setOnItemClickListener(ContactsActivity.this);
    }

    final void applyRingtone() {
        // With nothing ticked, the screen closes without running an update.
        if (selectedIds.isEmpty()) {
            finish();
            return;
        }
        String path = getIntent().getStringExtra("path");

        ContentValues newRingtone = new ContentValues();
        newRingtone.put(ContactsContract.Contacts.CUSTOM_RINGTONE, path);

        StringBuilder where = new StringBuilder();
        where.append(ContactsContract.Contacts._ID + " in (");
        // One placeholder is added per selected id; three ids give "_id in (?,?,?," before the
        // closing step below.
        for (int i = 0; i < selectedIds.size(); i++) {
            where.append("?,");
        }
        where.replace(where.length() - 1, where.length(), ")");

        // At least one id is selected here, so the trailing "," becomes ")".
        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, newRingtone,
                where.toString(), (String[]) selectedIds.toArray(new String[0]));
        Toast.makeText(this, "联系人铃声设置成功！！", Toast.LENGTH_LONG).show();
        finish();
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CheckedTextView v = (CheckedTextView) view;
        // ArrayAdapter returns the row position as its item id, so this rebuilds the same
        // "name_position" key that loadContacts stored.
        String key = this.contactListView.getAdapter().getItem(position) + "_" + id;
        // The list has already toggled the row's check state when this runs.
        if (this.contactListView.isItemChecked(position)) {
            // contactIds holds Integer values, and the empty-string concatenation turns each one
            // into the String form used in the selection arguments.
            selectedIds.add("" + this.contactIds.get(key));
        } else {
            // List.remove(Object) matches by equals, so the first equal id string is dropped.
            selectedIds.remove("" + this.contactIds.get(key));
        }
    }

}
