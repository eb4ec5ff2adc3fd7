package com.nd.hilauncherdev.kitset.resolver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Grid adapter for the chooser; it keeps its inputs so that refresh can rebuild the rows.
 */
final class ResolverGridAdapter16 extends BaseAdapter {
    final ResolverActivity16 owner;
    private final Intent baseIntent;
    private final Intent[] extraIntents;
    private final List queryList;
    private final LayoutInflater inflater;
    private List items;
    private List visibleItems;
    private int homeIndex = 0;

    public ResolverGridAdapter16(ResolverActivity16 activity, Context context, Intent intent, Intent[] initialIntents, List<ResolveInfo> results, int selectedIndex) {
        this.owner = activity;
        this.baseIntent = new Intent(intent);
        this.baseIntent.setComponent(null);
        this.extraIntents = initialIntents;
        this.queryList = results;
        // The initial selection is written straight onto the owner.
        activity.selectedIndex = selectedIndex;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        rebuildList();
    }

    public int getHomeIndex() {
        return homeIndex;
    }

    /**
     * Rebuilds rows, closes the owner when none remain, and asks it to recompute columns only when
     * the row count changed.
     */
    public void refresh() {
        int i = getCount();
        rebuildList();
        notifyDataSetChanged();
        if (items.size() <= 0)
            owner.finish();
        if (getCount() != i)
            owner.updateColumns();
    }

    private void rebuildList() {
        // A supplied list is reused on every rebuild and trimmed and sorted in place. 65536 is
        // MATCH_DEFAULT_ONLY; 64 (GET_RESOLVED_FILTER) is added when alwaysUseEnabled is set.
        if (this.queryList != null)
            this.visibleItems = this.queryList;
        else
            this.visibleItems = this.owner.packageManager.queryIntentActivities(this.baseIntent, 65536 | (this.owner.alwaysUseEnabled ? 64 : 0));
        int j;
        int k;
        ResolveInfo first;
        CharSequence label;
        // With no matches, the rows stay empty.
        this.items = new ArrayList();
        if (this.visibleItems != null) {
            j = this.visibleItems.size();
            if (j > 0) {
                k = 0;
                first = (ResolveInfo) this.visibleItems.get(k);
                // keep only the entries that share the first entry's priority and default flag
                for (k = 1; k < j; k++) {
                    ResolveInfo current = (ResolveInfo) this.visibleItems.get(k);
                    if ((first.priority != current.priority) || (first.isDefault != current.isDefault)) {
                        // Drops the first mismatch and every entry after it, so the list must
                        // arrive best match first; j shrinks with it and k reaches j, ending the
                        // outer loop.
                        while (k < j) {
                            this.visibleItems.remove(k);
                            j--;
                        }
                    }
                }
                if (j > 1) {
                    ResolveInfo.DisplayNameComparator comparator = new ResolveInfo.DisplayNameComparator(this.owner.packageManager);
                    // Sorting by display name puts equal labels next to each other, which the
                    // grouping below relies on.
                    Collections.sort(this.visibleItems, comparator);
                }
                // Extra intents are listed first; any that resolves to no activity is logged and
                // skipped.
                if (this.extraIntents != null)
                    for (k = 0; k < this.extraIntents.length; k++) {
                        Intent extraIntent = this.extraIntents[k];
                        if (extraIntent != null) {
                            ActivityInfo activityInfo = extraIntent.resolveActivityInfo(this.owner.getPackageManager(), 0);
                            if (activityInfo == null) {
                                Log.w("ResolverActivity", "No activity found for " + extraIntent);
                            } else {
                                ResolveInfo resolveInfo = new ResolveInfo();
                                resolveInfo.activityInfo = activityInfo;
                                // A LabeledIntent supplies its own label and icon, which loadLabel
                                // then uses instead of the activity's.
                                if ((extraIntent instanceof LabeledIntent)) {
                                    LabeledIntent labeledIntent = (LabeledIntent) extraIntent;
                                    resolveInfo.resolvePackageName = labeledIntent.getSourcePackage();
                                    resolveInfo.labelRes = labeledIntent.getLabelResource();
                                    resolveInfo.nonLocalizedLabel = labeledIntent.getNonLocalizedLabel();
                                    resolveInfo.icon = labeledIntent.getIconResource();
                                }
                                this.items.add(new ResolveItem16(this.owner, resolveInfo, resolveInfo.loadLabel(this.owner.getPackageManager()), null, extraIntent));
                            }
                        }
                    }
                ResolveInfo groupFirst = (ResolveInfo) this.visibleItems.get(0);
                CharSequence groupLabel = groupFirst.loadLabel(this.owner.packageManager);
                // Reset before grouping; any group with more than one entry sets it again.
                this.owner.useLargeIcons = false;
                int i = 0;
                // group consecutive entries with the same label
                for (k = 1; k < j; k++) {
                    if (groupLabel == null)
                        groupLabel = groupFirst.activityInfo.packageName;
                    ResolveInfo current = (ResolveInfo) this.visibleItems.get(k);
                    label = current.loadLabel(this.owner.packageManager);
                    if (label == null)
                        label = current.activityInfo.packageName;
                    if (!label.equals(groupLabel)) {
                        // Example: labels A, A, B give groups 0..1 under A and 2..2 under B; the
                        // last group is closed after the loop.
                        buildGroup(this.visibleItems, i, k - 1, groupFirst, groupLabel);
                        i = k;
                        groupLabel = label;
                        groupFirst = current;
                    }
                }
                buildGroup(this.visibleItems, i, j - 1, groupFirst, groupLabel);
            }
        }
    }

    /**
     * Adds cells for entries first..last that share one label. A single entry gets no subtitle;
     * several get their app label as subtitle, or their package name.
     */
    private void buildGroup(List<ResolveInfo> list, int first, int last, ResolveInfo info, CharSequence label) {
        int i = last - first + 1;
        Object localObject;
        int j;

        if (i == 1)
            this.items.add(new ResolveItem16(this.owner, info, label, null, null));
        else {
            // One multi-entry group is enough to turn on the subtitle line for every cell in
            // bindView.
            this.owner.useLargeIcons = true;
            localObject = info.activityInfo.applicationInfo.loadLabel(this.owner.packageManager);
            if (localObject == null)
                j = 1;
            else
                j = 0;
            // fall back to package names when application labels are missing or not unique
            if (j == 0) {
                HashSet labels = new HashSet();
                labels.add(localObject);
                int k = first + 1;
                while (k <= last) {
                    localObject = list.get(k).activityInfo.applicationInfo.loadLabel(this.owner.packageManager);
                    if (localObject == null || labels.contains(localObject)) {
                        j = 1;
                        break;
                    } else
                        labels.add(localObject);
                    k++;
                }
                labels.clear();
            }
            // Example: two entries labelled Share from apps Mail and Notes get those subtitles;
            // from two apps both labelled Mail, they get their package names.
            for (int l = first; l <= last; l++) {
                localObject = list.get(l);
                if (j != 0)
                    this.items.add(new ResolveItem16(this.owner, (ResolveInfo) localObject, label, ((ResolveInfo) localObject).activityInfo.packageName, null));
                else
                    this.items.add(new ResolveItem16(this.owner, (ResolveInfo) localObject, label, ((ResolveInfo) localObject).activityInfo.applicationInfo.loadLabel(this.owner.packageManager), null));
            }
        }
    }

    public int getCount() {
        int i = 0;
        if (this.items != null)
            i = this.items.size();
        return i;
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View view = convertView;

            if (convertView == null) {
                int i = this.owner.resources.getIdentifier("resolve_list_item", "layout", "android");
                view = this.inflater.inflate(i, parent, false);
                // The icon is sized to a square of owner.iconSize only on inflate; recycled views
                // keep that size.
                ImageView iconView = (ImageView) view.findViewById(this.owner.resources.getIdentifier("icon", "id", "android"));
                ViewGroup.LayoutParams params = iconView.getLayoutParams();
                params.height = this.owner.iconSize;
                params.width = params.height;
            }
            // homeIndex records the position of the cell whose label equals this fixed string.
            if ("\u70b9\u5fc3\u684c\u9762".equals(((ResolveItem16) this.items.get(position)).label))
                this.homeIndex = position;
            bindView(view, (ResolveItem16) this.items.get(position));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.failed = true;
            this.owner.finish();
            Log.e("kitset", "创建界面出错");
        }
        return (new Button(this.owner));
    }

    private final void bindView(View view, ResolveItem16 item) {
        TextView titleView = (TextView) view.findViewById(this.owner.resources.getIdentifier("text1", "id", "android"));
        TextView subtitleView = (TextView) view.findViewById(this.owner.resources.getIdentifier("text2", "id", "android"));
        ImageView iconView = (ImageView) view.findViewById(this.owner.resources.getIdentifier("icon", "id", "android"));
        titleView.setText(item.label);
        // When set, the second line shows for every cell, left empty for cells without a subtitle;
        // 0 is VISIBLE and 8 is GONE.
        if (this.owner.useLargeIcons) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(item.subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        // The icon is loaded once and cached on the item, so rebinding a recycled view doesn't
        // reload it.
        if (item.icon == null)
            item.icon = this.owner.loadResolveIcon(item.info);
        iconView.setImageDrawable(item.icon);
    }
}
