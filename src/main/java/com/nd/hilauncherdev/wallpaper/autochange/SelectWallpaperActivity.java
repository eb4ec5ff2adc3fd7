/*
 * Lets the user pick, in a grid, which wallpapers the auto-changer cycles through. The list and
 * the selection state both come from the WallpaperAutoChanger singleton, and listeners in this
 * package handle item taps, scrolling, select-all and the dialogs. Leaving with Back is blocked
 * until enough items exist and at least two are selected, and only then is the selection saved.
 * Items are reloaded through LoadItemsTask on every resume.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoWallpaperItem;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

public class SelectWallpaperActivity extends Activity {
	
	WallpaperGridAdapter adapter;
	GridView gridView;
	TextView notifyView;
	CheckBox selectAllCheckBox = null;
	
	boolean autoSelect = true;
	int pendingCount = 0;
	Handler handler = new Handler();
	
	private Context context;
	
	private HeaderView headerView;
	private TextView choosedInfoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_wallpaper_layout);
		
		context = this;
		
		// initViews must run before refreshSummary, because it assigns choosedInfoView, which the
		// summary writes to.
		initViews();
		refreshSummary();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
		if(getWallpapers() != null) {
			@SuppressWarnings("unused")
			int size = getWallpapers().size();
		}
		
		loadWallpapersAsync();
	}

	private void loadWallpapersAsync() {
		// Passes this activity to LoadItemsTask and submits it through
		// ExecutorUtils.executeSingle, once per resume.
		ExecutorUtils.executeSingle(new LoadItemsTask(this));
	}
	
	private void refreshSummary() {
		updateChoosedInfo();
	}
	
	/**
	 * Guarantees that index 0 of the returned list is an AutoWallpaperItem placeholder. One is
	 * inserted into the list obtained from WallpaperAutoChanger when that list is empty or starts
	 * with another type. Only index 0 is checked, so [A, B] becomes [auto, A, B], and a list that
	 * already starts with the placeholder is returned unchanged.
	 */
	final ArrayList getWallpapers() {
		ArrayList wallpapers = WallpaperAutoChanger.getInstance().getWallpaperItems();
		
		if(wallpapers.size() == 0) {
			AutoWallpaperItem item = new AutoWallpaperItem();
			item.iconResId = R.drawable.wallpaper_auto_change_online;
			item.id = "AutoWallpaperItem";
			item.checksum = "AutoWallpaperItem";
			item.url = "AutoWallpaperItem";
			wallpapers.add(0, item);
		}
		else {
			if(!(wallpapers.get(0) instanceof AutoWallpaperItem)) {
				AutoWallpaperItem item = new AutoWallpaperItem();
				item.iconResId = R.drawable.wallpaper_auto_change_online;
				item.id = "AutoWallpaperItem";
				item.checksum = "AutoWallpaperItem";
				item.url = "AutoWallpaperItem";
				wallpapers.add(0, item);
			}
		}
		
		return wallpapers;
	}

	private void initViews() {
		
		initHeader();
		
		notifyView = (TextView)findViewById(R.id.wallpapermgr_notify);
		gridView = (GridView)findViewById(R.id.wallpapermgr_grid);
		selectAllCheckBox = (CheckBox)findViewById(R.id.select_all_checkbox);
		
		// A fully transparent selector hides the grid's default highlight, and WallpaperThumbView
		// draws its own pressed overlay instead.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new WallpaperGridAdapter(this, getWallpapers());
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new ItemClickListener(this));
		gridView.setOnScrollListener(new GridScrollListener(this));
		
		// The checkbox state is set before its listener is attached, so this initial setChecked
		// does not reach SelectAllCheckedListener.
		selectAllCheckBox.setChecked(WallpaperAutoChanger.getInstance().isAllSelected());
		selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckedListener(this));
		
		choosedInfoView = (TextView)this.findViewById(R.id.choosed_info_textview);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Checks run in order. Too few items shows the not-enough dialog, and fewer than two
			// selected shows the selection dialog; both consume the key, so the activity stays
			// open. Otherwise the selection is saved and Back proceeds normally.
			if(!WallpaperAutoChanger.getInstance().hasMinimumItems()) {
				showNotEnough(false);
				return true;
			}
			else if(!WallpaperAutoChanger.getInstance().hasTwoSelected()) {
				showSelectNotEnoughDialog(true);
				return true;
			}
			else {
				WallpaperAutoChanger.getInstance().saveSelection();
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	final void updateChoosedInfo() {
		String txt;

		// With select-all on, the text shows the total item count; otherwise it shows the number
		// of selected items.
		if (WallpaperAutoChanger.getInstance().selectAll) {
			txt = getResources().getString(R.string.auto_change_wallpapaer_range_select_all,
					WallpaperAutoChanger.getInstance().countItems());
		} else {
			int count = WallpaperAutoChanger.getInstance().getSelectedCount();
			txt = getResources().getString(R.string.auto_change_wallpapaer_range_select, count);
		}

		choosedInfoView.setText(txt);
	}
	
	final void showNotEnough(boolean back) {
		showNotEnoughDialog(back);
	}
	
	private void showNotEnoughDialog(boolean back) {
		String title = context.getString(R.string.auto_change_wallpapaer_not_enough_dialog_title);
		String msg = context.getString(R.string.auto_change_wallpapaer_not_enough_dialog_msg);
		String yes = context.getString(R.string.auto_change_wallpapaer_not_enough_dialog_confirm);
		String no = context.getString(R.string.auto_change_wallpapaer_not_enough_dialog_cancel);
		
		// Confirm goes to ResetDialogListener and cancel to FinishDialogListener, which carries
		// the back flag.
		DialogViewFactory.createCustomButtonDialog(context, -1, title, msg, yes, no, new ResetDialogListener(this), new FinishDialogListener(this, back)).show();
	}

	final void showSelectNotEnoughDialog(boolean back) {
		String title = context.getString(R.string.auto_change_wallpapaer_select_not_enough_dialog_title);
		String msg = context.getString(R.string.auto_change_wallpapaer_select_not_enough_dialog_msg);
		String yes = context.getString(R.string.auto_change_wallpapaer_select_not_enough_dialog_confirm);
		String no = context.getString(R.string.auto_change_wallpapaer_select_not_enough_dialog_cancel);
		
		// Confirm goes to DisableAutoChangeListener and cancel to DismissDialogListener. The back
		// argument is not used in this method.
		DialogViewFactory.createCustomButtonDialog(context, -1, title, msg, yes, no, new DisableAutoChangeListener(this), new DismissDialogListener(this)).show();
	}	
	
	final void openPersonalize() {
		Intent intent = new Intent(context, PersonalizeActivityGroup.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("PERSONALIZE_TAB", 1);
		intent.putExtra("SECOND_TAB", 0);
		SystemUtil.startActivitySafely(context, intent);
	}

    private void initHeader() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(getString(R.string.settings_wallpaper_select_wallpaper_title));
        // The header back button is handled by ConfirmClickListener rather than onKeyDown, so
        // changes to the exit checks in onKeyDown do not apply to it automatically.
        headerView.setBackClickListener(new ConfirmClickListener(this));
		headerView.setSortVisibility(View.INVISIBLE);
    }
	
}
