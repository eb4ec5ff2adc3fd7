package com.nd.hilauncherdev.dxwidget.model;

import android.content.ComponentName;

import com.nd.hilauncherdev.dxwidget.DXWidgetProviderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;

/**
 * A DX widget (one that lives in another APK) as the edit panel places it: the provider it is
 * bound to, the id the DX widget host allocated for it and the provider's info once bound.
 */
public class DXWidgetBinding extends ItemInfo2 {

    /** Item type of DX widgets on the workspace. */
    public static final int ITEM_TYPE = 10086;

    /** The id first allocated for this item. */
    public int originalWidgetId = -1;

    /**
     * The component of the provider this item is bound to.
     */
    public ComponentName providerComponent;

    /**
     * Stays null until the widget has been bound.
     */
    public DXWidgetProviderInfo providerInfo;

    public String title;

    public DXWidgetBinding() {
        // Every binding carries ITEM_TYPE from construction, so callers need not set itemType
        // themselves.
        itemType = ITEM_TYPE;
    }
}
