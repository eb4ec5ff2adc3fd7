package com.nd.hilauncherdev.dxwidget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

/**
 * Shows one DX widget: the RemoteViews that its provider app sends are applied into this frame.
 * Same layout as before reapplies the actions onto the current view; a new layout is inflated
 * anew; views that fail to apply are replaced by the error view.
 */
public class DXWidgetHostView extends FrameLayout {
    static final String TAG = "DXWidgetHostView";

    int appWidgetId;
    DXWidgetProviderInfo info;
    View view;
    /**
     * -1 means there is no layout to reapply onto, so the next update inflates anew.
     */
    int layoutId = -1;
    String packageName;

    public DXWidgetHostView(Context context, int appWidgetId, DXWidgetProviderInfo info) {
        super(context);
        this.appWidgetId = appWidgetId;
        this.info = info;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }

    public DXWidgetProviderInfo getAppWidgetInfo() {
        return info;
    }

    /**
     * The provider changed (e.g. its package was updated): the current content is dropped until
     * the next update, which is then inflated from scratch.
     */
    public void updateProviderInfo(DXWidgetProviderInfo info) {
        this.info = info;
        layoutId = -1;
        // A null update shows the default view built from the new info.
        updateAppWidget(null);
    }

    public void updateAppWidget(RemoteViews remoteViews) {
        View content = null;
        boolean recycled = false;
        if (remoteViews == null) {
            content = getDefaultView();
            layoutId = -1;
        } else {
            // Reapplying is only tried when the layout id and the package both match the current
            // view.
            if (view != null && remoteViews.getLayoutId() == layoutId
                    && remoteViews.getPackage().equals(packageName)) {
                try {
                    remoteViews.reapply(getContext(), view);
                    content = view;
                    recycled = true;
                } catch (RuntimeException e) {
                    Log.w(TAG, "reapply failed", e);
                }
            }
            if (content == null) {
                try {
                    content = remoteViews.apply(getContext(), this);
                } catch (RuntimeException e) {
                    Log.w(TAG, "apply failed", e);
                }
            }
            // Recorded even when apply failed. The error path below resets layoutId to -1, so the
            // next update inflates again.
            layoutId = remoteViews.getLayoutId();
            packageName = remoteViews.getPackage();
        }
        if (content == null) {
            content = getErrorView();
            layoutId = -1;
        }
        // A recycled view is already a child of this frame. Adding it a second time would throw.
        if (!recycled) {
            // Views from apply may lack layout params, so they are made to fill the frame.
            if (content.getLayoutParams() == null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
            // The old view is removed first, so the frame holds only one content child.
            if (view != null) {
                removeView(view);
            }
            addView(content);
            view = content;
        }
    }

    /** Shown before the first update: the provider's initial layout, else the error view. */
    protected View getDefaultView() {
        if (info != null && info.provider != null && info.initialLayout != 0) {
            try {
                // The layout id belongs to the provider's package, so it is inflated with that
                // package's context. Any failure falls through to the error view.
                Context c = getContext().createPackageContext(info.provider.getPackageName(),
                        Context.CONTEXT_RESTRICTED);
                return android.view.LayoutInflater.from(c).inflate(info.initialLayout, this, false);
            } catch (Exception e) {
                Log.w(TAG, "initial layout of " + info.provider + " not loaded", e);
            }
        }
        return getErrorView();
    }

    /** Same-package access for LongPressChecker. */
    @Override
    protected int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    protected View getErrorView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText("Problem loading widget");
        return tv;
    }

    /** View state of the hosted widget, saved per view id. */
    public static class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {
        public static final Parcelable.Creator CREATOR = new SparseArrayCreator();

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // Written as the count followed by key/value pairs. Reading must follow the same
            // order.
            final int count = size();
            dest.writeInt(count);
            for (int i = 0; i < count; i++) {
                dest.writeInt(keyAt(i));
                dest.writeParcelable(valueAt(i), 0);
            }
        }
    }
}
