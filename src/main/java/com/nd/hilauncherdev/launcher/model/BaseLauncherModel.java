package com.nd.hilauncherdev.launcher.model;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.load.LoadTask;
import com.nd.hilauncherdev.launcher.model.load.ModelCallbacks;
import com.nd.hilauncherdev.launcher.support.AppCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's model: keeps the favorites table and what the launcher shows in step. Loading
 * runs on a LoaderThread and binds on the main thread; package installs and removals that the
 * application forwards here are passed on to the launcher's callbacks.
 */
public class BaseLauncherModel extends BroadcastReceiver {

    static final String TAG = "BaseLauncherModel";

    /**
     * Guards the writes of callbacks and of the loader's preloadThread.
     */
    final Object lock = new Object();

    /**
     * Bound to the main looper, so posted work runs on the main thread whatever thread posts it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    final Context appContext;

    final AppCache appCache;

    ModelCallbacks callbacks;

    /**
     * Items of the favorites table as last loaded.
     */
    public final WorkspaceItems workspace;

    boolean dockbarLoaded;

    final LauncherLoader loader;

    private WeakReference<BaseLauncher> launcherRef;

    public BaseLauncherModel(Context context, AppCache appCache) {
        // The application context is kept, so the model holds no activity.
        this.appContext = context.getApplicationContext();
        this.appCache = appCache;
        this.workspace = new WorkspaceItems(LauncherUris.getFavoritesUri());
        this.loader = new LauncherLoader(this);
    }

    public void initialize(ModelCallbacks callbacks) {
        synchronized (lock) {
            this.callbacks = callbacks;
        }
    }

    public void setLauncher(BaseLauncher launcher) {
        // Weak, so the model does not keep the launcher activity alive. getLauncher returns null
        // once the launcher is collected.
        launcherRef = new WeakReference<BaseLauncher>(launcher);
    }

    public BaseLauncher getLauncher() {
        return launcherRef == null ? null : launcherRef.get();
    }

    public AppCache getAppCache() {
        return appCache;
    }

    public Handler getHandler() {
        return handler;
    }

    public ModelCallbacks getCallbacks() {
        return callbacks;
    }

    /**
     * Loads the favorites (unless bindOnly and they are loaded already) and binds them.
     */
    public void startLoader(Context context, boolean launching, boolean skipFinish, boolean bindOnly) {
        loader.startLoader(context, launching, skipFinish, bindOnly);
    }

    public void stopLoader() {
        loader.stopLoader();
    }

    /**
     * The favorites changed behind the model's back: they are read again, and bound again when a
     * launcher is attached.
     */
    public void reload(Context context, boolean launching, boolean skipFinish, boolean bindOnly) {
        // Marked unloaded first, so even without an attached launcher the next load reads the
        // table again instead of reusing old items.
        workspace.setLoaded(false);
        // Nothing is started until both a launcher and callbacks are present.
        if (getLauncher() != null && callbacks != null) {
            startLoader(context, launching, skipFinish, bindOnly);
        }
    }

    /**
     * Reads the favorites on the calling thread, ahead of the launcher's first bind.
     */
    public void preload(Context context) {
        // Runs on the caller's thread, which blocks until the whole table is read.
        LoadTask task = new LoadTask(this, workspace.getDataSource(), null, context);
        task.loadWorkspace(workspace);
    }

    /**
     * The next load waits for this preload to end.
     */
    public void setPreloadThread(Thread thread) {
        synchronized (lock) {
            loader.preloadThread = thread;
        }
    }

    public void dumpState() {
        Log.d(TAG, "workspace loaded=" + workspace.isWorkspaceLoaded() + " items=" + workspace.getItems().size());
        loader.dumpState();
    }

    /**
     * The loaded workspace items (container -100) on the given page.
     */
    public ArrayList getScreenItems(BaseLauncher launcher, int screen) {
        ArrayList result = new ArrayList();
        for (ItemInfo info : workspace.getItems()) {
            // -100 is the desktop, so dock and folder items are left out.
            if (info.container == -100L && info.screen == screen) {
                result.add(info);
            }
        }
        return result;
    }

    public boolean isWorkspaceLoaded() {
        return workspace.isWorkspaceLoaded();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        // A package: URI, whose scheme-specific part is the package name. Broadcasts without one
        // are ignored.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        // Read once, so a concurrent initialize cannot change the callbacks partway through.
        ModelCallbacks cb = callbacks;
        if (cb == null) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // During an update the removal comes with replacing set. The items stay, and the
            // update's later broadcasts take the else branch below.
            if (!replacing) {
                // The model drops the items here. The launcher hears of it only when the posted
                // runnable runs on the main thread.
                List removed = workspace.removeItemsOfPackage(packageName);
                handler.post(new RemoveItemsRunnable(this, cb, removed, packageName));
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
            List added = LoadTask.queryLauncherActivities(context, packageName);
            handler.post(new AddItemsRunnable(this, cb, added, packageName));
        } else {
            // Every other action, including an update's ADDED with replacing set, ends here.
            handler.post(new AddPackageRunnable(this, cb, packageName));
        }
    }

    // ---------------------------------------------------------------- favorites table

    public static void addItemToDatabase(Context context, ItemInfo item, boolean notify) {
        ContentValues values = new ContentValues();
        item.putValues(values);
        // Without notify, the insert goes to the URI that leaves observers unnotified, as batch
        // inserts need.
        Uri uri = context.getContentResolver().insert(
                notify ? LauncherUris.getFavoritesUri() : LauncherUris.getFavoritesUriWithoutNotify(), values);
        // A failed insert returns null and leaves the item's id unchanged, NO_ID for a new item.
        if (uri != null) {
            item.id = ContentUris.parseId(uri);
        }
    }

    public static void addItemsToDatabase(Context context, List items) {
        for (Object item : items) {
            // Each row is inserted without notify.
            addItemToDatabase(context, (ItemInfo) item, false);
        }
    }

    /**
     * Puts the item into the folder with the given id, at the folder's end, and saves it (one not
     * saved yet, id or container -1, as a new row).
     */
    public static void addItemToFolder(Context context, ItemInfo item, long folderId) {
        // Tested before container is overwritten on the next line. Otherwise an unsaved item would
        // look saved.
        boolean unsaved = item.id == -1 || item.container == -1L;
        item.container = folderId;
        if (unsaved) {
            addItemToDatabase(context, item, false);
        } else {
            updateItemInDatabase(context, item);
        }
    }

    public static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.putValues(values);
        // Writes every column that putValues gives, not only the changed ones, without notify.
        context.getContentResolver().update(LauncherUris.getFavoriteItemUri(item.id, false), values, null, null);
    }

    public static void updateItemsInDatabase(Context context, List items) {
        for (Object item : items) {
            updateItemInDatabase(context, (ItemInfo) item);
        }
    }

    /**
     * Saves a changed size or position of the item.
     */
    public static void modifyItemInDatabase(Context context, ItemInfo item) {
        updateItemInDatabase(context, item);
    }

    /**
     * Moves the item into another container, keeping its screen and cell. An item not saved yet
     * (container -1, a drop from the drawer) is added as a new row.
     */
    public static void moveItemInDatabase(Context context, ItemInfo item, long container) {
        // An item with container -1 has no row yet, so it is inserted instead of updated.
        if (item.container == -1L) {
            item.container = container;
            addItemToDatabase(context, item, false);
            return;
        }
        item.container = container;
        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", item.screen);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        // Only container, screen and cells change. Spans and the other columns keep their stored
        // values.
        context.getContentResolver().update(LauncherUris.getFavoriteItemUri(item.id, false), values, null, null);
    }

    public static void updateItemIntent(Context context, long id, String intentUri) {
        ContentValues values = new ContentValues();
        values.put("intent", intentUri);
        context.getContentResolver().update(LauncherUris.getFavoriteItemUri(id, false), values, null, null);
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        context.getContentResolver().delete(LauncherUris.getFavoriteItemUri(item.id, false), null, null);
    }

    /**
     * The shortcuts saved in the folder with the given id, in their order.
     */
    public static List<ShortcutInfo> loadFolderContents(Context context, long folderId) {
        List<ShortcutInfo> result = new ArrayList<ShortcutInfo>();
        ContentResolver cr = context.getContentResolver();
        // Within a folder the screen column holds each item's place, so ordering by it gives
        // display order.
        Cursor c = cr.query(LauncherUris.getFavoritesUri(), null, "container=?",
                new String[]{String.valueOf(folderId)}, "screen ASC");
        if (c == null) {
            return result;
        }
        try {
            while (c.moveToNext()) {
                ItemInfo info = LoadTask.createItem(context, c, null);
                // Rows that do not become a ShortcutInfo are skipped.
                if (info instanceof ShortcutInfo) {
                    result.add((ShortcutInfo) info);
                }
            }
        } catch (java.net.URISyntaxException e) {
            // A bad intent ends the reading. The items read so far are returned, and the later
            // rows are dropped.
            Log.w(TAG, "bad intent in folder " + folderId, e);
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Deletes the folder and everything saved in it.
     */
    public static void deleteFolderFromDatabase(Context context, FolderInfo info) {
        deleteItemFromDatabase(context, info);
        // The contents are found by container = folder id, which the folder's row deletion leaves
        // in place. Both deletes go without notify.
        deleteFolderContents(context, info);
    }

    public static void deleteFolderContents(Context context, FolderInfo info) {
        context.getContentResolver().delete(LauncherUris.getFavoritesUriWithoutNotify(), "container=?",
                new String[]{String.valueOf(info.id)});
    }
}
