/*
 * Builds the item views for the choose dialog's paged grid from ChooseItem objects. A DrawerItem
 * of type 6 is shown as a folder icon filled with items from AppUpgradeManager, and every other
 * item gets a boxed icon and title. Both layouts carry an item_selected_flag view whose visibility
 * mirrors ChooseItem.selected. AppChooseDialogActivity.onItemClick toggles that same view to tick
 * or untick an item.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;
import com.wallpaper.locker.app.R;

import java.util.List;

public class AppChooseSlidingView extends CommonSlidingView {

	private LayoutInflater inflater;
	
	public AppChooseSlidingView(Context context) {
		super(context);
	}
	
	public AppChooseSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public AppChooseSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initChildViews(Context context) {
		// createItemView inflates both layouts through this inflater, so it relies on this having
		// run first.
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View createItemView(SlidingPage page, int position) {
		ChooseItem item = (ChooseItem) page.getItems().get(position);
		
		View itemView = null;
		ShortcutInfo shortcutItem = item.appInfo;
		// 创建动态文件夹
		if (shortcutItem instanceof DrawerItem && ((DrawerItem) shortcutItem).type == 6) {
			DrawerFolder folder = new DrawerFolder();
			folder.id = shortcutItem.id;
			folder.title = shortcutItem.title;
			// When the upgrade list is not null it replaces the folder's items, and the returned
			// list is then cleared.
			List folderChildren = AppUpgradeManager.getInstance().getUpgradeItems(mContext, true);
			if (folderChildren != null) {
				folder.clearItems();
				folder.addItems(folderChildren);
				folderChildren.clear();
			}
			itemView = (RelativeLayout) inflater.inflate(R.layout.drawer_folder_select, this, false);
			FolderIconTextView folderText = (FolderIconTextView) itemView
					.findViewById(R.id.item_view);
			folderText.setTitle(folder.title);
			folderText.setTag(folder);
			// 不显示文字
			folderText.setShowLabel(false);
			// The folder view takes the launcher from AppContextHolder, and dragging and the
			// colour filter are turned off.
			folderText.setFolderInfo(folder);
			folderText.launcher = AppContextHolder.getLauncher();
			folder.onClick(folderText);
			folderText.setDragEnabled(false);
			// 取消滤镜效果
			folderText.setUseColorFilter(false);
			
			ImageView selectFlag = (ImageView) itemView.findViewById(R.id.item_selected_flag);
			
			// The tick state comes from the ChooseItem, so views rebuilt after paging still show
			// their ticks.
			if (item.selected) {
				selectFlag.setVisibility(View.VISIBLE);
			} else {
				selectFlag.setVisibility(View.INVISIBLE);
			}
		} else {
			// All other items show their own title and icon, with the mask turned off.
			itemView = inflater.inflate(R.layout.app_choose_item_boxed, this, false);
			AppMaskTextView textView = (AppMaskTextView) itemView.findViewById(R.id.item_view);
			textView.setTitle(item.appInfo.title);
			textView.setTag(item.appInfo);
			textView.setIcon(item.appInfo.icon);
			// 去除蒙层
			textView.setMaskEnabled(false);
			
			ImageView selectFlag = (ImageView) itemView.findViewById(R.id.item_selected_flag);
			
			if (item.selected) {
				selectFlag.setVisibility(View.VISIBLE);
			} else {
				selectFlag.setVisibility(View.INVISIBLE);
			}
		}
		
		return itemView;
	}

}
