package com.nd.hilauncherdev.launcher.edit;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

/**
 * Lists the apps' shortcut makers (ACTION_CREATE_SHORTCUT) by label; the chosen one is handed back
 * as the intent the launcher starts to create the shortcut.
 */
public class PickShortcutActivity extends ListActivity {
    private List items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every activity that answers ACTION_CREATE_SHORTCUT. Flags 0 means no MATCH_DEFAULT_ONLY
        // filter, so makers without the default category are listed too.
        items = getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
        // Sorted in place before the adapter is made, so a list position is also the index into
        // items.
        Collections.sort(items, new ShortcutLabelComparator(this, getPackageManager()));
        setListAdapter(new ShortcutAdapter(this, this, items));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // position indexes the sorted items list that the adapter shows.
        ResolveInfo info = (ResolveInfo) items.get(position);
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        // The explicit component makes the launcher start exactly the chosen maker. Its label goes
        // along as the shortcut's name.
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, info.activityInfo.loadLabel(getPackageManager()).toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
