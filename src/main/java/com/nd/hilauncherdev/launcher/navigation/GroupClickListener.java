/*
 * Flips a result group's expanded flag when its header is tapped and swaps the header's right-hand
 * icon to match the new state.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.NavigationGroup;
import com.wallpaper.locker.app.R;

/**
 * Listener for group expand/collapse clicks.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SearchLocalExTab tab;

    GroupClickListener(SearchLocalExTab tab) {
        this.tab = tab;
    }

    @Override
    public boolean onGroupClick(ExpandableListView list, View header, int groupPos, long id) {
        NavigationGroup group = (NavigationGroup) list.getExpandableListAdapter().getGroup(groupPos);
        group.expanded = !group.expanded;
        ImageView icon = (ImageView) header.findViewById(R.id.rightIcon);
        icon.setImageResource(group.expanded ? R.drawable.navigation_search_icon_collapse : R.drawable.navigation_search_icon_expanded);
        // Returning false lets the list do its own expand or collapse, so the flag and icon only
        // follow that default behavior.
        return false;
    }
}
