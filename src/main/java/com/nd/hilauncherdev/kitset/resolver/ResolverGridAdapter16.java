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

    public ResolverGridAdapter16(ResolverActivity16 paramResolverActivity16, Context paramContext, Intent paramIntent, Intent[] paramArrayOfIntent, List<ResolveInfo> paramList, int paramInt) {
        this.owner = paramResolverActivity16;
        this.baseIntent = new Intent(paramIntent);
        this.baseIntent.setComponent(null);
        this.extraIntents = paramArrayOfIntent;
        this.queryList = paramList;
        // The initial selection is written straight onto the owner.
        paramResolverActivity16.selectedIndex = paramInt;
        this.inflater = ((LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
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
        ResolveInfo localResolveInfo2;
        CharSequence localCharSequence2;
        if (this.visibleItems != null) {
            j = this.visibleItems.size();
            // With no matches, items keeps its previous value, which is null on the first build.
            if (j > 0) {
                k = 0;
                localResolveInfo2 = (ResolveInfo) this.visibleItems.get(k);
                // keep only the entries that share the first entry's priority and default flag
                for (k = 1; k < j; k++) {
                    ResolveInfo localResolveInfo3 = (ResolveInfo) this.visibleItems.get(k);
                    if ((localResolveInfo2.priority != localResolveInfo3.priority) || (localResolveInfo2.isDefault != localResolveInfo3.isDefault)) {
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
                    ResolveInfo.DisplayNameComparator localDisplayNameComparator = new ResolveInfo.DisplayNameComparator(this.owner.packageManager);
                    // Sorting by display name puts equal labels next to each other, which the
                    // grouping below relies on.
                    Collections.sort(this.visibleItems, localDisplayNameComparator);
                }
                this.items = new ArrayList();
                // Extra intents are listed first; any that resolves to no activity is logged and
                // skipped.
                if (this.extraIntents != null)
                    for (k = 0; k < this.extraIntents.length; k++) {
                        Intent localIntent = this.extraIntents[k];
                        if (localIntent != null) {
                            ActivityInfo localActivityInfo = localIntent.resolveActivityInfo(this.owner.getPackageManager(), 0);
                            if (localActivityInfo == null) {
                                Log.w("ResolverActivity", "No activity found for " + localIntent);
                            } else {
                                ResolveInfo localResolveInfo1 = new ResolveInfo();
                                localResolveInfo1.activityInfo = localActivityInfo;
                                // A LabeledIntent supplies its own label and icon, which loadLabel
                                // then uses instead of the activity's.
                                if ((localIntent instanceof LabeledIntent)) {
                                    LabeledIntent localLabeledIntent = (LabeledIntent) localIntent;
                                    localResolveInfo1.resolvePackageName = localLabeledIntent.getSourcePackage();
                                    localResolveInfo1.labelRes = localLabeledIntent.getLabelResource();
                                    localResolveInfo1.nonLocalizedLabel = localLabeledIntent.getNonLocalizedLabel();
                                    localResolveInfo1.icon = localLabeledIntent.getIconResource();
                                }
                                this.items.add(new ResolveItem16(this.owner, localResolveInfo1, localResolveInfo1.loadLabel(this.owner.getPackageManager()), null, localIntent));
                            }
                        }
                    }
                ResolveInfo localResolveInfo4 = (ResolveInfo) this.visibleItems.get(0);
                CharSequence localCharSequence1 = localResolveInfo4.loadLabel(this.owner.packageManager);
                // Reset before grouping; any group with more than one entry sets it again.
                this.owner.useLargeIcons = false;
                int i = 0;
                // group consecutive entries with the same label
                for (k = 1; k < j; k++) {
                    if (localCharSequence1 == null)
                        localCharSequence1 = localResolveInfo4.activityInfo.packageName;
                    ResolveInfo localResolveInfo5 = (ResolveInfo) this.visibleItems.get(k);
                    localCharSequence2 = localResolveInfo5.loadLabel(this.owner.packageManager);
                    if (localCharSequence2 == null)
                        localCharSequence2 = localResolveInfo5.activityInfo.packageName;
                    if (!localCharSequence2.equals(localCharSequence1)) {
                        // Example: labels A, A, B give groups 0..1 under A and 2..2 under B; the
                        // last group is closed after the loop.
                        buildGroup(this.visibleItems, i, k - 1, localResolveInfo4, localCharSequence1);
                        i = k;
                        localCharSequence1 = localCharSequence2;
                        localResolveInfo4 = localResolveInfo5;
                    }
                }
                buildGroup(this.visibleItems, i, j - 1, localResolveInfo4, localCharSequence1);
            }
        }
    }

    /**
     * Adds cells for entries first..last that share one label. A single entry gets no subtitle;
     * several get their app label as subtitle, or their package name.
     */
    private void buildGroup(List<ResolveInfo> paramList, int paramInt1, int paramInt2, ResolveInfo paramResolveInfo, CharSequence paramCharSequence) {
        int i = paramInt2 - paramInt1 + 1;
        Object localObject;
        int j;

        if (i == 1)
            this.items.add(new ResolveItem16(this.owner, paramResolveInfo, paramCharSequence, null, null));
        else {
            // One multi-entry group is enough to turn on the subtitle line for every cell in
            // bindView.
            this.owner.useLargeIcons = true;
            localObject = paramResolveInfo.activityInfo.applicationInfo.loadLabel(this.owner.packageManager);
            if (localObject == null)
                j = 1;
            else
                j = 0;
            // fall back to package names when application labels are missing or not unique
            if (j == 0) {
                HashSet localHashSet = new HashSet();
                localHashSet.add(localObject);
                int k = paramInt1 + 1;
                while (k <= paramInt2) {
                    localObject = paramList.get(k).activityInfo.applicationInfo.loadLabel(this.owner.packageManager);
                    if (localObject == null || localHashSet.contains(localObject)) {
                        j = 1;
                        break;
                    } else
                        localHashSet.add(localObject);
                    k++;
                }
                localHashSet.clear();
            }
            // Example: two entries labelled Share from apps Mail and Notes get those subtitles;
            // from two apps both labelled Mail, they get their package names.
            for (int l = paramInt1; l <= paramInt2; l++) {
                localObject = paramList.get(l);
                if (j != 0)
                    this.items.add(new ResolveItem16(this.owner, (ResolveInfo) localObject, paramCharSequence, ((ResolveInfo) localObject).activityInfo.packageName, null));
                else
                    this.items.add(new ResolveItem16(this.owner, (ResolveInfo) localObject, paramCharSequence, ((ResolveInfo) localObject).activityInfo.applicationInfo.loadLabel(this.owner.packageManager), null));
            }
        }
    }

    public int getCount() {
        int i = 0;
        if (this.items != null)
            i = this.items.size();
        return i;
    }

    public Object getItem(int paramInt) {
        return Integer.valueOf(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View localView1 = convertView;

            if (convertView == null) {
                int i = this.owner.resources.getIdentifier("resolve_list_item", "layout", "android");
                localView1 = this.inflater.inflate(i, parent, false);
                // The icon is sized to a square of owner.iconSize only on inflate; recycled views
                // keep that size.
                ImageView localImageView = (ImageView) localView1.findViewById(this.owner.resources.getIdentifier("icon", "id", "android"));
                ViewGroup.LayoutParams localLayoutParams = localImageView.getLayoutParams();
                localLayoutParams.height = this.owner.iconSize;
                localLayoutParams.width = localLayoutParams.height;
            }
            // homeIndex records the position of the cell whose label equals this fixed string.
            if ("\u70b9\u5fc3\u684c\u9762".equals(((ResolveItem16) this.items.get(position)).label))
                this.homeIndex = position;
            bindView(localView1, (ResolveItem16) this.items.get(position));
            return localView1;
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.failed = true;
            this.owner.finish();
            Log.e("kitset", "创建界面出错");
        }
        return (new Button(this.owner));
    }

    private final void bindView(View paramView, ResolveItem16 paramResolveItem16) {
        TextView localTextView1 = (TextView) paramView.findViewById(this.owner.resources.getIdentifier("text1", "id", "android"));
        TextView localTextView2 = (TextView) paramView.findViewById(this.owner.resources.getIdentifier("text2", "id", "android"));
        ImageView localImageView = (ImageView) paramView.findViewById(this.owner.resources.getIdentifier("icon", "id", "android"));
        localTextView1.setText(paramResolveItem16.label);
        // When set, the second line shows for every cell, left empty for cells without a subtitle;
        // 0 is VISIBLE and 8 is GONE.
        if (this.owner.useLargeIcons) {
            localTextView2.setVisibility(View.VISIBLE);
            localTextView2.setText(paramResolveItem16.subtitle);
        } else {
            localTextView2.setVisibility(View.GONE);
        }
        // The icon is loaded once and cached on the item, so rebinding a recycled view doesn't
        // reload it.
        if (paramResolveItem16.icon == null)
            paramResolveItem16.icon = this.owner.loadResolveIcon(paramResolveItem16.info);
        localImageView.setImageDrawable(paramResolveItem16.icon);
    }
}
