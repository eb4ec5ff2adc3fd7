package com.baidu.dx.personalize.ring.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The local ring tab's "other rings": audio files from the media store that still exist on disk. */
@RunWith(RobolectricTestRunner.class)
public class OtherRingActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String existing;
    static int bellDuration = 3000;

    /** The media store's audio table: one file on disk and one that was deleted. */
    public static class Audio extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection != null ? projection
                    : new String[]{"_id", "title", "duration", "artist", "_size", "_data"});
            c.addRow(new Object[]{1, "Bell", bellDuration, "Me", 2048, existing});
            c.addRow(new Object[]{2, "Gone", 3000, "Me", 2048, existing + ".deleted"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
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
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ListView open() throws Exception {
        File bell = tmp.newFile("bell.mp3");
        existing = bell.getPath();
        Robolectric.setupContentProvider(Audio.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();

        // as the local ring tab's "other rings" row sends it
        Intent intent = new Intent(app, OtherRingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OtherRingActivity activity = Robolectric.buildActivity(OtherRingActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ring_list);
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void listsTheAudioFilesThatExist() throws Exception {
        ListView list = open();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bell", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    /** A ring of 65 seconds shows as one minute and five seconds. */
    @Test
    public void aRowShowsTheRingsLengthInMinutesAndSeconds() throws Exception {
        bellDuration = 65000;
        try {
            ListView list = open();
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("01:05", ((TextView) row.findViewById(R.id.downloadcount)).getText().toString());
        } finally {
            bellDuration = 3000;
        }
    }

    /** A row's call-ringtone button makes that file the phone's ringtone. */
    @Test
    public void theCallButtonMakesTheFileThePhonesRingtone() throws Exception {
        ListView list = open();
        View row = list.getAdapter().getView(0, null, list);

        row.findViewById(R.id.detail_phone_img).performClick();

        assertEquals("content://media/external/audio/media/1",
                Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE));
    }
}
