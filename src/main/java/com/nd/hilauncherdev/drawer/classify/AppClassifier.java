/*
 * Sorts drawer items into category folders: folders named and numbered by resources, plus four
 * fixed ones (system, other, shortcut, tool) keyed by negative ids. classify first empties every
 * folder, then moves each eligible item out of the caller's list into a folder chosen by a fixed
 * chain of checks, ending with a system-or-other split for the rest. Folder contents are then
 * sorted with a comparator picked per folder id. getSortOrder, getFolderMap and getApps return the
 * live internal collections, so the next classify call clears what callers hold.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppClassifier {

	/**
	 * Maps Integer folder id to its CategoryGroup; keys are autoboxed ints, so lookups by int find
	 * them.
	 */
	private HashMap folderMap = new HashMap();

	/**
	 * 文件夹顺序的排序列表。
	 */
	private ArrayList sortOrder = new ArrayList();

	/**
	 * Items no rule matched, gathered during classify and then split by classifyPending; emptied
	 * at the start of each run.
	 */
	private List pendingApps = new ArrayList();

	private Context context;

	/**
	 * The fixed ids are constant finals, which lets sortFolders use them and the numbered ids as
	 * switch labels.
	 */
	private final int systemFolderId = -1;

	private final int otherFolderId = -2;

	private final int shortcutFolderId = -4;

	private final int toolFolderId = -5;

	/**
	 * 配置的分类文件夹id
	 */
	private final int[] folderIds;

	/**
	 * 分类文件夹总个数
	 */
	private final int folderCount;

	/**
	 * 分类规则文件夹ID
	 */
	private final int folderId1 = 1;

	private final int folderId2 = 2;

	private final int folderId3 = 3;

	private final int folderId4 = 4;

	private final int folderId5 = 5;

	private final int folderId6 = 6;

	private final int folderId7 = 7;

	private final int folderId8 = 8;

	private final int folderId9 = 9;

	private final int folderId10 = 10;

	private final int folderId11 = 11;

	private final int folderId12 = 12;

	private final int folderId13 = 13;

	private final int folderId14 = 14;

	/**
	 * 默认文件夹ID
	 */
	private final int defaultFolderId = 1;

	/**
	 * 所有分类文件夹的名字。
	 */
	private final String[] folderNames;

	/**
	 * Names and ids are paired by index, so the id array must be at least as long as the name
	 * array. folderCount is taken before the four fixed folders are added and counts distinct
	 * configured ids only: two names with the same id leave one folder.
	 */
	public AppClassifier() {
		context = AppContextHolder.getLauncher();
		folderNames = context.getResources().getStringArray(R.array.class_folder_name);
		folderIds = context.getResources().getIntArray(R.array.class_folder_id);

		// 文件夹名称与文件夹ID一一对应
		for (int i = 0; i < folderNames.length; i++) {
			folderMap.put(folderIds[i], new CategoryGroup(folderNames[i]));
		}
		folderCount = folderMap.size();

		// 特殊文件夹：系统、其他、快捷方式、工具
		folderMap.put(systemFolderId, new CategoryGroup(context.getResources()
				.getString(R.string.classify_autotidy_category_system_folder)));
		folderMap.put(otherFolderId, new CategoryGroup(context.getResources()
				.getString(R.string.classify_autotidy_category_other_folder)));
		folderMap.put(shortcutFolderId, new CategoryGroup(context.getResources()
				.getString(R.string.classify_autotidy_category_shortcut_folder)));
		folderMap.put(toolFolderId, new CategoryGroup(context.getResources()
				.getString(R.string.classify_autotidy_category_tool_folder)));

		// 工具文件夹在最前，其后是配置的分类文件夹，最后是系统、快捷方式、其他
		sortOrder.add(toolFolderId);
		// Resulting order, e.g. with configured ids 1, 2, 3: tool (-5), 1, 2, 3, system (-1),
		// shortcut (-4), other (-2).
		for (int p = 0; p < folderIds.length; p++) {
			sortOrder.add(folderIds[p]);
		}

		sortOrder.add(systemFolderId);
		sortOrder.add(shortcutFolderId);
		sortOrder.add(otherFolderId);

	}

	/**
	 * Returns the group's live list, or null for an unknown id; changes to the list change the
	 * folder.
	 */
	public List getApps(int folderId) {
		CategoryGroup group = (CategoryGroup) folderMap.get(folderId);

		return group == null ? null : group.getItems();
	}

	public List getSortOrder() {
		return sortOrder;
	}

	public HashMap getFolderMap() {
		return folderMap;
	}

	/**
	 * 自动整理分类应用
	 */
	public boolean classify(Context context, HashMap rules, List items) {
		// Null or empty rules return false before anything is cleared, so folders keep the
		// previous result.
		if (rules == null || rules.size() == 0) {
			return false;
		}
		clearFolders();

		// 分类匹配规则
		PackageManager pm = context.getPackageManager();
		// Placed items are removed from the passed list through the iterator while skipped items
		// stay, so afterwards items holds only what was left out. Each element must be a
		// DrawerItem or the cast throws.
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			SlidingController ctrl = (SlidingController) iterator.next();

			// 跳过不参与分类的项
			DrawerItem item = (DrawerItem) ctrl;
			// Skipped: itemType 1, items already inside a folder, hidden items, type 6, and the
			// latest-installed and often-used folders.
			if (item.itemType == 1 || item.folderId != 0L
					|| item.hidden == 1 || item.type == 6
					|| item.isLatestInstalledFolder() || item.isOftenUsedFolder()) {
				continue;
			}

			ResolveInfo info = PackageUtil.resolveActivity(item.intent, pm);
			if (info == null) { // 无法解析：设置类动作放入工具文件夹，其余放入快捷方式文件夹
				if (item.intent != null && ClassifyRules.isSettingAction(item.intent.getAction())) {
					addToFolder(toolFolderId, new SortableItem(item));
					iterator.remove();
				} else {
					addToFolder(shortcutFolderId, new SortableItem(item));
					iterator.remove();
				}
				continue;
			}

			String pkgName = info.activityInfo.packageName;
			String mainActivity = info.activityInfo.name;
			ComponentName component = new ComponentName(pkgName, mainActivity);
			// Whitelisted components go to the tool folder before the theme and package rules are
			// checked.
			if (ClassifyRules.isWhitelisted(component)) {
				addToFolder(toolFolderId, new SortableItem(item));
				iterator.remove();
				continue;
			}

			// 主题应用放入系统文件夹
			if (item.intent != null && ThemeManager.isThemeIntent(item.intent)) {
				addToFolder(systemFolderId, new SortableItem(item));
				iterator.remove();
				continue;
			}

			// A rule whose folder id has no group falls through to the later checks instead of
			// being dropped.
			Integer folderId = (Integer) rules.get(pkgName);
			if (folderId != null) {
				CategoryGroup group = (CategoryGroup) folderMap.get(folderId);
				if (group != null) {
					group.getItems().add(new SortableItem(item));
					iterator.remove();
					continue;
				}
			}

			// 主题包及本程序的扩展包放入文件夹12
			if (pkgName.startsWith("com.nd.android.pandatheme.")
					|| pkgName.startsWith(context.getPackageName() + ".")) {
				// With context package p, a package p.x matches this branch but p itself does not,
				// because of the trailing dot.
				addToFolder(folderId12, new SortableItem(item));
				iterator.remove();
				continue;
			}

			//如果分类中不存在的应用，放至等待分类列表中
			pendingApps.add(new SortableItem(item));
			iterator.remove();
		}

		// Order matters: pending items are placed into system or other first, then the merge pass
		// runs, and sorting comes last over the final contents.
		classifyPending(context);

		mergePendingFolders();

		sortFolders();

		return true;
	}

	/**
	 * Empties the pending list and every group, the four fixed ones included.
	 */
	private void clearFolders() {
		pendingApps.clear();

		Set entrySet = folderMap.entrySet();
		for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			CategoryGroup group = (CategoryGroup) entry.getValue();
			group.clear();
		}
	}

	/**
	 * 各文件夹内的应用排序
	 */
	private void sortFolders() {
		// Every id in sortOrder got a group in the constructor, so the lookup here finds one. Ids
		// without a case, such as 7 to 9 and the other, shortcut and tool folders, use
		// DefaultFolderComparator; the system folder uses DefaultAppComparator.
		for (Iterator iterator = sortOrder.iterator(); iterator.hasNext();) {
			Integer folderId = (Integer) iterator.next();
			List group = ((CategoryGroup) folderMap.get(folderId)).getItems();

			switch (folderId) {
				case folderId1:
					Collections.sort(group, new BaiduAppRule(this));
					break;
				case folderId2:
					Collections.sort(group, new ThemeFolderComparator(this));
					break;
				case folderId3:
					Collections.sort(group, new PhotoAppRule(this));
					break;
				case folderId4:
					Collections.sort(group, new ShortcutFolderComparator(this));
					break;
				case folderId5:
					Collections.sort(group, new ToolFolderComparator(this));
					break;
				case folderId6:
					Collections.sort(group, new MostUsedComparator(this));
					break;
				case folderId10:
					Collections.sort(group, new PandaFolderComparator(this));
					break;
				case folderId11:
					Collections.sort(group, new OtherFolderComparator(this));
					break;
				case folderId12:
					Collections.sort(group, new SystemFolderComparator(this));
					break;
				case folderId13:
					Collections.sort(group, new GameFolderComparator(this));
					break;
				case folderId14:
					Collections.sort(group, new ReadingFolderComparator(this));
					break;
				case systemFolderId:
					Collections.sort(group, new DefaultAppComparator());
					break;
				default:
					Collections.sort(group, new DefaultFolderComparator(this));
					break;
			}
		}
	}

	/**
	 * Returns false and adds nothing when the id has no group or the item is null.
	 */
	private boolean addToFolder(int folderId, SortableItem item) {
		boolean success = false;

		CategoryGroup group = (CategoryGroup) folderMap.get(folderId);
		if (group != null && item != null) {
			group.getItems().add(item);
			success = true;
		}

		return success;
	}

	/**
	 * 应用数少于1个的分类，其应用移至其他文件夹
	 */
	private void mergePendingFolders() {
		// Walks the first folderCount entries of sortOrder, which start with the tool folder, so
		// with N configured folders it covers the tool folder and the first N-1 configured ones.
		for (int i = 0; i < folderCount; i++) {
			final List folder = getApps((Integer) sortOrder.get(i));
			if (folder != null && folder.size() < 1) {
				for (Iterator iterator = folder.iterator(); iterator.hasNext();) {
					SortableItem item = (SortableItem) iterator.next();
					addToFolder(otherFolderId, item);
				}
				folder.clear();
			}
		}
	}

	/**
	 * 等待分类的应用：
	 * 1、系统应用
	 * 2、其它应用
	 */
	private void classifyPending(Context context) {
		// Each pending item goes to system when its intent resolves to a system application,
		// otherwise to other.
		for (Iterator iterator = pendingApps.iterator(); iterator.hasNext();) {
			SortableItem item = (SortableItem) iterator.next();
			if (isSystemApp(context, item)) {
				addToFolder(systemFolderId, item);
			} else {
				addToFolder(otherFolderId, item);
			}
		}
	}

	/**
	 * 应用是否系统级别
	 */
	private boolean isSystemApp(Context context, SortableItem item) {
		// An intent that does not resolve, or resolves without activity info, counts as
		// non-system.
		PackageManager pm = context.getPackageManager();
		ResolveInfo info = PackageUtil.resolveActivity(item.item.intent, pm);
		return info != null && info.activityInfo != null ? SystemUtil.isSystemApp(info.activityInfo.applicationInfo)
				: false;
	}


}
