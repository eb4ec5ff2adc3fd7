package com.nd.hilauncherdev.drawer.widget;

/**
 * A WidgetItem that also carries a DxWidgetInfo and a position.
 */
public class DynamicWidgetInfo extends WidgetItem{
	public com.nd.hilauncherdev.dxwidget.model.DxWidgetInfo widgetInfo;
	public int position;

}
