/*
 * Broadcast receiver that updates one AppDrawerIconMaskTextView for three kinds of broadcast. A
 * theme change rebuilds the folder background drawable from the folder style setting. An app
 * change acts only when the broadcast's component matches the view's item, and reloads the icon
 * for My Phone entries. Every other action re-reads text colour, shadow, size and typeface from
 * settings and redraws.
 */
package com.nd.hilauncherdev.app.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.FontHelper;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.LauncherSettings;

class IconMaskThemeReceiver extends HiBroadcastReceiver {
    final AppDrawerIconMaskTextView view;

    IconMaskThemeReceiver(AppDrawerIconMaskTextView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (HiBroadcastReceiver.ACTION_THEME_CHANGED.equals(action)) {
                    Resources r = context.getResources();
                    // Folder styles 0 and 1 each pick their own background; any other value uses
                    // the alternate background.
                    if (SettingsPreference.getInstance().getFolderStyle() == 0) {
                        view.iconDrawable = new BitmapDrawable(r, IconBitmapCache.getInstance().getFolderBackground(r));
                    } else if(SettingsPreference.getInstance().getFolderStyle() == 1){//android 风格
                        view.iconDrawable = new BitmapDrawable(r, IconBitmapCache.getInstance().getAndroidFolderBackground(r));
                    }else {
                        view.iconDrawable = new BitmapDrawable(r, IconBitmapCache.getInstance().getFolderBackgroundAlt(r));
                    }
                } else if (HiBroadcastReceiver.ACTION_APP_CHANGED.equals(action)) {
                    if (view.itemInfo != null && view.itemInfo.intent != null) {
                        // The componentName extra is compared with the component of the item's
                        // intent; a broadcast for another app does nothing.
                        ComponentName cn = intent.getParcelableExtra("componentName");
                        if (view.itemInfo.intent.getComponent().equals(cn)) {
                            // Item type 2012 gets its icon from MyPhoneShortcuts and stores it
                            // back on the item; other matching items are only redrawn.
                            if (view.itemInfo.itemType == 2012) { // 如果是 My Phone
                                view.setIconBitmap(MyPhoneShortcuts.getEntryForComponent(
                                        view.getContext(), cn).icon);
                                view.itemInfo.icon = view.iconBitmap;
                                view.invalidate();
                            } else {
                                view.invalidate();
                            }
                        }
                    }
                } else {
                    view.textColor = LauncherSettings.getInstance2().getAppColor();
                    // The shadow is derived from the new text colour, so it must be computed after
                    // textColor is read.
                    view.shadowColor = ColorUtils.invertColor(255, view.textColor);
                    view.textPaint.setColor(view.textColor);
                    view.textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, view.shadowColor);
                    view.textPaint.setTextSize(LauncherSettings.getInstance2().getAppNameSize());
                    FontHelper.applyTypeface(view.textPaint);
                    // Passes the current title back through setTitle after the paint changes.
                    view.setTitle(view.getTitle());
                    view.isBackgroundStyle = AppContextHolder.hasIconBackground();
                    // IdleRefreshHandler skips its refresh callback once while this is true and
                    // then clears it.
                    view.highlighted = true;
                    view.isInsideBounds(view.getWidth(), view.getHeight());
                    // The app-name refresh action only redraws; any other action in this branch
                    // also reruns applyTag first.
                    if (intent.getAction() != null && "nd.panda.action.internal.refresh.app.name".equals(intent.getAction())) {
                        view.invalidate();
                    } else {
                        view.applyTag();
                        view.invalidate();
                    }
                }
            }
        }
    }
}
