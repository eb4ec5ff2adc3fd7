/*
 * RelativeLayout wrapper around a DXWidgetHostView, inflated from a layout by create. setHostView
 * makes a long click on the host view trigger this wrapper's own long click, so listeners set on
 * the wrapper see it. setTag copies the tag to the host view.
 */
package com.nd.hilauncherdev.dxwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.wallpaper.locker.app.R;

public class DXWidgetView extends RelativeLayout implements View.OnLongClickListener {

    private DXWidgetHostView hostView;

    public DXWidgetView(Context context) {
        super(context);
    }

    public DXWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DXWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHostView(DXWidgetHostView hostView) {
        this.hostView = hostView;

        this.hostView.setOnLongClickListener(this);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // setHostView must have been called first, otherwise hostView is null here.
        hostView.setTag(tag);
    }

    public static DXWidgetView create(Context context) {
        return (DXWidgetView) LayoutInflater.from(context).inflate(R.layout.dx_widget_view, null);
    }

    @Override
    public boolean onLongClick(View v) {
        return performLongClick();
    }
}
