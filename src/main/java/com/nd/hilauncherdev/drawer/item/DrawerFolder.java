/*
 * Represents a folder in the app drawer as a FolderInfo that also meets the DrawerElement
 * contract. A public type value, 5 by default, decides its rules: type 6 folders are neither
 * draggable nor removable, and canAddTo always refuses for them. Clicks only act while the drawer
 * is searching. In that case the folder's contents may be topped up with recommended shortcuts
 * before the drawer view opens it. toLauncherItem copies the folder and turns each child into its
 * launcher form.
 */
package com.nd.hilauncherdev.drawer.item;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.holder.RecommendHelper;
import com.nd.hilauncherdev.drawer.holder.RecommendManager;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerFolder extends FolderInfo implements DrawerElement {

    /**
     * The drawer kind, 5 unless changed. Both getType and getKind return it, while getOrder
     * returns itemType instead.
     */
    public int type = 5;

    public long flags;

    @Override
    public boolean canAddTo(DrawerElement element) {
        if (element instanceof DrawerFolder) return false;
        if (this.type == 6) {
            return false;
        }
        if (element instanceof DrawerItem){
            if (element.getType() == 7
                    || element.getType() == 8) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onClick(View v) {
        // Returns false without acting if there is no launcher or drawer view, or if the drawer
        // isn't searching, so the caller can handle the click itself.
        Launcher launcher = AppContextHolder.getLauncher();
        if (null == launcher){
            return false;
        }
        DrawerMainView drawerMainView = (DrawerMainView)launcher.getDrawerView();
        if (null == drawerMainView){
            return false;
        }
        if (drawerMainView.isSearching()){
            launcher.onEditModeExit(); // closes the folder popup, making it on first use
            //对文件夹中内容做预处理
            RecommendHelper.removeRecommendEntries(this);
            if (RecommendHelper.isKitsetFolder(launcher, this)) {
                List<ShortcutInfo> recommends = RecommendManager.getInstance().getItems(launcher, "");
                if (recommends != null && !recommends.isEmpty()) {
                    contents.addAll(recommends);
                }
                StatisticsAgent.onEvent(launcher, 14079901, "");
            }
            if (RecommendHelper.isGameFolder(launcher, this)){
                List<ShortcutInfo> recommends = RecommendManager.getInstance().getItems(launcher, "");
                if (recommends != null && !recommends.isEmpty()) {
                    contents.addAll(recommends);
                }
                StatisticsAgent.onEvent(launcher, 14079901, "");
            }
            // The update folder is recognised by its title matching the localized string. It only
            // gets a statistics event, with no extra content.
            if (launcher.getString(R.string.folder_drawer_update).equals(title)){
                StatisticsAgent.onEvent(launcher, 14079901, "");
            }
            // Opens the folder with the contents prepared above; returning true tells the caller
            // the click was consumed.
            drawerMainView.onFolderClick(v, this, 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean isLatestInstalledFolder() {
        return false;
    }

    @Override
    public boolean isOftenUsedFolder() {
        return false;
    }

    @Override
    public boolean isWebApp() {
        return false;
    }

    public int getKind() {
        return this.type;
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public int getType() {
        return this.type;
    }

    public void addItems(List<ShortcutInfo> items) {
        this.contents.addAll(items);
    }

    @Override
    public boolean isDraggable() {
        return this.type != 6;
    }

    @Override
    public boolean isRemovable() {
        return this.type != 6;
    }

    @Override
    public int getOrder() {
        return itemType;
    }

    @Override
    public ItemInfo toLauncherItem() {
        // Builds a new FolderInfo from this one, then gives it a fresh list, so the converted
        // children don't go into this folder's own contents.
        FolderInfo folder = new FolderInfo(this);
        folder.contents = new ArrayList<ShortcutInfo>();
        for (ShortcutInfo item : (List<ShortcutInfo>) this.contents) {
            // DrawerItem children convert through their own toLauncherItem and are kept only when
            // the result is a ShortcutInfo. Other children become plain app infos via toAppInfo.
            if (item instanceof DrawerItem) {
                ItemInfo _item = ((DrawerItem) item).toLauncherItem();
                if (_item instanceof ShortcutInfo) {
                    folder.addItem((ShortcutInfo) _item);
                }
            } else {
                folder.addItem(item.toAppInfo());
            }
        }
        return folder;
    }
}
