/*
 * Shows a paged grid of apps that the user can tick, and returns the ticked ones to the caller as
 * a list of serializable app infos. onCreate binds the views and swaps the button roles on newer
 * systems. It then reads the intent extras (title, limit, filter, preselected items and flags),
 * queries the app list, drops filtered apps, and starts an icon loader task behind a loading
 * dialog. DataLoadIdleHandler later fills chooseItems, counts the preselected matches, sorts them
 * and shows the page. After that, onItemClick keeps selectedCount and the action button style in
 * step with each tap, and confirm returns the ticked items together with the possibly renamed
 * title.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.framework.IdleTaskFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 选择应用的框架
 */
public class AppChooseDialogActivity extends Activity implements View.OnClickListener,
		OnSlideStartListener {

	/**
	 * Shared with DataLoadIdleHandler, which sorts chooseItems with it before they are shown.
	 */
	static final Comparator itemComparator = new ChooseItemComparator();
    private ViewGroup containerLayout;
	TextView titleView;
	TextView limitView;
	private CommonLightbar lightbar;
	AppChooseSlidingView slidingView;
    private Button confirmButton, cancelButton;
	
	/**
	 * Largest number of items that can be ticked; -1 from the intent means no limit was given, and
	 * loadAppList replaces it with the app count after filtering.
	 */
	private int limit;
	/**
	 * Serialized app infos from the "filter" extra; apps equal to any of them are removed from the
	 * grid.
	 */
	private List filterList;
	/**
	 * Serialized app infos from the "selected" extra; the matching apps start ticked.
	 */
	private List selectedList;
	
	/**
	 * Apps shown in the grid, after filtering; null when the query returned nothing.
	 */
	List appList;
	/**
	 * The preselected entries converted to ShortcutInfo or DrawerItem so that DataLoadIdleHandler
	 * can match them against appList with contains().
	 */
	List selectedInfos;
	/**
	 * One ChooseItem per app, built by DataLoadIdleHandler; stays null until that handler runs.
	 */
	List chooseItems;

	SlidingPageModel adapter;
	/**
	 * Number of ticked items; first set from the extra, then recounted by DataLoadIdleHandler and
	 * changed by one on each tap.
	 */
	int selectedCount;
	ProgressDialog loadingDialog;
	
	// 是否使用动态文件夹
	private boolean showDynamicFolder = false;
	private boolean showWebApp = true;
	// 隐藏应用相关数据标记
	private boolean hideFlag = true;
	// 是否没有选择条目
	private boolean emptySelection;
	
	private Toast toast;
	private TextView renameView;
	
	/**
	 * Builds the counter text, e.g. 3 ticked with limit 10 gives "3/10".
	 */
	CharSequence formatSelectedCount(int count) {
		return new StringBuilder().append(count).append('/').append(limit);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.app_choose_dialog_activity);
		ViewUtils.setupActivity(this);

        containerLayout = (ViewGroup)findViewById(R.id.container_layout);
		titleView = (TextView) findViewById(R.id.app_choose_title);
		limitView = (TextView) findViewById(R.id.app_choose_limit);
		renameView = (TextView)findViewById(R.id.newfolder_rename);
		renameView.setOnClickListener(new RenameClickListener(this));
		
		slidingView = (AppChooseSlidingView) findViewById(R.id.sliding_view);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);

        // On narrow screens the dialog box is sized to the screen minus 20dp in both width and
        // height, e.g. a 720x1280 px screen at density 2 gives 680x1240.
        if(ScreenUtil.isNarrowScreen()){
            int width = ScreenUtil.getScreenWidth(this);
            int height = ScreenUtil.getScreenHeight(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    width - ScreenUtil.dipToPx(this, 20.0f),
                    height - ScreenUtil.dipToPx(this, 20.0f));
            containerLayout.setLayoutParams(lp);
        }

		initLightbar(this);
		slidingView.setLoopEnabled(false);
		slidingView.setSecondaryIndicator(lightbar);
		slidingView.setOnItemClickListener(this);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// Must run after both buttons are found and before readIntentExtras, which may grey the
		// action button through getActionButton.
		swapButtonLabels();
		
		// Reads the extras before loading because loadAppList depends on hideFlag,
		// showDynamicFolder, showWebApp, filterList, selectedList and limit.
		readIntentExtras();
		loadAppList();
	}
	
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		//重命名标志
		final boolean renameFlag = intent.getBooleanExtra("renameflag", false);
		//隐藏标志
		this.hideFlag = intent.getBooleanExtra("hideflag", false);
		// 是否显示动态文件夹
		this.showDynamicFolder = intent.getBooleanExtra("show_dynamicfolder", false);
		// 是否显示网页应用
		this.showWebApp = intent.getBooleanExtra("show_webapp", true);
		// In rename mode the counter is hidden, and onItemClick checks that visibility and stops
		// updating the text.
		if (renameFlag) {
			//重命名设置时不显示数量，显示重命名标志
			this.limitView.setVisibility(View.INVISIBLE);
			this.renameView.setVisibility(View.VISIBLE);
		}
		String title = intent.getStringExtra("title");
		if (title == null || "".equals(title)) {
			this.titleView.setText(R.string.frame_listview_choose_title);
		} else {
			this.titleView.setText(title);
		}
		
		limit = intent.getIntExtra("limit", -1);
		
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			filterList = (List) bundle.getSerializable("filter");
			selectedList = (List) bundle.getSerializable("selected");
			// This count is provisional: DataLoadIdleHandler resets it and counts only the
			// preselected apps still present in the grid.
			if (selectedList != null) selectedCount = selectedList.size();
		}
		
		// With nothing preselected, the action button starts greyed and onClick ignores confirm
		// until something is ticked; when items were preselected, confirm still works after all of
		// them are unticked.
		if (selectedList == null || selectedList.size() == 0) {
			emptySelection = true;
			applyDisabledButtonStyle();
		}
	}
	
	/**
	 * The two branches query with different flags; which apps each flag includes is decided by
	 * AppDataFactory.
	 */
	private void loadAppList() {
		if (hideFlag) {
			appList = AppDataFactory.getInstance().queryAppList(this, true, false, this.showWebApp, true, true);
		} else {
			appList = AppDataFactory.getInstance().queryAppList(this, false, !this.showDynamicFolder, this.showWebApp, false, false);
		}

		if (appList != null) {
			selectedInfos = new ArrayList();
			if (selectedList != null && selectedList.size() != 0) {
				for (Iterator iterator = selectedList.iterator(); iterator.hasNext();) {
					SerializableAppInfo appInfo = (SerializableAppInfo) iterator.next();
					// Web app entries (type 2034) get a component named after this package and
					// their web app id, and type 1 entries are wrapped in a DrawerItem, so the
					// contains() check in DataLoadIdleHandler can match them against the queried
					// items.
					if(appInfo.itemType == 2034){
						ShortcutInfo webApp = new ShortcutInfo(appInfo);
						ComponentName componentName = new ComponentName(getPackageName(), 
								appInfo.intent.getStringExtra("extra_webapp_id"));
						webApp.componentName = componentName;
						selectedInfos.add(webApp);
					}else if(1 == appInfo.itemType){
						ShortcutInfo shortcutInfo = new ShortcutInfo(appInfo);
						DrawerItem drawerItem = new DrawerItem(shortcutInfo);
						selectedInfos.add(drawerItem);
					}else{
						selectedInfos.add(new ShortcutInfo(appInfo));
					}
				}
			}
			
			List appListTemp = new ArrayList();
			// Keeps only apps that equal none of the filter entries; each filter entry is rebuilt
			// as a ShortcutInfo for every app, so the cost grows with apps times filters.
			if (filterList != null && filterList.size() != 0) {
				for (Iterator iterator = appList.iterator(); iterator.hasNext();) {
					ShortcutInfo appInfo = (ShortcutInfo) iterator.next();
					boolean isSame = false;
					for (Iterator iterator1 = filterList.iterator(); iterator1.hasNext();) {
						SerializableAppInfo appInfo1 = (SerializableAppInfo) iterator1.next();
						ShortcutInfo appInfoTmp = new ShortcutInfo(appInfo1);
						if (appInfo.equals(appInfoTmp)) {
							isSame = true;
							break;
						}
					}
					if (!isSame) {
						appListTemp.add(appInfo);
					}
				}
				appList = appListTemp;
			}
			
			// E.g. 25 apps left after filtering and no limit extra gives limit 25, so the counter
			// reads "0/25".
			if (limit == -1) {
				limit = appList.size();
			}
			
			List pages = new ArrayList();
			int baseSize = this.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			// A single page model whose first two arguments are derived from the icon size (e.g.
			// 48 px gives 72 and 86), with columns and rows taken from resources; its item list
			// starts empty and is filled by DataLoadIdleHandler.
			adapter = new SlidingPageModel(
					(int) (baseSize * 1.5f), (int) (baseSize * 1.8f), 
					this.getResources().getInteger(R.integer.app_choose_cell_col),
					this.getResources().getInteger(R.integer.app_choose_cell_row), 
					new ArrayList());
			pages.add(adapter);
			slidingView.setPages(pages);
			
			// Only DataLoadIdleHandler dismisses this dialog, and touches outside it do not close
			// it.
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.common_loading));
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			
			//修正webapp类型
			for (Iterator iterator = appList.iterator(); iterator.hasNext();) {
				ShortcutInfo appInfo = (ShortcutInfo) iterator.next();
				if (appInfo instanceof DrawerItem && ((DrawerItem)appInfo).isWebApp()) {
					appInfo.itemType = 2034;
				}
			}
			
			// Looper.myQueue() is the main thread's queue here because onCreate runs on it;
			// DataLoadIdleHandler is the callback that builds chooseItems, so the grid stays empty
			// and chooseItems stays null until it runs.
			ExecutorUtils.executeSingle(IdleTaskFactory
					.createIconLoaderTask(
							-1, 
							this, 
							Looper.myQueue(), 
							appList, 
							new DataLoadIdleHandler(this)));
			
		} else {
			// No dialog or task starts here; the toast says whether the launcher had already
			// loaded its data.
			if (AppContextHolder.getLauncher() instanceof BaseLauncher && ((BaseLauncher) AppContextHolder.getLauncher()).isDataLoaded()) {
				showToast(R.string.frame_listview_data_init_null);
			} else {
				showToast(R.string.frame_listview_data_init_error);
			}
		}
	}
	
	private void initLightbar(Context context) {
		this.lightbar = (CommonLightbar) this.findViewById(R.id.lightbar);
		lightbar.setNormalDrawable(context.getResources().getDrawable(
				R.drawable.drawer_lightbar_normal));
		lightbar.setSelectedDrawable(context.getResources().getDrawable(
				R.drawable.drawer_lightbar_checked));
	}
	
	@Override
	public void onClick(View v) {
		try {
			// Compares ids rather than the button fields, because swapButtonLabels may have
			// swapped the ids between the two buttons.
			if (v.getId() == R.id.confirm_btn) {
				// Confirm is ignored only when nothing was preselected and nothing is ticked.
				if (emptySelection && selectedCount == 0) return;
				Intent data = new Intent();
				List result = new ArrayList();
				// Collects the ticked items, in sorted order, as serializable infos under
				// "result".
				for (Iterator iterator = chooseItems.iterator(); iterator.hasNext();) {
					ChooseItem item = (ChooseItem) iterator.next();
					if (item.selected && item.appInfo != null) {
						result.add(item.appInfo.toSerializable());
					}
				}
				data.putExtra("result", (Serializable) result);
				// 重命名后，重新获得重命名内容
				data.putExtra("title", this.titleView.getText());
				
				this.setResult(RESULT_OK, data);
				
				// Runs after setResult, and may switch on the hide-item preference.
				updateDynamicFolderSetting();
				this.finish();
			} else if (v.getId() == R.id.cancel_btn) {
				this.setResult(RESULT_CANCELED);
				this.finish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			this.finish();
		}
	}
	
	/**
	 * 当选择了隐藏应用后，若该设置未开启则将其开启。
	 */
	private void updateDynamicFolderSetting() {
		// Applies only when hide mode is on and at least one item is ticked; the preference is
		// written only if it is currently off.
		if (this.hideFlag && this.selectedCount > 0) {
			if (!LauncherPrefs.getInstance().isHideItemInShortcutMenu()) {
				LauncherPrefs.getInstance()
						.setHideItemInShortcutMenu(true);
			}
		}
	}
	
	@Override
	public void onItemClick(View parent, int position, int relX, int relY, SlidingPage page) {
		// The visibility of the item's flag decides whether this tap unticks or ticks, so both
		// item layouts must contain item_selected_flag.
		ChooseItem item = (ChooseItem) page.getItems().get(position);
		ImageView selectedFlag = (ImageView) parent.findViewById(R.id.item_selected_flag);
		if (selectedFlag.getVisibility() == View.VISIBLE) {
			selectedFlag.setVisibility(View.INVISIBLE);
			item.selected = false;
			selectedCount--;
			if (this.limitView.getVisibility() == View.VISIBLE) {
				this.limitView.setText(formatSelectedCount(selectedCount));
			} 
			
			// Greys the action button again only when nothing was preselected, matching the
			// confirm check in onClick.
			if (emptySelection && selectedCount == 0) {
				applyDisabledButtonStyle();
			}
		} else {
			// At the limit, a tap on an unticked item only shows a toast, e.g. with limit 5 and 5
			// already ticked.
			if (limit != -1 && selectedCount == limit) {
				showToast(R.string.frame_listview_catch_limit);
				return;
			}
			selectedFlag.setVisibility(View.VISIBLE);
			item.selected = true;
			selectedCount++;
			if (this.limitView.getVisibility() == View.VISIBLE) {
				this.limitView.setText(formatSelectedCount(selectedCount));
			}
			
			if (emptySelection && selectedCount > 0) {
				applyEnabledButtonStyle();
			}
		}
	}
	
	private void applyEnabledButtonStyle() {
		// A failed colour lookup is printed and skipped; the background is still set.
		try {
			getActionButton().setTextColor(this.getResources().getColorStateList(R.color.common_dialog_text_color_selector));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.getActionButton().setBackgroundResource(R.drawable.app_choose_l_btn);
	}
	
	private void applyDisabledButtonStyle() {
		this.getActionButton().setTextColor(Color.LTGRAY);
		this.getActionButton().setBackgroundResource(R.drawable.app_choose_l_btn_disable);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is the one RenameClickListener uses; a missing or empty name leaves the
		// title unchanged.
		if (2 == requestCode 
				&& Activity.RESULT_OK == resultCode) {
			if (data != null) {
				String newTitle = data.getStringExtra("name");
				if (!StringUtils.isEmpty((CharSequence)newTitle)) {
					this.titleView.setText(newTitle);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references to the lists and the adapter when the activity is destroyed.
		this.filterList = null;
		this.selectedList = null;
		this.appList = null;
		this.selectedInfos = null;
		this.chooseItems = null;
		this.adapter = null;
	}

	private void showToast(int resId) {
		// One Toast is reused, so a new message replaces the text of the current one instead of
		// stacking.
		if (toast == null) {
			toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}
	
	/**
	 * 系统版本不低于 Android 4.0 时, 交换两个按钮的 id 和文字
	 */
	private void swapButtonLabels() {
		// Below API 14 the buttons keep their layout ids and labels.
		if (DeviceUtil.getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}
		Button confirm = this.confirmButton;
		Button cancel = this.cancelButton;
		
		// After this, the view in confirmButton acts as cancel and the view in cancelButton acts
		// as confirm, so other code goes by id or getActionButton, not by field name.
		confirm.setId(R.id.cancel_btn);
		confirm.setText(R.string.common_button_cancel);

		cancel.setId(R.id.confirm_btn);
		cancel.setText(R.string.common_button_confirm);
	}
	
	private Button getActionButton() {
		// Returns whichever view currently has the confirm role, using the same API 14 check as
		// swapButtonLabels.
		return DeviceUtil.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? 
				this.cancelButton : this.confirmButton;
	}
}
