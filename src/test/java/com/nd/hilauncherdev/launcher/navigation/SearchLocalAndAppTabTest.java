package com.nd.hilauncherdev.launcher.navigation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.provider.Telephony;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.view.searchbox.model.NavigationGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.framework.ScreenPictures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.DrawerRoutes;

/**
 * The search screen's local and app tabs, over the drawer's app table as the launcher's first load
 * fills it: the local tab finds an installed app by name, the app tab finds an online app.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchLocalAndAppTabTest {

    private SearchActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        DrawerRoutes.install();
        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(maps).nonLocalizedLabel = "Maps";
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(maps, launcherFilter);
        ComponentName notepad = new ComponentName("org.example.notepad", "org.example.notepad.Main");
        pm.addActivityIfNotPresent(notepad).nonLocalizedLabel = "Notepad++";
        pm.addIntentFilterForActivity(notepad, launcherFilter);
        // As the launcher's model load does on its first start: the drawer's apps go into AppTable.
        AppDataFactory.getInstance().loadApps(app);

        ScreenPictures.bindDownloadService();
        // Started as the navigation page's search box starts it.
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
    }

    /** The tab strip scrolls the pager; the pager reports the page when its scroll ends. */
    private void showTab(int page) {
        activity.searchPager.scrollToPage(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.searchPager.computeScroll();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void localTabFindsAnInstalledAppByName() throws Exception {
        showTab(0);
        activity.inputEdit.setText("map");
        waitFor(() -> localTitles().contains("Maps"));
        assertTrue(localTitles().toString(), localTitles().contains("Maps"));
    }

    /** A name with a plus sign is typed as it is: the plus signs are plain letters of the search. */
    @Test
    public void localTabFindsAnAppWhoseNameHasPlusSigns() throws Exception {
        showTab(0);
        activity.inputEdit.setText("notepad++");
        waitFor(() -> localTitles().contains("Notepad++"));
        assertTrue(localTitles().toString(), localTitles().contains("Notepad++"));
    }

    @Test
    public void appTabFindsAnOnlineApp() throws Exception {
        showTab(2);
        activity.inputEdit.setText("photo");
        waitFor(() -> appTitles().contains("Photo Editor"));
        assertTrue(appTitles().toString(), appTitles().contains("Photo Editor"));
    }

    /**
     * The local tab also searches the phone's contacts, messages (titled with the sender's contact
     * name) and media files, through the phone's providers. (Settings: NavigationPageJobsTest.)
     */
    @Test
    public void localTabFindsContactsMessagesAndMedia() throws Exception {
        Robolectric.buildContentProvider(PhoneRows.class).create(ContactsContract.AUTHORITY).get().add(Phone.CONTENT_URI,
                Phone._ID, 1, Phone.CONTACT_ID, 7, Phone.NUMBER, "5550100", Phone.DISPLAY_NAME, "Anna Lee", Phone.PHOTO_ID, null);
        Robolectric.buildContentProvider(PhoneRows.class).create("sms").get().add(Telephony.Sms.CONTENT_URI,
                "_id", 3, "thread_id", 9, "address", "5550100", "date", 1, "body", "Anna called back");
        Robolectric.buildContentProvider(PhoneRows.class).create(MediaStore.AUTHORITY).get().add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "_id", 5, "_display_name", "anna_beach.jpg", "_size", 2048, "_data", "/sdcard/DCIM/anna_beach.jpg", "bucket_id", 1, "bucket_display_name", "DCIM");

        showTab(0);
        activity.inputEdit.setText("anna");
        waitFor(() -> localTitles().contains("anna_beach.jpg"));

        List<String> titles = localTitles();
        assertTrue(titles.toString(), titles.contains("Anna Lee"));
        assertTrue(titles.toString(), titles.contains("Anna Lee(5550100)"));
        assertTrue(titles.toString(), titles.contains("anna_beach.jpg"));
    }

    /** The phone's contacts, messages and media as their providers answer: the rows holding the query's first argument. */
    public static class PhoneRows extends ContentProvider {
        private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();

        void add(Uri uri, Object... columnsAndValues) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
            }
            tables.computeIfAbsent(uri.toString(), k -> new ArrayList<Map<String, Object>>()).add(row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String want = args == null ? "" : args[0].replace("%", "").toLowerCase();
            List<Map<String, Object>> rows = tables.getOrDefault(uri.toString(), new ArrayList<Map<String, Object>>());
            String[] columns = projection != null ? projection
                    : rows.isEmpty() ? new String[]{"_id"} : rows.get(0).keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> row : rows) {
                if (row.values().toString().toLowerCase().contains(want)) {
                    Object[] values = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        values[i] = row.get(columns[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private List<String> localTitles() {
        List<String> titles = new ArrayList<String>();
        GroupedSearchAdapter adapter = activity.localTab.localAdapter;
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            for (Object item : ((NavigationGroup) adapter.getGroup(i)).items) {
                titles.add(String.valueOf(((SearchItem) item).title));
            }
        }
        return titles;
    }

    private List<String> appTitles() {
        List<String> titles = new ArrayList<String>();
        SearchResultAdapter2 adapter = activity.appTab.resultAdapter;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(String.valueOf(((SearchItem) adapter.getItem(i)).title));
        }
        return titles;
    }
}
