/*
 * Expandable-list adapter for the download manager. Groups come from groupList, and each group's
 * children come from the LinkedList at the same index in childLists, while downingTasks and
 * finishedTasks hold the tasks that state changes move between. onTaskStateChanged receives
 * download updates: it finds tasks by theme id, changes their state and progress, and refreshes
 * the list, with progress refreshes throttled. listView, manageView and the task lists are package
 * fields that must be set before rows are built or updates arrive.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.down.DownloadService;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;

import java.util.LinkedList;

/**
 * 管理下载列表 适配器
 */
public class ManageDownTaskAdapter extends BaseExpandableListAdapter{

	/**
	 * Time of the last progress-driven refresh, used to limit progress redraws to about one per
	 * second.
	 */
	private long lastRefreshTime;

	private LinkedList groupList = new LinkedList();

	/**
	 * Parallel to groupList: element i is the LinkedList of children for group i.
	 */
	private LinkedList childLists = new LinkedList();
    private AsyncImageLoader currentTask = new AsyncImageLoader();

    LinkedList downingTasks;

	LinkedList finishedTasks;

	ExpandableListView listView;

    ThemeShopV2ForManageDownTaskView manageView;

	@Override
    public int getGroupCount() {
        return groupList.size();
    }

	@Override
    public int getChildrenCount(int groupPosition) {
		return ((LinkedList) childLists.get(groupPosition)).size();
    }

	@Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((LinkedList) childLists.get(groupPosition)).get(childPosition);
	}

	@Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

	@Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

	@Override
    public boolean hasStableIds() {
        return false;
    }

	@Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View v;
        GroupViewHolder holder = null;
        if (convertView == null) {
            v = manageView.inflater.inflate(R.layout.theme_shop_v2_theme_manage_downtask_list_group_item, null);
            holder = new GroupViewHolder( this,v);
            v.setTag(holder);
        }else {
            v = convertView;
            holder = (GroupViewHolder) v.getTag();
        }

        holder.downingText.setText(((GroupInfo) groupList.get(groupPosition)).title);
        holder.taskNumsText.setText(((GroupInfo) groupList.get(groupPosition)).summary);
        holder.downingNumText.setText(getChildrenCount(groupPosition) + "");
        holder.iconView.setSelected(isExpanded);
        return v;
    }

	@Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View v;
        ManageTaskViewHolder holder = null;
        if (convertView == null) {
        	v = manageView.inflater.inflate(R.layout.theme_shop_v2_theme_manage_downtask_list_grid_item, null);
        	holder = new ManageTaskViewHolder(this, v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ManageTaskViewHolder) v.getTag();
        }

        // Children are DownTask objects, and the cast assumes each child list holds only these.
        DownTask task = ((LinkedList<DownTask>) childLists.get(groupPosition)).get(childPosition);
        
        // A fresh ThemeDetail is built from the task on every bind and handed to
        // DownTaskActionListener for restarting downloads.
        ThemeDetail detail = new ThemeDetail();
        detail.setTitle(task.themeName);
        detail.setDownloadUrl(task.downUrl);
        detail.setThemeId(task.themeId);
        detail.setIconUrl(task.picUrl);
        detail.setPreviewUrl(task.picUrl);
        detail.setAuthor(task.themeName);

        holder.task = task;
        holder.titleText.setText(task.themeName);
        String version = String.format(ThemeShopUtils.getResString(R.string.theme_shop_v2_manage_downtasks_theme_version_txt),
        		task.themeVersion);
        holder.versionText.setText(version);

        // Both buttons carry the holder as their tag so their listeners can read the bound task.
        holder.downloadButton.setTag(holder);

        // Progress UI is hidden for state 3 tasks and for progress of zero or less.
        if (task.state == 3 || task.progress <= 0) {
        	holder.progressText.setVisibility(View.INVISIBLE);
        	holder.progressBar.setVisibility(View.INVISIBLE);
        } else {
        	holder.progressBar.setVisibility(View.VISIBLE);
        	holder.progressText.setVisibility(View.VISIBLE);

        	// At 100 percent the bar turns indeterminate, which matches DownTaskActionListener
        	// refusing to pause at that point.
        	if (task.progress == 100) {
        		// 进度100的时候是应用安装中，显示无限进度
        		holder.progressBar.setIndeterminate(true);
        		holder.progressBar.setProgress(task.progress);
        		holder.progressText.setText(R.string.theme_shop_v2_theme_detail_installing_txt);
        	} else {
        		holder.progressBar.setIndeterminate(false);
            	holder.progressBar.setProgress(task.progress);
            	holder.progressText.setText(task.progress + "%");
        	}
        }
        manageView.bindButtons(task, holder.downloadButton, holder.deleteButton);

        // New listeners are attached on each bind because they capture this row's detail and
        // positions.
        holder.downloadButton.setOnClickListener(new DownTaskActionListener(this, detail));

        holder.deleteButton.setTag(holder);
        holder.deleteButton.setOnClickListener(new DownTaskMenuListener(this, groupPosition, childPosition));

        // The cover view is tagged with its URL so that ManageTaskImageCallback can find it with
        // findViewWithTag when the load finishes.
        holder.coverImage.setTag(task.picUrl);
        Drawable cachedImage = currentTask.loadDrawableAsync(task.picUrl, new ManageTaskImageCallback(this));
        // Until the callback swaps in the loaded image, a row with no cached drawable shows a
        // placeholder.
        if (cachedImage == null) {
        	holder.coverImage.setImageResource(R.drawable.personalize_no_find_small);
        } else {
        	holder.coverImage.setImageDrawable(cachedImage);
        }

        return v;
    }

	@Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    void refreshButton(Button button){
    }

    /**
     * Linear search over downingTasks only, matching theme ids without regard to case; a null id
     * or no match returns null.
     */
    public DownTask findTask(String id) {
		DownTask task = null;
		if (id == null) {
			return task;
		}
		for (int i = 0; i < downingTasks.size(); i++) {
			task = (DownTask) downingTasks.get(i);
			if (id.equalsIgnoreCase(task.themeId)) {
				return task;
			}
		}

		return null;
	}

    /**
	 * 状态变化处理，更新列表；下载成功时移到已完成列表
	 */
	public void onTaskStateChanged(String id, int progress, int state,
			String path, String newThemeId) {
		if (id == null) {
			return;
		}

		DownTask task = findTask(id);
		switch (state) {
		// Sets state 1 on a known task; otherwise it loads the task from ShopDataStore by theme
		// id, marks it state 1 and puts it first in the downing list.
		case 1: {
			boolean isDowningListContains = false;
			if (task != null) {
				isDowningListContains = true;
				int preState = task.state;
				task.state = 1;
				notifyDataSetChanged();
			}

			// 下载中的任务在下载列表中没找到时，从数据库取出，加入到下载列表
			if (!isDowningListContains) {
				// Exceptions from the store lookup or the list update are printed and otherwise
				// ignored.
				try {
					task = ShopDataStore.getInstance(manageView.context)
							.getTaskByThemeId(id);
					task.state = 1;
					addDowningTask(task);
					notifyDataSetChanged();
					manageView.updateEmptyView();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 2:
			if (task != null) {
				// The task is set to state 3, records the new theme id and moves to the head of
				// the finished list.
				task.state = 3;
				task.newThemeId = newThemeId;
				// 加入完成列表
				moveToFinished(task);
			}
			break;
		case 3: {
			boolean isDowningListContains = false;
			if (task != null) {
				isDowningListContains = true;
				// Progress and temp path are updated on every call, but the list redraws only when
				// more than 1000 ms have passed since the last redraw or progress reaches 100. For
				// example, after a redraw at time t, updates at t+400 and t+800 are skipped and
				// one at t+1200 redraws.
				task.progress = progress;
				task.tmpFilePath = path;

				// 定时刷新列表
				if (System.currentTimeMillis() - lastRefreshTime > 1000
						|| progress == 100) {
					notifyDataSetChanged();
					lastRefreshTime = System.currentTimeMillis();
				}
			}

			// 下载中的任务在下载列表中没找到时，从数据库取出，加入到下载列表
			if (!isDowningListContains) {
				try {
					task = ShopDataStore.getInstance(manageView.context)
							.getTaskByThemeId(id);
					task.state = 1;
					addDowningTask(task);
					notifyDataSetChanged();
					manageView.updateEmptyView();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 4:
			if (task != null) {
				// State -1 is one of the states that DownTaskActionListener handles by starting a
				// new download.
				task.state = -1;
				notifyDataSetChanged();
			}
			break;
		case 5:
			if (task != null) {
				// Pauses the download service for this URL and saves state 2 through the manage
				// view.
				DownloadService.pauseTask(task.downUrl);
				manageView.saveTaskState(task, 2);
				notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The newest finished task goes first; removing by equality does nothing if the task was not
	 * in downingTasks.
	 */
	public void moveToFinished(DownTask task) {
		finishedTasks.addFirst(task);
		downingTasks.remove(task);
		notifyDataSetChanged();
	}

	/**
	 * Inserts at the head without refreshing; callers call notifyDataSetChanged themselves.
	 */
	public void addDowningTask(DownTask task) {
		downingTasks.addFirst(task);
	}
}
