package com.nd.hilauncherdev.kitset.resolver;

import android.content.ComponentName;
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
 * List adapter that builds chooser rows from a query result plus extra intents, grouping entries
 * by label so duplicate labels get a subtitle.
 */
final class ResolverListAdapter14 extends BaseAdapter {
    final ResolverActivity14 owner;
    private final Intent baseIntent;
    private final LayoutInflater inflater;
    private List mItems;

    public ResolverListAdapter14(ResolverActivity14 activity, Context context, Intent intent, Intent[] initialIntents, List<ResolveInfo> results) {
        this.owner = activity;
        // Copy with the component cleared, so getIntentAt can set each row's own target without
        // touching the caller's intent.
        this.baseIntent = new Intent(intent);
        this.baseIntent.setComponent(null);
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // A supplied list is trimmed and sorted in place, so the caller's list changes. 65536 is
        // MATCH_DEFAULT_ONLY; 64 (GET_RESOLVED_FILTER) is added only when alwaysUseBox is set.
        List list = results;
        if (list == null)
            list = activity.packageManager.queryIntentActivities(intent, 65536 | (activity.alwaysUseBox == null ? 0 : 64));
        int j;
        int k;
        ResolveInfo first;
        CharSequence label;
        if (list != null) {
            j = list.size();
            // With no matches mItems stays null, so getCount is 0 and extra intents are not shown
            // either.
            if (j > 0) {
                k = 0;
                first = (ResolveInfo) list.get(k);
                // keep only the entries that share the first entry's priority and default flag
                for (k = 1; k < j; k++) {
                    ResolveInfo current = (ResolveInfo) list.get(k);
                    if ((first.priority != current.priority) || (first.isDefault != current.isDefault)) {
                        // Drops the first mismatch and every entry after it, so the list must
                        // arrive best match first; j shrinks with it and k reaches j, ending the
                        // outer loop.
                        while (k < j) {
                            list.remove(k);
                            j--;
                        }
                    }
                }
                if (j > 1) {
                    ResolveInfo.DisplayNameComparator comparator = new ResolveInfo.DisplayNameComparator(activity.packageManager);
                    // Sorting by display name puts equal labels next to each other, which the
                    // grouping below relies on.
                    Collections.sort(list, comparator);
                }
                this.mItems = new ArrayList();
                // Extra intents are listed first, each keeping its own intent; any that resolves
                // to no activity is logged and skipped.
                if (initialIntents != null)
                    for (k = 0; k < initialIntents.length; k++) {
                        Intent extraIntent = initialIntents[k];
                        if (extraIntent != null) {
                            ActivityInfo activityInfo = extraIntent.resolveActivityInfo(activity.getPackageManager(), 0);
                            if (activityInfo == null) {
                                Log.w("ResolverActivity", "No activity found for " + extraIntent);
                            } else {
                                ResolveInfo resolveInfo = new ResolveInfo();
                                resolveInfo.activityInfo = activityInfo;
                                // A LabeledIntent supplies its own label and icon, which loadLabel
                                // and loadIcon then use instead of the activity's.
                                if ((extraIntent instanceof LabeledIntent)) {
                                    LabeledIntent labeledIntent = (LabeledIntent) extraIntent;
                                    resolveInfo.resolvePackageName = labeledIntent.getSourcePackage();
                                    resolveInfo.labelRes = labeledIntent.getLabelResource();
                                    resolveInfo.nonLocalizedLabel = labeledIntent.getNonLocalizedLabel();
                                    resolveInfo.icon = labeledIntent.getIconResource();
                                }
                                this.mItems.add(new ResolveItem14(activity, resolveInfo, resolveInfo.loadLabel(activity.getPackageManager()), null, extraIntent));
                            }
                        }
                    }
                ResolveInfo groupFirst = (ResolveInfo) list.get(0);
                CharSequence groupLabel = groupFirst.loadLabel(activity.packageManager);
                int i = 0;
                // group consecutive entries with the same label
                for (k = 1; k < j; k++) {
                    // A null label falls back to the package name before comparing.
                    if (groupLabel == null)
                        groupLabel = groupFirst.activityInfo.packageName;
                    ResolveInfo current = (ResolveInfo) list.get(k);
                    label = current.loadLabel(activity.packageManager);
                    if (label == null)
                        label = current.activityInfo.packageName;
                    if (!label.equals(groupLabel)) {
                        // Example: labels A, A, B give groups 0..1 under A and 2..2 under B; the
                        // last group is closed after the loop.
                        buildGroup(list, i, k - 1, groupFirst, groupLabel);
                        i = k;
                        groupLabel = label;
                        groupFirst = current;
                    }
                }
                buildGroup(list, i, j - 1, groupFirst, groupLabel);
            }
        }
    }

    /**
     * Adds rows for entries first..last that share one label. A single entry gets no subtitle;
     * several get their app label as subtitle, or their package name.
     */
    private void buildGroup(List<ResolveInfo> list, int first, int last, ResolveInfo info, CharSequence label) {
        int i = last - first + 1;
        Object localObject;
        int j;
        if (i == 1)
            this.mItems.add(new ResolveItem14(this.owner, info, label, null, null));
        else {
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
                    this.mItems.add(new ResolveItem14(this.owner, (ResolveInfo) localObject, label, ((ResolveInfo) localObject).activityInfo.packageName, null));
                else
                    this.mItems.add(new ResolveItem14(this.owner, (ResolveInfo) localObject, label, ((ResolveInfo) localObject).activityInfo.applicationInfo.loadLabel(this.owner.packageManager), null));
            }
        }
    }

    /**
     * Returns a launch intent for the row, or null before any rows exist. Rows from extra intents
     * copy that intent; others copy the base intent.
     */
    public Intent getIntentAt(int position) {
        if (this.mItems == null)
            return null;
        ResolveItem14 item = (ResolveItem14) this.mItems.get(position);
        Intent intent = new Intent(item.intent != null ? item.intent : this.baseIntent);
        // A result goes back to whoever started the chooser.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        ActivityInfo activityInfo = item.info.activityInfo;
        // The row's activity is always set explicitly, even when the row came from an extra
        // intent.
        intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
        return intent;
    }

    public int getCount() {
        int i = 0;
        if (this.mItems != null)
            i = this.mItems.size();
        return i;
    }

    /**
     * Returns the position itself, not the row.
     */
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
                // Layout and view ids are looked up by name in the platform's android package, so
                // rows use the platform's own chooser row layout.
                int i = this.owner.resources.getIdentifier("resolve_list_item", "layout", "android");
                view = this.inflater.inflate(i, parent, false);
            }
            // checkedPosition records the position of the row whose label equals this fixed
            // string.
            if ("\u70b9\u5fc3\u684c\u9762".equals(((ResolveItem14) this.mItems.get(position)).label))
                this.owner.checkedPosition = position;
            bindView(view, (ResolveItem14) this.mItems.get(position));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.failed = true;
            this.owner.finish();
            Log.e("kitset", "创建界面出错");
        }
        return (new Button(this.owner));
    }

    private final void bindView(View view, ResolveItem14 item) {
        TextView titleView = (TextView) view.findViewById(this.owner.resources.getIdentifier("text1", "id", "android"));
        TextView subtitleView = (TextView) view.findViewById(this.owner.resources.getIdentifier("text2", "id", "android"));
        ImageView iconView = (ImageView) view.findViewById(this.owner.resources.getIdentifier("icon", "id", "android"));
        titleView.setText(item.label);
        // 0 is VISIBLE and 8 is GONE; rows without a subtitle collapse the second line.
        if (item.subtitle != null) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(item.subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        // The icon is loaded once and cached on the item, so rebinding a recycled view doesn't
        // reload it.
        if (item.icon == null)
            item.icon = item.info.loadIcon(this.owner.packageManager);
        iconView.setImageDrawable(item.icon);
    }
}
