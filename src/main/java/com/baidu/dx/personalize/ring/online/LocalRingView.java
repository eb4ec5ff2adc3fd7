/*
 * Shows the phone's ring list on its own tab. A ListView is backed by SongListAdapter over
 * ringItems, a header shows how many songs the media store lists whose files still exist, and
 * overlay views cover loading, no data and no SD card. Taps play or toggle a row through the
 * shared RingPlayerController, taking it over first when the static RingTabView.currentTab differs
 * from this view's tab. Long presses open an operation menu that leads on to ringtone-setting and
 * contact dialogs. Loading, counting and deleting run as ExecutorUtils tasks, and the receiver
 * registered in the constructor is unregistered in onReset.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.ContactsAdapter;
import com.baidu.dx.personalize.ring.DialogAdapter;
import com.baidu.dx.personalize.ring.SongListAdapter;
import com.baidu.dx.personalize.ring.model.RingConstants;
import com.baidu.dx.personalize.ring.model.RingItem;
import com.baidu.dx.personalize.ring.player.Playlist;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.FileUtil;
import com.baidu.dx.personalize.ring.ringtone.RingUiUtils;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.baidu.dx.personalize.ring.view.CommonAppView;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LocalRingView extends CommonAppView implements OnItemClickListener, OnItemLongClickListener{
	Context context;
	private RelativeLayout rootLayout;
	/**
	 * Backing list of ringAdapter; click handlers read rows back by position and cast them to
	 * Song, so indexes here must match the list's rows.
	 */
	ArrayList ringItems = new ArrayList();
	ListView ringListView;
	List items;
	SongListAdapter ringAdapter;
	private View noSdcardView;
	View loadingView, noDataView;
	Song selectedRing; //当前选择的铃声
	private LinearLayout headContainer;
	private LocalRingView.ListViewHead listHeadView;
	int localSongCount; // 手机上本地歌曲数
	
	/**
	 * Index of the tab this view owns; comparing it with the static RingTabView.currentTab tells
	 * whether the player controller is already bound to this list.
	 */
	int currentTab = 3; //当前标签
	private int pendingIndex; //当前要播放的歌曲下标
	boolean active = true; //是否激活状态
	Playlist selectionState; //绑定音乐播放器的状态
	private String [] operationLabels; // 操作菜单标签
	/**
	 * Stays -1 until the first long press; restoreTab copies it into RingTabView.currentTab.
	 */
	private int longClickTab = -1 ;//PopDialog出现时的标签
	int selectedPosition; //选中的下标
	RingPlayerController tabController; //标签控器
	boolean playRequested = false; //播放请求
	ArrayList tempRings; // 临时铃声列表
	/**
	 * Static, so every instance shares the same list; both delete paths clear it before their
	 * worker task starts.
	 */
	public static List<Song> cachedRings = new ArrayList<Song>();//本地铃声列表
	public static Set<Song> loadedRings = new LinkedHashSet<Song>(); // 本地已下载的在线铃声列表
	/**
	 * Set before the file is parsed, so a later loadSavedRings call skips the read even if no song
	 * was kept; nothing in this class sets it back to false.
	 */
	private static boolean loaded=false;  //是否已经加载本地已下载的在线铃声列表
	ProgressDialog progressDialog;
	/**
	 * Passed to RingtoneUtils.loadDefaultRingtonePaths in reloadRings, which receives it alongside
	 * the context.
	 */
	final Handler handler = new LocalRingHandler(this); //为主线程中的Handler关联的MessageQueue绑定Looper
	
	/**
	 * 广播接收
	 */
	private BroadcastReceiver ringReceiver = new LocalRingBroadcastReceiver(this);
	
	/**
	 * Builds the views first, then registers ringReceiver for two custom actions; this
	 * registration is the one that onReset unregisters, and unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	public LocalRingView(Context context, RingPlayerController tabController) {
		super(context);
		this.context = context;
		this.tabController = tabController;
		
		initViews();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.nd.android.pandahome2.newload.ring");
		intentFilter.addAction("com.nd.android.refresh.other.songs");
		context.registerReceiver(ringReceiver, intentFilter);
	}
	
	/**
	 * 设置界面状态
	 */
	final void updateEmptyState()
	{
		// The no-data view shows only when the ring list is empty and no existing song was
		// counted; with 0 rings and 4 songs it stays hidden and the header shows 4 instead.
		if (ringItems.size()==0  && localSongCount < 1) {
			noSdcardView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}else{
			noDataView.setVisibility(View.GONE);
		}
		updateHeadCount();
	}
	
	/**
	 * 更新listHeadTitle样式
	 */
	final void updateHeadCount()
	{
		// Null before initViews builds the header; a count below 1 hides it entirely rather than
		// showing zero.
		if (listHeadView!=null) {
			if (localSongCount < 1) {
				listHeadView.setVisibility(View.GONE);
			}else{
				listHeadView.setVisibility(View.VISIBLE);
				listHeadView.setCount(localSongCount);
			}
		}
	}
	
	public void reloadRings()
	{
		// The adapter null check makes this do nothing until initViews has run.
		if(ringAdapter!=null){
			RingtoneUtils.loadDefaultRingtonePaths(context, handler);
		}
	}
	
	
	public boolean isActive() {
		return active;
	}
	
	@Override
	public void onHide() {
		super.onHide();
		// Redraws the rows when the tab is hidden, so any per-row state the adapter holds is
		// repainted.
		if (ringAdapter!=null) {
			ringAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Inflates the layout and creates the header, overlays and list, then hands ringAdapter to
	 * tabController so the controller starts bound to this list.
	 */
	public void initViews(){
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		LayoutInflater mInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout.LayoutParams fParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// -1 is RelativeLayout.TRUE; the same params object, filling and centred, is later given
		// to both loadingView and rootLayout.
		fParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		rootLayout = (RelativeLayout)mInflater.inflate(R.layout.ring_myphone_ring_detail,null);
		
		headContainer = (LinearLayout) rootLayout.findViewById(R.id.headView);
		listHeadView = new LocalRingView.ListViewHead(this, context);
		headContainer.addView(listHeadView);
		headContainer.setOnClickListener(new OpenOtherRingClickListener(this));
		
		noSdcardView = RingUiUtils.createNoSdcardView(context, rootLayout);
		noSdcardView.setVisibility(View.GONE);
		loadingView = DialogViewFactory.createErrorInfoView(context, rootLayout, 1);
		loadingView.setLayoutParams(fParams);
		rootLayout.setLayoutParams(fParams);
		loadingView.setVisibility(View.GONE);
		noDataView = DialogViewFactory.createInfoView(context,rootLayout,R.string.myhone_ring_no_data_text_title,R.string.myhone_ring_no_data_text);
		noDataView.setVisibility(View.GONE);
		ringListView = (ListView) rootLayout.findViewById(R.id.ring_list);
		ringListView.setOnItemClickListener(this);
		ringListView.setOnItemLongClickListener(this);
		tempRings = new ArrayList();
		
		// ringItems is passed as the adapter's data, so rows added to that list appear after
		// notifyDataSetChanged.
		ringAdapter = new SongListAdapter(ringItems, context, true);
		ringListView.setAdapter(ringAdapter);
		ringAdapter.setListView(ringListView);
		
		selectionState = new Playlist();
		tabController.setAdapter(ringAdapter);
		addView(rootLayout);
	}
	
	/**
	 * Clears the list and no-data view and shows loading; without an SD card the no-SD-card view
	 * replaces loading, otherwise the count task starts on a worker thread.
	 */
	public void showLocalRings(){
		noDataView.setVisibility(View.GONE);
		ringListView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		if (!DeviceUtil.isSdcardMounted()) {
			loadingView.setVisibility(View.GONE);
			noSdcardView.setVisibility(View.VISIBLE);
		}else {
			startCountTask();
		}
	}
	
	final void startCountTask()
	{
		// Runs ResetRingListRunnable on ExecutorUtils' cached pool instead of the calling thread.
		ExecutorUtils.executeCached(new ResetRingListRunnable(this));
	}
	
	
	public void loadRings()
	{
		ExecutorUtils.executeCached(new ReloadRingRunnable(this));
	}
	
	/**
	 * 统计手机上实际存在的本地歌曲数量
	 */
	final void countLocalSongs()
	{
		// Counts audio rows whose file path, column 5 of the projection (DATA), exists on disk, so
		// store entries for deleted files are skipped. Each row costs a file check. A null cursor
		// leaves the count at 0.
		ContentResolver resolver = context.getContentResolver();
		Cursor musicCursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.SIZE,
				MediaStore.Audio.Media.DATA
		}, 
		null, null, null);
		// Reset first so repeated calls do not add to the previous total.
		localSongCount = 0;
		if (musicCursor != null) {
			// The cursor starts before row 0, so calling moveToNext once per pass visits each of
			// the getCount rows exactly once.
			for(int i = 0;i<musicCursor.getCount();i++){
				musicCursor.moveToNext();
				File song = new File(musicCursor.getString(5));
				if(song.exists()){
					localSongCount++;
				}
			}
			musicCursor.close();
		}
	}
	
	/**
	 * A tap plays the ring at that position. If its file is gone, deleteAllRings is called and a
	 * toast shown instead. When this tab already owns the player, tapping the expanded row stops
	 * it if playing and plays it otherwise, while any other row simply plays. When another tab
	 * owns it, that adapter is reset, this adapter and playlist are bound, and ownership is
	 * recorded before playAt.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!DeviceUtil.isSdcardMounted()) {
			showNoSdcard();
		}else {
		    selectedRing = (Song) ringItems.get(position);
		    if (!new File(selectedRing.getPath()).exists()) {
		    	playRequested = false;
		    	deleteAllRings();
		    	RingUiUtils.showToast(context, context.getString(R.string.myphone_ring_notification_text));
			}else {
				if (currentTab==RingTabView.currentTab) {
					if (position==ringAdapter.expandedPosition) {
						if (tabController.isPlaying()) {
							tabController.reset();
							
						}else {
							tabController.playAt(position);
						}
					}else {
						tabController.playAt(position);
					}
				}else {
					// The controller may hold no adapter yet, for example before any tab has
					// played.
					if (tabController.getAdapter()!=null) {
						tabController.getAdapter().resetState();
						tabController.getAdapter().notifyDataSetChanged();
					}
					// 重置与该TAB不相关的Adapter
					resetAdapter();
					// Recorded before playAt so the next tap on this tab takes the same-tab
					// branch.
					RingTabView.currentTab=currentTab;
					tabController.setAdapter(ringAdapter);
					tabController.setPlaylist(selectionState);
					tabController.playAt(position);
				}
				// Kept as the index last sent to playAt; restoreTab overwrites it with
				// selectedPosition.
				pendingIndex = position;
			}
		}
	}
	
	/**
	 * 当切换TAB时,重置与该TAB不相关TAB的state及Adapter
	 */
	public void resetAdapter(){
		// The null check covers calls before initViews.
		if (ringAdapter!=null) {
			ringAdapter.resetState();
			ringAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stores the ring, this tab and the position so the menu actions and restoreTab can use them
	 * later, then shows the type 0 menu. It returns false, so the long press is not reported as
	 * consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,long id) {
		if (!DeviceUtil.isSdcardMounted()) {
			showNoSdcard();
		}else{
			selectedRing = (Song) ringItems.get(position);
			this.longClickTab = currentTab;
			selectedPosition = position;
			Dialog dialog = createOperationDialog(0);
			dialog.show();
		}
		return false;
	}
	
	/**
	 * @param type 0 操作菜单；1 铃声设置菜单
	 * @return 新创建的对话框，类型未知时为null
	 */
	Dialog createOperationDialog(int type)
	{
		Dialog op_dialog = null;
		RelativeLayout rootView = null;
		// Type 0 builds a menu of play, delete and delete all whose taps go to
		// LocalRingItemClickListener. Type 1 builds the ringtone-setting dialog for selectedRing.
		// Neither shows the dialog; the caller calls show.
		switch (type) {
		case 0:
			
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = (RelativeLayout)mInflater.inflate(R.layout.ring_myphone_ring_dialog,null);
			TextView changeRing = (TextView)rootView.findViewById(R.id.container_title);
			changeRing.setText(context.getString(R.string.myphone_oper));
			
			op_dialog  = new Dialog(context);
			// requestWindowFeature has to come before setContentView; Android throws if it is
			// requested after content is added.
			op_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			op_dialog.setContentView(rootView);
			
			ListView operListView = (ListView)rootView.findViewById(R.id.operList);
			operationLabels = new String[]{ context.getString(R.string.myphone_play),  context.getString(R.string.myphone_delete),context.getString(R.string.myphone_delete_all)};
			operListView.setOnItemClickListener(new LocalRingItemClickListener(this, op_dialog));
			DialogAdapter adapter = new DialogAdapter(operationLabels,context);
			operListView.setAdapter(adapter);
			break;
		case 1:
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = (RelativeLayout)mInflater.inflate(R.layout.ring_myphone_ring_setting_dialog,null);
			changeRing = (TextView)rootView.findViewById(R.id.container_title);
			changeRing.setText(context.getString(R.string.myphone_setting_ring));
			
			op_dialog  = new Dialog(context);
			op_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			op_dialog.setContentView(rootView);
			
			((TextView)rootView.findViewById(R.id.myphone_ring_name)).setText(selectedRing.getName());
			((TextView)rootView.findViewById(R.id.myphone_ring_time)).setText(selectedRing.getDurationText());
			
			ImageView callImg = (ImageView)rootView.findViewById(R.id.call_ring_img);
			ImageView smsImg = (ImageView)rootView.findViewById(R.id.sms_ring_img);
			ImageView alarmImg = (ImageView)rootView.findViewById(R.id.alarm_ring_img);
			
			// Spaces are stripped before comparing, for example "My Song" becomes "MySong", and
			// that form is compared with RingtoneUtils' stored call, notification and alarm
			// values.
			String songName = selectedRing.getName().replace(" ", "");
			
			// Each matching kind gets its _2 drawable; empty or null stored values never match, so
			// those icons keep the layout's default.
			if(RingtoneUtils.ringtonePath!=null && !RingtoneUtils.ringtonePath.equals("") 
					&& RingtoneUtils.ringtonePath.equals(songName)){
				callImg.setBackgroundResource(R.drawable.ring_myphone_call_ring_2);
			}
			if(RingtoneUtils.notificationPath!=null && !RingtoneUtils.notificationPath.equals("") 
					&& RingtoneUtils.notificationPath.equals(songName)){
				smsImg.setBackgroundResource(R.drawable.ring_myphone_sms_ring_2);
			}
			if (RingtoneUtils.alarmPath!=null && !RingtoneUtils.alarmPath.equals("") 
					&& RingtoneUtils.alarmPath.equals(songName)) {
				alarmImg.setBackgroundResource(R.drawable.ring_myphone_alarm_ring_2);			
			}
			
			RelativeLayout call_ring = (RelativeLayout)rootView.findViewById(R.id.call_ring);
			RelativeLayout sms_ring = (RelativeLayout)rootView.findViewById(R.id.sms_ring);
			RelativeLayout contant_ring = (RelativeLayout)rootView.findViewById(R.id.contant_ring);
			RelativeLayout alarm_ring = (RelativeLayout)rootView.findViewById(R.id.alarm_ring);
			Button btnOk = (Button)rootView.findViewById(R.id.product_name);
			// The call, SMS and alarm rows get listeners built from songName and their icon, the
			// contact row opens the contact flow, and the OK button gets its own listener.
			call_ring.setOnClickListener(new CallRingToggleListener(this, songName, callImg));
			sms_ring.setOnClickListener(new SmsRingToggleListener(this, songName, smsImg));
			contant_ring.setOnClickListener(new ShowLocalRingDialogListener(this));
			alarm_ring.setOnClickListener(new LocalRingClickListener(this, songName, alarmImg));
			btnOk.setOnClickListener(new LocalRingNoopClickListener(this));
			break;
		default:
			op_dialog = null;
			break;
		}
		return op_dialog;
	}
	/**
	 * 创建设置联系人铃声操作的对话框<BR>
	 * @param ring 包含铃声信息的SongItem结构
	 * @return 新创建的对话框
	 */
	Dialog createContactDialog(Song ring) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout rootView = (RelativeLayout)mInflater.inflate(R.layout.ring_myphone_ring_contacts,null);
		
		TextView changeRing = (TextView)rootView.findViewById(R.id.container_title);
		changeRing.setText(context.getString(R.string.contact_name));
		Dialog contact_dialog  = new Dialog(context);
		ListView contactList = (ListView) rootView.findViewById(R.id.contactsList);
		ContentResolver cr = context.getContentResolver();// 取得contentResolver对象
		// Each contact becomes a RingItem with the contact ID in path and the display name in
		// name. sortIndex is 1 when hasContactRingtone reports the contact already uses this
		// ring's path, and those items go to addList. The two lists are combined by
		// mergeSortedLists before being handed to the adapter.
		Cursor cursor = cr.query(Contacts.CONTENT_URI, new String[] {
				Contacts._ID, Contacts.DISPLAY_NAME }, null, null, null); // 取得联系人ID和姓名字段
		
		List noAddList = new ArrayList();
		List addList = new ArrayList();      
	
		// The cursor starts before the first row, so each moveToNext advances to the next contact.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();
			RingItem item = new RingItem();
			item.path = cursor.getString(0);
			item.name = cursor.getString(1);
			item.sortIndex = RingtoneUtils.hasContactRingtone(
					RingtoneUtils.contactRingtones, ring.getPath(),
					cursor.getString(0));
			if (item.sortIndex == 1) {
				addList.add(item);
			} else {
				noAddList.add(item);
			}
		}

		List list = RingtoneUtils.mergeSortedLists(noAddList, addList);
		ContactsAdapter adapter = new ContactsAdapter(list, context);
		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(adapter);

		Button btnOk = (Button) rootView.findViewById(R.id.btnOk);
		// The confirm listener gets the adapter, the ring and the dialog; cancel gets only the
		// dialog.
		btnOk.setOnClickListener(new ContactSelectConfirmListener(this,
				adapter, ring, contact_dialog));

		Button btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new DialogDismissListener(this,
				contact_dialog));

		// Like the other dialogs, the title feature is requested before the content view is set.
		contact_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contact_dialog.setContentView(rootView);

		return contact_dialog;
	}
	
	/**
	 * Replays the long-pressed ring. It resets this adapter only when a different tab is current
	 * and that value is not -1 (no owner). It then restores longClickTab as the current tab,
	 * rebinds adapter and playlist, and plays selectedPosition.
	 */
	final void restoreTab()
	{
		if (!DeviceUtil.isSdcardMounted()) {
			showNoSdcard();
		}else{
			if(longClickTab!=RingTabView.currentTab&&RingTabView.currentTab!=-1){
				ringAdapter.resetState();
				ringAdapter.notifyDataSetChanged();
			}
			RingTabView.currentTab=longClickTab;
			pendingIndex = selectedPosition;
			tabController.setAdapter(ringAdapter);
			tabController.setPlaylist(selectionState);
			tabController.playAt(pendingIndex);
		}
	}
	
	/**
	 * 删除所有铃声
	 */
	final void deleteAllRings(){
		// 先判断是否已经加载了sdcard
		if (!DeviceUtil.isSdcardMounted()) {
			showNoSdcard();
		}else {
			// The static cache is emptied before the progress dialog appears and the worker task
			// starts.
			if (cachedRings!=null&&cachedRings.size()>0) {
				cachedRings.clear();
			}
			progressDialog = ProgressDialog.show(context, "", context.getString(R.string.myphone_hint_deleteing));
			// The back key can dismiss this dialog; the one in deleteSelectedRing is not made
			// cancelable here.
			progressDialog.setCancelable(true);
			// Work runs on the cached pool; progressDialog is stored in a field rather than a
			// local, so it stays reachable after this method returns.
			ExecutorUtils.executeCached(new RingMoveToLocalRunnable(this));
		}
	}
	
	/**
	 *删除当前选中铃声
	 */
	final void deleteSelectedRing(){
		// 先判断是否已经加载了sdcard
		if (!DeviceUtil.isSdcardMounted()) {
			showNoSdcard();
		}else {
			if (cachedRings!=null&&cachedRings.size()>0) {
				cachedRings.clear();
			}
			progressDialog = ProgressDialog.show(context, "", context.getString(R.string.myphone_hint_deleteing));
			// Same flow as deleteAllRings but runs RingRefreshAllRunnable.
			ExecutorUtils.executeCached(new RingRefreshAllRunnable(this));
		}
	}
	
	
	/**
	 * 加载已下载的铃声列表
	 * 
	 * @param context
	 */
	public static void loadSavedRings(Context context) {
		// Reads detail.dat under RingConstants.ringRootDir, one Song per line, keeping only songs
		// with a non-empty path whose file exists. The LinkedHashSet keeps file order and adds
		// equal songs only once.
		if (!loaded&&loadedRings.size()<=0) {
			if (loaded==false ||loadedRings.size()==0) {
				Collections.synchronizedSet(loadedRings);
			}

			final List<String> dataList = FileUtil.readLines(new File(
					RingConstants.ringRootDir + "/" + "detail.dat"));
			loaded = true;
			for (String line : dataList) {
				Song song = new Song(line);
				if(!StringUtils.isEmpty((CharSequence) song.getPath()) && new File(song.getPath()).exists()){
					loadedRings.add(song);
				}
			}
		}
	}
	
	/**
	 * Hides every other state view, so only the no-SD-card message is visible.
	 */
	private void showNoSdcard(){
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		ringListView.setVisibility(View.GONE);
		noSdcardView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Undoes the constructor's receiver registration and sets the tab marker to -1, the value
	 * restoreTab treats as no tab owning the player.
	 */
	@Override
	public void onReset() {
		context.unregisterReceiver(ringReceiver);
		active=true;
		RingTabView.currentTab=-1;
	}

    /**
     * Header row holding a single count text; LocalRingView shows it or hides it through
     * updateHeadCount.
     */
    public static class ListViewHead extends LinearLayout {
    	private LayoutInflater inflater;
    	private TextView countText;
    	private Context context;
    	final LocalRingView owner;

    	public ListViewHead(LocalRingView owner, Context context) {
    		super(context);
    		this.owner = owner;
    		this.context = context;
		
    		initView();
    	}

    	private void initView() {
    		inflater = (LayoutInflater) context
    				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View rootView = inflater.inflate(R.layout.ring_myphone_ring_detail_listhead, null);
    		countText = (TextView) rootView.findViewById(R.id.localSongCount);
    		addView(rootView);
    	}
	
    	public void setCount(int count){
    		// The count is passed as a String argument to the localized format resource.
    		String titleText = String.format(context.getString(R.string.myphone_ring_local_other_songs_count), new StringBuilder(String.valueOf(count)).toString()); 
    		countText.setText(titleText);
    	}
    }
}
