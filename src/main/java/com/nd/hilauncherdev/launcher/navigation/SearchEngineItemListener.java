/*
 * Applies a search engine picked from the engine list, using the list position directly as the
 * engine index. It always closes the popup. When the position differs from the activity's current
 * engine, it stores the position, updates the logo and input hint, persists the choice in
 * LauncherPrefs, and broadcasts ACTION_SEARCH_ENGINE_CHANGED.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;

class SearchEngineItemListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchEngineItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.enginePopup != null && activity.enginePopup.isShowing())
            activity.enginePopup.dismiss();
        if (activity.searchEngine != position) {
            activity.searchEngine = position;
            AppLinkOpener.applyEngineHint(activity.searchEngine, activity.logoView, activity.inputEdit);
            // The saved preference is read before it is overwritten, so the broadcast can tell
            // whether the stored engine really changed; it can differ from activity.searchEngine.
            int preSearchEngine = LauncherPrefs.getInstance().getWidgetSearchEngine();
            LauncherPrefs.getInstance().setWidgetSearchEngine(activity.searchEngine);
            // 发送搜索引擎变化广播
            Intent sengine = new Intent(HiBroadcastReceiver.ACTION_SEARCH_ENGINE_CHANGED);
            // For example, saved 0 and picked 1 sends CHANGE true with NEW 1. If the preference
            // already held the pick, CHANGE is false with the same NEW.
            if (preSearchEngine != activity.searchEngine) {
                sengine.putExtra("SEARCH_ENGINE_CHANGE", true);
                sengine.putExtra("SEARCH_ENGINE_NEW", activity.searchEngine);
            } else {
                sengine.putExtra("SEARCH_ENGINE_CHANGE", false);
                sengine.putExtra("SEARCH_ENGINE_NEW", activity.searchEngine);
            }
            activity.context.sendBroadcast(sengine);
            // Focus moves to the web tab's input only when isBaiduSearch is true.
            if (AppContextHolder.isBaiduSearch()) {
                //设置焦点
                activity.webTab.searchInput.requestFocus();
            }
        }
    }
}
