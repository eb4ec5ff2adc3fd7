/*
 * Acts as the folder-icon listener that links a folder view's lifecycle to broadcast receivers and
 * background icon loading. On attach it registers receivers on the application context: one for
 * connectivity and ringer-mode changes when the folder holds a settings-action item, and
 * package-added and theme-refresh receivers for item types 2029 and 2030. On detach it unregisters
 * whichever receivers are set. ConnectivityReceiver calls back into bindActionIcons, which redraws
 * the settings icons from the current system state and then reruns onIconLaidOut. onIconLaidOut
 * queues loading of up to nine icons and passes the loader a FolderIdleRefresher, which marks the
 * view sorted and redraws it.
 */
package com.nd.hilauncherdev.folder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Looper;

import com.nd.hilauncherdev.drawer.holder.RecommendHelper;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.framework.IdleTaskFactory;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconListener;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class FolderShortcutController extends FolderIconListener {

    /**
     * Each field holds a receiver registered in onIconAttached, or null; onIconDetached
     * unregisters only the non-null ones and then clears them.
     */
    private ConnectivityReceiver connectivityReceiver;
    private ThemeRefreshReceiver themeReceiver;
    private PackageAddedReceiver packageReceiver;

    @Override
    public void onIconAttached(FolderIconTextView folderIconTextView) {
        // The application context is used both here and in onIconDetached, because a receiver must
        // be unregistered on the same context it was registered on.
        Context context = LauncherApp.getContext();

        if (folderIconTextView.folderInfo != null) {
            /** 注册监听网络切换 **/
            if (hasSettingsActions(folderIconTextView.folderInfo)) {
                // Only folders that contain a settings-action item listen for network and ringer
                // changes; other folders never create this receiver.
                connectivityReceiver = new ConnectivityReceiver(this, folderIconTextView);
                IntentFilter filter = new IntentFilter();
                filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
                filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);       // 监听响铃模式改变
                // Icons are bound right after registration, so they show the current state before
                // any broadcast arrives.
                context.registerReceiver(connectivityReceiver, filter);

                // 绑定icon状态
                bindActionIcons(folderIconTextView);
            }
            
            final FolderInfo folderInfo = folderIconTextView.folderInfo;
            // Item types 2029 and 2030 both get the package-added receiver; only 2030 also gets
            // the theme-refresh receiver below.
            if (folderInfo != null && (folderInfo.itemType == 2029 || folderInfo.itemType == 2030)) {
                packageReceiver = new PackageAddedReceiver(this, folderIconTextView);
                IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                // Package-added broadcasts carry a package: data URI, and a filter without a
                // matching data scheme would receive none of them.
                packageFilter.addDataScheme("package");
                context.registerReceiver(packageReceiver, packageFilter);
                
                if (folderInfo != null && folderInfo.itemType == 2030) {
				    // 注册主题推荐变化广播
				    themeReceiver = new ThemeRefreshReceiver(this, folderIconTextView);
				    // Matches the custom action string exactly, so senders must use this same
				    // string.
				    IntentFilter themeFilter = new IntentFilter("ThemeAppRecomender.refresh");
				    context.registerReceiver(themeReceiver, themeFilter);  
                }
            }
        }
    }

    @Override
    public void onIconLaidOut(FolderIconTextView folderIconTextView) {
        // 后台多线程任务执行：获取application icon
        FolderInfo folderInfo = folderIconTextView.folderInfo;
        if (folderInfo != null && folderInfo.contents != null) {
            // At most the first nine items are considered: twelve items give 9, four items give 4.
            int iconCount = folderInfo.contents.size() <= 9 ? folderInfo.contents.size() : 9;
            List<ShortcutInfo> tasks = new ArrayList<ShortcutInfo>();
            for (int i = 0; i < iconCount; i++) {
                ShortcutInfo shortcutInfo = folderInfo.contents.get(i);
                // Preset entries are skipped but still use up one of the nine slots, so nine items
                // with two presets give 7 tasks.
                if (!RecommendHelper.isPresetEntry(shortcutInfo)) {
                    tasks.add(shortcutInfo);
                }
            }
            // Looper.myQueue() is the calling thread's queue, so this must run on a thread that
            // has a Looper; the same cap of 9 is passed to the loader task.
            ExecutorUtils.executeSingle(IdleTaskFactory.createIconLoaderTask(9, LauncherApp.getContext(), Looper.myQueue(), tasks,
                    new FolderIdleRefresher(this, folderIconTextView, folderInfo)));
        }
    }

    @Override
    public void onIconRefreshed(FolderIconTextView folderIconTextView) {
        if (folderIconTextView.folderInfo != null) {
            // Clears the stored password of this folder id once the folder is dissolved (collapseIfOneItem).
            FolderPasswordManager.getInstance().removePassword(folderIconTextView.folderInfo.id, 1);
        }
    }

    @Override
    public void onIconDetached(FolderIconTextView folderIconTextView) {
        Context context = LauncherApp.getContext();
        
        // This receiver is unregistered and its field cleared, like the other two.
        if (connectivityReceiver != null) {
            // Clearing the field after unregistering stops a second detach from unregistering
            // again, which Android rejects with IllegalArgumentException.
            context.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        
        if (themeReceiver != null) {
            context.unregisterReceiver(themeReceiver);
            themeReceiver = null;
        }
        
        if (packageReceiver != null) {
        	context.unregisterReceiver(packageReceiver);
        	packageReceiver = null;
        }
    }
    
    /**
     * Returns true at the first item whose intent action is one of the four settings actions;
     * returns false for a null folder, null or empty contents, or items without an intent or
     * action.
     */
    private boolean hasSettingsActions(FolderInfo folderInfo) {
        if (folderInfo != null && folderInfo.contents != null && folderInfo.contents.size() > 0) {
            // 查找是否有包含settings item
            for (ShortcutInfo item : (List<ShortcutInfo>) folderInfo.contents) {
                if (item.intent != null && item.intent.getAction() != null) {
                    if ("com.daldato.dxhome.SETTING_CONN_DATA".equals(item.intent.getAction())
                            || "com.daldato.dxhome.SETTING_RING_MODE_TRI".equals(item.intent.getAction())
                            || "com.daldato.dxhome.ONE_KEY_PHONE_NEED".equals(item.intent.getAction())
                            || "com.daldato.dxhome.ONE_KEY_PHONE_PLAY".equals(item.intent.getAction())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Called from onIconAttached and ConnectivityReceiver; sets each settings item's iconBitmap
     * from the live system state and leaves other items unchanged.
     */
    final void bindActionIcons(FolderIconTextView folderIconTextView) {
        // 处理settings item icons
    	FolderInfo folderInfo = folderIconTextView.folderInfo;
        if (folderInfo != null && folderInfo.contents != null && folderInfo.contents.size() > 0) {
            Context context = LauncherApp.getContext();
            for (ShortcutInfo item : (List<ShortcutInfo>) folderInfo.contents) {
                // Like hasSettingsActions, this checks item.intent for null.
                String action = item.intent != null ? item.intent.getAction() : null;
                if ("com.daldato.dxhome.SETTING_CONN_DATA".equals(action)) {
                    // Chooses the on or off data drawable from SystemToggler.isMobileDataEnabled,
                    // decoding a new bitmap on every rebind.
                    Bitmap bitmap = SystemToggler.isMobileDataEnabled(context) ? BitmapFactory
                            .decodeResource(context.getResources(),
                            		R.drawable.dockbar_gprs_on) : BitmapFactory
                            .decodeResource(context.getResources(),
                            		R.drawable.dockbar_gprs_off);
                    item.iconBitmap = bitmap;
                } else if ("com.daldato.dxhome.SETTING_RING_MODE_TRI".equals(action)) {
                    Bitmap bitmap = null;
                    // Values 0, 1 and 2 select the silent, vibrate and ring drawables; any other
                    // value leaves iconBitmap null.
                    switch (SystemToggler.getRingerMode(context)) {
                        case 0:
                            bitmap = BitmapFactory.decodeResource(context.getResources(),
                            		R.drawable.dockbar_silent_mode);
                            break;
                        case 1:
                            bitmap = BitmapFactory.decodeResource(context.getResources(),
                            		R.drawable.dockbar_virbrate_mode);
                            break;
                        case 2:
                            bitmap = BitmapFactory.decodeResource(context.getResources(),
                            		R.drawable.dockbar_ring_mode);
                            break;
                        default:
                            break;
                    }
                    item.iconBitmap = bitmap;
                } else if ("com.daldato.dxhome.ONE_KEY_PHONE_NEED".equals(action)) {
                    // These two actions take the current theme's drawable, so their icons follow
                    // the theme in use at bind time.
                    item.iconBitmap = BitmapUtils2.toBitmap(com.nd.hilauncherdev.theme.ThemeManager2.getInstance().getThemeDrawable("app_market_app_icon"));
                } else if ("com.daldato.dxhome.ONE_KEY_PHONE_PLAY".equals(action)) {
                	item.iconBitmap = BitmapUtils2.toBitmap(com.nd.hilauncherdev.theme.ThemeManager2.getInstance().getThemeDrawable("app_market_app_icon_play"));
                }
            }
            // Rerunning the layout step reloads the icons and queues the redraw, so the new
            // bitmaps appear; it is skipped when the contents are empty.
            onIconLaidOut(folderIconTextView);
        }
    }
}
