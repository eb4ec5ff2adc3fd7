package com.nd.hilauncherdev.drawer.classify;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawer's auto-sort into category folders (the name is the given code's): the items being
 * sorted, the result, the folders' sizes by title, and the dialog of the drawer menu's entry.
 */
public class ServiceState {

    /** The drawer items being sorted; after classify, the category folders first, then the rest. */
    static final List<SlidingController> classifyItems = new ArrayList<SlidingController>();

    static boolean classifyResult;

    /** App count of each category folder, by title. */
    public static final Map folderCounts = new HashMap();

    /**
     * Sorts the items into category folders by the rules of the drawer_classify_logic asset; the
     * folders (non-empty ones, in the classifier's order) replace their apps at the list's start,
     * and are saved with their apps and the list's order in AppTable.
     */
    static boolean classify(Context context, List items) {
        AppClassifier classifier = new AppClassifier();
        HashMap rules = ClassifyLogicDb.getInstance(context).loadClassifyMap(context);
        // On failure this returns before the counts or any folder rows are touched.
        if (!classifier.classify(context, rules, items)) {
            return false;
        }
        // Cleared only on a successful sort; a failed one keeps the previous counts.
        folderCounts.clear();
        List folders = new ArrayList();
        for (Object id : classifier.getSortOrder()) {
            CategoryGroup group = (CategoryGroup) classifier.getFolderMap().get(id);
            // Categories missing from the map or without apps get no folder.
            if (group == null || group.getItems().isEmpty()) {
                continue;
            }
            DrawerFolder folder = new DrawerFolder();
            folder.title = group.getName();
            for (Object o : group.getItems()) {
                ((SortableItem) o).item.position = folder.contents.size();
                folder.contents.add(((SortableItem) o).item);
            }
            // Folders are numbered 0, 1, 2 in the classifier's order.
            folder.position = folders.size();
            folders.add(folder);
            folderCounts.put(folder.title, folder.contents.size());
            // Inserts the row and sets folder.id; this must come before updateItemsOrder, which
            // writes rows by id.
            DrawerAppFinder.addFolder(context, folder);
        }
        // Every item's pos becomes its list index, e.g. two folders then apps: folders at 0 and 1,
        // first app at 2. The con column is not changed.
        items.addAll(0, folders);
        DrawerAppFinder.updateItemsOrder(context, items);
        return true;
    }

    /**
     * Sort again, undo the sort (all apps back out of the folders) or cancel.
     */
    static Dialog createClassifyDialog(Context context, DrawerMainView drawerView) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.drawer_menu_classify)
                .setMessage(R.string.drawer_classify_ask)
                .setPositiveButton(R.string.drawer_classify_again, new ReclassifyListener(drawerView))
                .setNeutralButton(R.string.drawer_classify_undo, new ProgressClassifyClickListener(drawerView, context))
                .setNegativeButton(R.string.common_button_cancel, new DismissClickListener())
                .create();
    }

    /**
     * Runs the sort in the background with the drawer's wait dialog up.
     */
    static void reclassify(DrawerMainView drawerView) {
        Context context = drawerView.getContext();
        // Made once and reused; not cancelable, so it can't be dismissed while the sort runs.
        if (drawerView.progressDialog == null) {
            drawerView.progressDialog = new android.app.ProgressDialog(context);
            drawerView.progressDialog.setCancelable(false);
        }
        drawerView.progressDialog.setMessage(context.getText(R.string.drawer_menu_classify_wait));
        drawerView.progressDialog.show();
        ExecutorUtils.executeSecondSingle(new ClassifyTask(context, drawerView));
    }

    /**
     * The drawer menu's "classify" entry.
     */
    public static void showClassify(DrawerMainView drawerView) {
        createClassifyDialog(drawerView.getContext(), drawerView).show();
    }
}
