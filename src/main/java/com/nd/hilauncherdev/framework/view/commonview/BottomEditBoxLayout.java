/*
 * Bottom bar with a storage display and an edit toolbar, wired up once inflation finishes.
 * initViews looks up the child views by id, posts a StorageUsageUpdater to run 500 ms later on
 * this view's Handler, and routes clicks on five children. Clicks are ignored while listener is
 * null. Otherwise the edit button swaps the show layout for the edit layout, select-all toggles
 * allSelected and the checkbox image, and the delete and back buttons only forward to the
 * listener.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldato.dxhome.R;

public class BottomEditBoxLayout extends LinearLayout implements View.OnClickListener {

	private LinearLayout selectAllButton;
	private LinearLayout deleteButton;
	private LinearLayout backButton;
	private ImageView checkBox;
	public LinearLayout showStatusLayout;
	public LinearLayout editStatusLayout;
	private TextView editButton;
	public TextView sdCardView;
	private boolean allSelected = false;
	View storageProportionView;
	CleanAnimationImageView cleanImage;
	private PageStateListener listener;
	Context context;
	long sdCardSize;
	public Handler handler = new Handler();

	public BottomEditBoxLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public BottomEditBoxLayout(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	/**
	 * Needs inflated children with each of these ids; any one that is missing makes its
	 * setOnClickListener call throw NullPointerException.
	 */
	public void initViews(){
		sdCardView = (TextView)findViewById(R.id.sd_card_show);
		editButton = (TextView)findViewById(R.id.myfile_edit_btn);
		storageProportionView = findViewById(R.id.storage_layout_proportion);
		showStatusLayout = (LinearLayout)findViewById(R.id.myfile_show_status);
		editStatusLayout = (LinearLayout)findViewById(R.id.myfile_edit_status);
		cleanImage = (CleanAnimationImageView)findViewById(R.id.sd_card_cleanimg);
		selectAllButton = (LinearLayout)findViewById(R.id.myfile_edit_mode_select_all_btn);
		checkBox = (ImageView)findViewById(R.id.checkbox);
		deleteButton = (LinearLayout)findViewById(R.id.myfile_edit_mode_delete_btn);
		backButton = (LinearLayout)findViewById(R.id.myfile_edit_back_btn);
		scheduleInit();
		sdCardView.setOnClickListener(this);
		editButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	
/**
 * The Handler was created with the view, so the updater runs on that thread's looper, receiving
 * this layout.
 */
public void scheduleInit(){
	Runnable r = new StorageUsageUpdater(this);
	handler.postDelayed(r,500);
}
	public void onClick(View v) {
		if(listener==null){
			return;
		}
		 if (v==sdCardView) {
			 // A zero sdCardSize is taken as no SD card, and a long toast reports it; any other
			 // size makes this click a no-op.
			 if(sdCardSize==0){
				Toast.makeText(context, com.daldato.dxhome.R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
			 }
		} else if (v==editButton ){
				listener.onSelect();
				showEditStatus();
				setEditMode(true);
		}else if (v == selectAllButton) {
				// Toggles from the current state: when all are selected it calls onOpen and
				// unchecks; otherwise it calls onClose and checks.
				if(allSelected){
					listener.onOpen();
					setAllChecked(false);
				} else{
					listener.onClose();
					setAllChecked(true);
				}
					
		} else if (v == deleteButton) {
				listener.onDrag();
				
		} else if (v == backButton) {
				listener.onDrop();
		}
	}
	
	/**
	 * Entering edit mode (true) clears the select-all check, and leaving it (false) sets the
	 * check.
	 */
	public void setEditMode(boolean isReadyDrag) {
		setAllChecked(!isReadyDrag);
	}
	
	public void showEditStatus(){

		editStatusLayout.setVisibility(View.VISIBLE);
		showStatusLayout.setVisibility(View.GONE);
		
	}
	

	/**
	 * Only this method writes allSelected, keeping it in step with the checkbox image.
	 */
	private void setAllChecked(boolean flag) {
		if (flag) {
			allSelected = true;
			checkBox.setImageResource(R.drawable.common_checkbox_checked);
		} else {
			allSelected = false;
			checkBox.setImageResource(R.drawable.common_checkbox_uncheck);
		}
	}


}
