/*
 * Hosts the navigation page: a search bar with QR and optional voice buttons, a scrolling hotword
 * marquee, and a content area rebuilt from category tabs. onFinishInflate wires the widgets,
 * registers this view as the data manager's callback and starts tab loading; onTabsLoaded then
 * posts populateItems onto this view's Handler, which stacks one view per category with the
 * settings button below. Voice search goes out as an activity request and comes back through
 * onResults into a lazily built popup. setActivity supplies the Activity that startSearch,
 * startVoiceSearch and handleBack use, and a search-engine receiver lives only between attach and
 * detach.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordDetailInfoView;
import com.nd.hilauncherdev.drawer.view.searchbox.ResultsCallback;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.launcher.navigation.loader.NavigationDataListener;
import com.nd.hilauncherdev.launcher.navigation.loader.NavigationDataManager;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationCategory;
import com.nd.hilauncherdev.launcher.navigation.settings.NavigationSettings;
import com.nd.hilauncherdev.launcher.navigation.taobaoanim.LayoutDemo;
import com.nd.hilauncherdev.launcher.navigation.taobaoanim.NavAdConfigManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;
import com.nd.hilauncherdev.widget.baidu.MarqueeView;
import com.nd.hilauncherdev.widget.baidu.MarqueeViewHelper;
import com.wallpaper.locker.app.R;

import java.util.List;

/**
 * 聚合页的View
 *
 */
public class NavigationView extends RelativeLayout implements ResultsCallback, NavigationDataListener {
	Context context;
	private Activity activity;

	private RelativeLayout contentContainer;

	/**
	 * 热词是否可用
	 */
	private boolean searchEnabled = false;

	/**
	 * 滚动热词包装器
	 */
	MarqueeViewHelper marqueeController;

	/**
	 * Created when the view is constructed, so it is bound to the constructing thread's looper;
	 * onTabsLoaded posts through it and getHandler returns it.
	 */
	private Handler handler = new Handler();

	private NavigationDataManager dataManager = null;

	/**
	 * Reassigned for every child added in populateItems, because each addView call keeps the
	 * params object it is given.
	 */
	private RelativeLayout.LayoutParams contentLayoutParams = null;


	//语音识别相关


	PopupWindow voicePopup;

	//顶部的搜索框
	private EditText searchInput;

	private LinearLayout bottomPanel;
	private View panelView;
	private MarqueeView marqueeView;

	private ImageButton settingButton = null;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 布局加载
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		//添加内容区域。
		contentContainer = (RelativeLayout) findViewById(R.id.desk_navigation_content);

		// The content container is looked up before tabs load, since populateItems does nothing
		// while it is null.
		if (dataManager == null) {
			dataManager = NavigationDataManager.getInstance();
		}
		// The callback is set before loadTabs so results reported during or after loading reach
		// this view.
		dataManager.setCallback(this);
		dataManager.loadTabs();

        //启动热词Provider
		HotWordProvider.getInstance(context);

		// Combined below with the hotword setting to decide whether the marquee is shown.
		searchEnabled = AppContextHolder.isSearchEnabled();
		//设置搜索框相关

		//输入框
		searchInput = (EditText) findViewById(R.id.txtSearchInput);
		// Not focusable, so a tap goes to the click listener, which opens the search screen
		// instead of typing here.
		searchInput.setFocusable(false);
		searchInput.setOnClickListener(new SearchBoxClickListener(this));
		//扫码按钮
		qrCodeButton = (ImageView) findViewById(R.id.btnQRCode);
		qrCodeButton.setOnClickListener(new SystemToggleClickListener(this));
		// 设置语音识别搜索
		if (hasVoiceRecognizer()) {
			// The voice button is shown and wired only when some activity handles speech
			// recognition; otherwise it keeps its layout visibility.
			voiceButton = (ImageView) findViewById(R.id.btnVoice);
			voiceButton.setVisibility(View.VISIBLE);
			voiceButton.setOnClickListener(new VoiceClickListener(this));
		}

		NavigationSettings settings = NavigationSettings.getInstance();
		marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
		marqueeView.setPendingOffset(0);
		marqueeView.resume();
		ViewUtils.setupView(marqueeView);
		//设置控制器
		if (AppContextHolder.isSearchEnabled()) {
			// The refresh controller exists only when search is enabled; its first refresh is
			// posted 1500 ms later, and onDetachedFromWindow cancels it.
			marqueeController = new MarqueeViewHelper(mContext, marqueeView, null);
			marqueeController.postRefresh(1500L);
		}

		// Both must be true to show the marquee; for example, hotwords on in settings but search
		// disabled hides it.
		if (settings.isHotwordShow() && searchEnabled) {
			showMarquee();
		} else {
			hideMarquee();
		}
		// Taps on marquee links are dispatched by link type in SearchActionListener.
		marqueeView.setWindowListener(new SearchActionListener(this));


		settingButton = (ImageButton) findViewById(R.id.navigation_setting_btn);
		// This same button is later moved into the content container by populateItems, below the
		// last category.
		settingButton.setOnClickListener(new SettingsClickListener(this));

		Log.e("Navigation", "Navigation");

	}


	private SearchEngineChangeReceiver networkReceiver;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A new receiver is registered on each attach and unregistered in onDetachedFromWindow,
		// pairing each registration with one removal.
		networkReceiver = new SearchEngineChangeReceiver(this);
		IntentFilter filter = new IntentFilter(HiBroadcastReceiver.ACTION_SEARCH_ENGINE_CHANGED);
		mContext.registerReceiver(networkReceiver, filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (networkReceiver != null) {
			mContext.unregisterReceiver(networkReceiver);
		}

		// Stops the controller's pending refresh so it does not keep running after the view leaves
		// the window.
		if (marqueeController != null) {
			marqueeController.cancelRefresh();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	//语音识别相关的变量


	private TextView voiceSubtitle;

	private LinearLayout voiceLayout;

	private ListView voiceResultList;

	private ImageView voiceButton;

	private ImageView qrCodeButton;

	private void initVoicePopup() {
		// Built only once; later calls reuse the same layout, result list and popup.
		if (voiceLayout == null) {
			voiceLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.searchbox_voice_recognition_view,
					null);
			// Padding in pixels: 24 on the sides, status bar height plus 40 on top, button bar
			// height plus 60 at the bottom.
			voiceLayout.setPadding(24, context.getResources().getDimensionPixelSize(R.dimen.status_bar_height) + 40, 24,
					context.getResources().getDimensionPixelSize(R.dimen.button_bar_height) + 60);

			voiceSubtitle = (TextView) voiceLayout.findViewById(R.id.txtSubtitle);
			voiceResultList = (ListView) voiceLayout.findViewById(R.id.voiceRecoResultList);
			voiceResultList.setOnItemClickListener(new VoiceResultItemClickListener(this));

			// Full-screen and focusable, so the popup takes key input while shown.
			voicePopup = new PopupWindow(voiceLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
			// An empty bitmap drawable gives the popup a background that draws nothing.
			voicePopup.setBackgroundDrawable(new BitmapDrawable(context.getResources()));

			ImageView btnBack = (ImageView) voiceLayout.findViewById(R.id.btnBack);
			btnBack.setOnClickListener(new PopupDismissClickListener(this));

			TextView btnRetry = (TextView) voiceLayout.findViewById(R.id.btnRetry);
			btnRetry.setOnClickListener(new VoiceRetryClickListener(this));
		}
	}

	/**
	 * 参数value传递的是默认搜索的搜索词
	 *
	 * @param value
	 */
	void startSearch(CharSequence value) {
		Intent intent = new Intent(context, SearchActivity.class);
        StatisticsAgent.onEvent(context, 14070701, "");
		// A null or empty value adds no keyword extra; the search box passes an empty string,
		// while a voice result passes the chosen text.
		if (!TextUtils.isEmpty(value)) {
			intent.putExtra("keyword", value);
		}
		// Started for a result with request code 11005 from the Activity given to setActivity.
		SystemUtil.startActivityForResultSafely(activity, intent, 11005);
	}

	/**
	 * 启动语音识别
	 */
	public void startVoiceSearch() {
		// The popup is prepared before recognition so onResults can fill it.
		initVoicePopup();

		// With no connection isNetworkAvailable has already shown a toast, and nothing is started.
		if (isNetworkAvailable()) {
			final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getResources().getString(R.string.searchbox_title_voice));

			try {
				// Request code 11002; if no activity accepts the intent, a toast says speech
				// recognition is unavailable.
				activity.startActivityForResult(intent, 11002);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, context.getString(R.string.searchbox_speech_reco_not_available), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 设备是否支持语言识别。
	 *
	 * @return true 支持，否则不支持
	 */
	private boolean hasVoiceRecognizer() {
		// True when at least one activity resolves the speech-recognition intent, false when the
		// query returns an empty list.
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0) {
			return false;
		}
		return true;
	}


	/**
	 * 设置主Activity
	 *
	 * @param activity 主Activity
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	// -------------------------------------------------------------------------------------------
	// 语音搜索的回调方法
	// -------------------------------------------------------------------------------------------
	@Override
	public void onResults(List results) {
		// Builds the popup if results arrive before any voice search started it.
		if (voicePopup == null) {
			initVoicePopup();
		}

		// The subtitle string is formatted with the result count, for example 3 results put 3 into
		// its argument.
		String statistics = context.getString(R.string.searchbox_subtitle_result_stat, results.size());
		voiceSubtitle.setText(statistics);
		// Each result becomes one row; tapping a row closes the popup and searches that row's
		// text.
		voiceResultList.setAdapter(new ArrayAdapter(context, R.layout.searchbox_voice_recognition_result_item, results));
		voicePopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}

	/**
	 * 判断网络是否可用
	 *
	 * @return true 网络可用， false网络不可用
	 */
	public boolean isNetworkAvailable() {
		// Shows a toast as a side effect when there is no connection, so callers need not report
		// it themselves.
		boolean hasNet = DeviceUtil.isNetworkConnected(context);
		if (!hasNet) {
			String errorMsg = context.getString(R.string.searchbox_network_not_available);
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}
		return hasNet;
	}

	public void handleBack() {
		// Back first goes to an open hotword popup's detail view; only without one does it hide
		// the navigation page, and only when the activity is the Launcher.
		if (hotwordPopup != null && hotwordPopup.isShowing()) {
			hotwordDetailView.notifyListener();
		} else {
			if (activity instanceof Launcher) {
				((Launcher) activity).getWorkspaceLayer().hideNavigation();
			}
		}
	}

	PopupWindow hotwordPopup;
	private HotwordDetailInfoView hotwordDetailView;

	void showHotwordDetail(DownloadRequest request) {
		// The detail view and its popup are created together on first use and reused afterwards.
		if (hotwordDetailView == null) {
			initHotwordPopup();
		}
		hotwordDetailView.showHotword(request);
		hotwordPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}

	private void initHotwordPopup() {
		hotwordDetailView = (HotwordDetailInfoView) LayoutInflater.from(mContext).inflate(R.layout.searchbox_hotword_detail_info_view, null);
		int padding = mContext.getResources().getDimensionPixelSize(R.dimen.searchbox_popup_padding);
		hotwordDetailView.setPadding(padding, mContext.getResources().getDimensionPixelSize(R.dimen.half_status_bar_height), padding,
				mContext.getResources().getDimensionPixelSize(R.dimen.button_bar_height));
		// Not focusable, but touchable and accepting touches outside its bounds.
		hotwordPopup = new PopupWindow(hotwordDetailView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, false);
		hotwordPopup.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
		hotwordPopup.setTouchable(true);
		hotwordPopup.setOutsideTouchable(true);
		// The listener dismisses hotwordPopup when the detail view signals a close.
		hotwordDetailView.setActionListener(new HotwordPopupListener(this));
	}


	/**
	 * 显示热词
	 */
	public void showMarquee() {
		// marqueeView is null until onFinishInflate has run, in which case nothing changes.
		if (marqueeView != null) {
			marqueeView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 隐藏热词
	 */
	public void hideMarquee() {
		if (marqueeView != null) {
			marqueeView.setVisibility(View.GONE);
		}
	}

	public void toggleContent() {
		if (panelView.getVisibility() == VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		} else {
			bottomPanel.setVisibility(View.VISIBLE);
		}
	}

	public void showContent() {
		bottomPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新热词
	 */
	public void refreshMarquee() {
		// Pauses scrolling and forces a redraw; startMarquee resumes it.
		marqueeView.pause();
		marqueeView.invalidate();
	}

	/**
	 * 开始滚动热词
	 */
	public void startMarquee() {
		marqueeView.resume();
	}

	/**
	 * Returns this view's own Handler rather than the one View supplies, so posts reach the
	 * constructing thread's looper even before attach.
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onTabsLoaded(List items) {
		// The list goes to populateItems through a posted runnable, so the view tree is changed on
		// the handler's thread, not the thread that reported the tabs.
		handler.post(new ContentUpdateRunnable(this,items));
	}

	final void populateItems(List items) {
		// Without the container nothing is rebuilt; otherwise old children are cleared first so
		// repeated loads do not stack.
		if (contentContainer != null) {
			contentContainer.removeAllViews();
		} else {
			return;
		}

		int count = 0;
		for (Object item : items) {
			// Ids start at 10000 and rise only for categories that produced a view, so three views
			// get 10000, 10001 and 10002, each placed below the one before.
			int id = 10000 + count;
			NavigationCategory category = (NavigationCategory) item;
			View navView = category.createView();
			// A category whose createView returns null is skipped without using an id.
			if (navView != null) {
				contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				int margin = (int) getResources().getDimension(R.dimen.navigation_view_margin);
				// Vertical margins are half the side margin, e.g. 10 px gives 5 top, 5 bottom and
				// 10 on each side.
				contentLayoutParams.topMargin = margin / 2;
				contentLayoutParams.bottomMargin = margin / 2;
				contentLayoutParams.leftMargin = margin;
				contentLayoutParams.rightMargin = margin;
				navView.setId(id);
				// The first child has no BELOW rule and sits at the top of the container.
				if (count != 0) {
					contentLayoutParams.addRule(RelativeLayout.BELOW, id - 1);
				}
				contentContainer.addView(navView, contentLayoutParams);
				count++;
			}
		}

		//加入设置按钮
		contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		int margin = (int) getResources().getDimension(R.dimen.navigation_view_margin);
		contentLayoutParams.topMargin = margin / 2;
		contentLayoutParams.bottomMargin = margin / 2;
		contentLayoutParams.leftMargin = margin;
		contentLayoutParams.rightMargin = margin;
		// The settings button goes below the last category view, e.g. below id 10002 after three
		// views, and is centered horizontally.
		contentLayoutParams.addRule(RelativeLayout.BELOW, 10000 + count - 1);
		contentLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
		contentContainer.addView(settingButton, contentLayoutParams);


	}


	private LayoutDemo layoutDemo;

	public void toggleLayoutDemo() {
		// Within the active period the demo view is created and added once, then told to play on
		// every call; outside it the view is removed.
		if(NavAdConfigManager.isInActivePeriod()){
			if (layoutDemo == null) {
				layoutDemo = new LayoutDemo(context);
				layoutDemo.setUrl(LauncherPrefs.getInstance().getNav1111AdsJumpUrl());
				addView(layoutDemo);
			}
			layoutDemo.sendPlayMessage();
			StatisticsAgent.onEvent(context, 15100903,"");
		}else{
			removeView(layoutDemo);
		}
	}
}
