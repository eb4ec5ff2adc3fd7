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

    public ResolverListAdapter14(ResolverActivity14 paramResolverActivity14, Context paramContext, Intent paramIntent, Intent[] paramArrayOfIntent, List<ResolveInfo> paramList) {
        this.owner = paramResolverActivity14;
        // Copy with the component cleared, so getIntentAt can set each row's own target without
        // touching the caller's intent.
        this.baseIntent = new Intent(paramIntent);
        this.baseIntent.setComponent(null);
        this.inflater = ((LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // A supplied list is trimmed and sorted in place, so the caller's list changes. 65536 is
        // MATCH_DEFAULT_ONLY; 64 (GET_RESOLVED_FILTER) is added only when alwaysUseBox is set.
        List localList = paramList;
        if (localList == null)
            localList = paramResolverActivity14.packageManager.queryIntentActivities(paramIntent, 65536 | (paramResolverActivity14.alwaysUseBox == null ? 0 : 64));
        int j;
        int k;
        ResolveInfo localResolveInfo2;
        CharSequence localCharSequence2;
        if (localList != null) {
            j = localList.size();
            // With no matches mItems stays null, so getCount is 0 and extra intents are not shown
            // either.
            if (j > 0) {
                k = 0;
                localResolveInfo2 = (ResolveInfo) localList.get(k);
                // keep only the entries that share the first entry's priority and default flag
                for (k = 1; k < j; k++) {
                    ResolveInfo localResolveInfo3 = (ResolveInfo) localList.get(k);
                    if ((localResolveInfo2.priority != localResolveInfo3.priority) || (localResolveInfo2.isDefault != localResolveInfo3.isDefault)) {
                        // Drops the first mismatch and every entry after it, so the list must
                        // arrive best match first; j shrinks with it and k reaches j, ending the
                        // outer loop.
                        while (k < j) {
                            localList.remove(k);
                            j--;
                        }
                    }
                }
                if (j > 1) {
                    ResolveInfo.DisplayNameComparator localDisplayNameComparator = new ResolveInfo.DisplayNameComparator(paramResolverActivity14.packageManager);
                    // Sorting by display name puts equal labels next to each other, which the
                    // grouping below relies on.
                    Collections.sort(localList, localDisplayNameComparator);
                }
                this.mItems = new ArrayList();
                // Extra intents are listed first, each keeping its own intent; any that resolves
                // to no activity is logged and skipped.
                if (paramArrayOfIntent != null)
                    for (k = 0; k < paramArrayOfIntent.length; k++) {
                        Intent localIntent = paramArrayOfIntent[k];
                        if (localIntent != null) {
                            ActivityInfo localActivityInfo = localIntent.resolveActivityInfo(paramResolverActivity14.getPackageManager(), 0);
                            if (localActivityInfo == null) {
                                Log.w("ResolverActivity", "No activity found for " + localIntent);
                            } else {
                                ResolveInfo localResolveInfo1 = new ResolveInfo();
                                localResolveInfo1.activityInfo = localActivityInfo;
                                // A LabeledIntent supplies its own label and icon, which loadLabel
                                // and loadIcon then use instead of the activity's.
                                if ((localIntent instanceof LabeledIntent)) {
                                    LabeledIntent localLabeledIntent = (LabeledIntent) localIntent;
                                    localResolveInfo1.resolvePackageName = localLabeledIntent.getSourcePackage();
                                    localResolveInfo1.labelRes = localLabeledIntent.getLabelResource();
                                    localResolveInfo1.nonLocalizedLabel = localLabeledIntent.getNonLocalizedLabel();
                                    localResolveInfo1.icon = localLabeledIntent.getIconResource();
                                }
                                this.mItems.add(new ResolveItem14(paramResolverActivity14, localResolveInfo1, localResolveInfo1.loadLabel(paramResolverActivity14.getPackageManager()), null, localIntent));
                            }
                        }
                    }
                ResolveInfo localResolveInfo4 = (ResolveInfo) localList.get(0);
                CharSequence localCharSequence1 = localResolveInfo4.loadLabel(paramResolverActivity14.packageManager);
                int i = 0;
                // group consecutive entries with the same label
                for (k = 1; k < j; k++) {
                    // A null label falls back to the package name before comparing.
                    if (localCharSequence1 == null)
                        localCharSequence1 = localResolveInfo4.activityInfo.packageName;
                    ResolveInfo localResolveInfo5 = (ResolveInfo) localList.get(k);
                    localCharSequence2 = localResolveInfo5.loadLabel(paramResolverActivity14.packageManager);
                    if (localCharSequence2 == null)
                        localCharSequence2 = localResolveInfo5.activityInfo.packageName;
                    if (!localCharSequence2.equals(localCharSequence1)) {
                        // Example: labels A, A, B give groups 0..1 under A and 2..2 under B; the
                        // last group is closed after the loop.
                        buildGroup(localList, i, k - 1, localResolveInfo4, localCharSequence1);
                        i = k;
                        localCharSequence1 = localCharSequence2;
                        localResolveInfo4 = localResolveInfo5;
                    }
                }
                buildGroup(localList, i, j - 1, localResolveInfo4, localCharSequence1);
            }
        }
    }

    /**
     * Adds rows for entries first..last that share one label. A single entry gets no subtitle;
     * several get their app label as subtitle, or their package name.
     */
    private void buildGroup(List<ResolveInfo> paramList, int paramInt1, int paramInt2, ResolveInfo paramResolveInfo, CharSequence paramCharSequence) {
        int i = paramInt2 - paramInt1 + 1;
        Object localObject;
        int j;
        if (i == 1)
            this.mItems.add(new ResolveItem14(this.owner, paramResolveInfo, paramCharSequence, null, null));
        else {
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
                    this.mItems.add(new ResolveItem14(this.owner, (ResolveInfo) localObject, paramCharSequence, ((ResolveInfo) localObject).activityInfo.packageName, null));
                else
                    this.mItems.add(new ResolveItem14(this.owner, (ResolveInfo) localObject, paramCharSequence, ((ResolveInfo) localObject).activityInfo.applicationInfo.loadLabel(this.owner.packageManager), null));
            }
        }
    }

    /**
     * Returns a launch intent for the row, or null before any rows exist. Rows from extra intents
     * copy that intent; others copy the base intent.
     */
    public Intent getIntentAt(int paramInt) {
        if (this.mItems == null)
            return null;
        ResolveItem14 localResolveItem14 = (ResolveItem14) this.mItems.get(paramInt);
        Intent localIntent = new Intent(localResolveItem14.intent != null ? localResolveItem14.intent : this.baseIntent);
        // A result goes back to whoever started the chooser.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        ActivityInfo localActivityInfo = localResolveItem14.info.activityInfo;
        // The row's activity is always set explicitly, even when the row came from an extra
        // intent.
        localIntent.setComponent(new ComponentName(localActivityInfo.applicationInfo.packageName, localActivityInfo.name));
        return localIntent;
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
    public Object getItem(int paramInt) {
        return Integer.valueOf(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        try {
            View localView2 = paramView;
            if (paramView == null) {
                // Layout and view ids are looked up by name in the platform's android package, so
                // rows use the platform's own chooser row layout.
                int i = this.owner.resources.getIdentifier("resolve_list_item", "layout", "android");
                localView2 = this.inflater.inflate(i, paramViewGroup, false);
            }
            // checkedPosition records the position of the row whose label equals this fixed
            // string.
            if ("\u70b9\u5fc3\u684c\u9762".equals(((ResolveItem14) this.mItems.get(paramInt)).label))
                this.owner.checkedPosition = paramInt;
            bindView(localView2, (ResolveItem14) this.mItems.get(paramInt));
            return localView2;
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.failed = true;
            this.owner.finish();
            Log.e("kitset", "创建界面出错");
        }
        return (new Button(this.owner));
    }

    private final void bindView(View paramView, ResolveItem14 paramResolveItem14) {
        TextView localTextView1 = (TextView) paramView.findViewById(this.owner.resources.getIdentifier("text1", "id", "android"));
        TextView localTextView2 = (TextView) paramView.findViewById(this.owner.resources.getIdentifier("text2", "id", "android"));
        ImageView localImageView = (ImageView) paramView.findViewById(this.owner.resources.getIdentifier("icon", "id", "android"));
        localTextView1.setText(paramResolveItem14.label);
        // 0 is VISIBLE and 8 is GONE; rows without a subtitle collapse the second line.
        if (paramResolveItem14.subtitle != null) {
            localTextView2.setVisibility(View.VISIBLE);
            localTextView2.setText(paramResolveItem14.subtitle);
        } else {
            localTextView2.setVisibility(View.GONE);
        }
        // The icon is loaded once and cached on the item, so rebinding a recycled view doesn't
        // reload it.
        if (paramResolveItem14.icon == null)
            paramResolveItem14.icon = paramResolveItem14.info.loadIcon(this.owner.packageManager);
        localImageView.setImageDrawable(paramResolveItem14.icon);
    }
}
