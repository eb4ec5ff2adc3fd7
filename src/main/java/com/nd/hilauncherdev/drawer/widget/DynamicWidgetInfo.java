package com.nd.hilauncherdev.drawer.widget;

/**
 * A WidgetItem that also carries a DXWidgetBinding and a position.
 */
public class DynamicWidgetInfo extends WidgetItem{
	public com.nd.hilauncherdev.dxwidget.model.DXWidgetBinding binding;
	public int position;

}
