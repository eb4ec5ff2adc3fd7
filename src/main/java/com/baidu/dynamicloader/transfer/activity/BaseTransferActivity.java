/*
 * Shows a holding screen that decides whether a plugin can open at once or must be downloaded
 * first, then hands over to it. A subclass fills the screen in setupContent and calls launchPlugin
 * or startPlugin, which record the request and ask a Transfer for the plugin's state. onResume
 * then runs resolveTransfer, which starts a download, shows the upgrade tip, posts a handler
 * message, or calls transferAndFinish. Download progress arrives by broadcast through
 * DownloadStateReceiver, which writes into the package-visible fields. The click and dialog
 * listeners call back into the final package methods.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.api.Transfer;
import com.baidu.dynamicloader.api.TransferListener;
import com.baidu.dynamicloader.api.TransferState;
import com.baidu.dynamicloader.data.PluginInfo;
import com.baidu.dynamicloader.data.PluginRegistry;
import com.baidu.dynamicloader.plugin.FileUtil;
import com.baidu.dynamicloader.plugin.NetworkUtil;
import com.baidu.dynamicloader.plugin.PluginPaths;
import com.baidu.dynamicloader.plugin.PluginResolver;
import com.baidu.dynamicloader.plugin.PluginVerifier;
import com.baidu.dynamicloader.plugin.StringUtil;
import com.baidu.dynamicloader.transfer.impl.PluginTransfer;
import com.baidu.dynamicloader.widget.WidgetPosition;
import com.baidu.dynamicloader.widget.WidgetType;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.PercentBarView;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCenter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载插件,自动进行文件转移。
 * 
 */
public abstract class BaseTransferActivity extends Activity {
	/**
	 * Set by startPlugin only while null, so the first Transfer stays even if a later call passes
	 * a different one.
	 */
	protected Transfer transferListener;
	private PluginInfo pluginInfo;
	/**
	 * The starting intent with FLAG_ACTIVITY_FORWARD_RESULT added, passed on to the plugin so a
	 * result set there returns to this activity's caller.
	 */
	private Intent launchIntent;
	/**
	 * 下载控件状态,0 为下载中
	 */
	int playState = 0;

	/**
	 * Set by startPlugin; DownloadStateReceiver drops broadcasts whose identification differs from
	 * it.
	 */
	String pluginName;
	String pluginVersion;
	String[] extraPlugins;

	/**
	 * Result of Transfer.checkState; resolveTransfer reads it in onResume, so startPlugin has to
	 * run first, for example from setupContent.
	 */
	TransferState transferState;
	Context appContext;

	LinearLayout errorLayout;
	LinearLayout contentLayout;
	View downView;
	View updateTip;
	private TextView updateDownText;
	private TextView updateSkipText;
	private View refreshButton;
	Button updateButton;
	EditText descText;
	TextView processSizeText;
	private View startPauseLayout;
	private ImageView startPauseImage;
	private TextView startPauseText;
	private View clearLayout;
	private ImageView clearImage;
	private TextView clearText;
	PercentBarView progressBar;

	boolean pending = false;
	boolean loaded = false;
	/**
	 * Sampled once in startPlugin and not rechecked on resume; NEED_UPGRADE downloads at once only
	 * when both are true.
	 */
	boolean networkAvailable = false;
	boolean wifiAvailable = false;
	boolean dismissible = false;
	private String titleText = "";
	private String customTitle = "";

	/**
	 * Static, so it outlives this activity: showRestartDialog adds the plugin name, and later
	 * checkState and transferAndFinish treat that plugin as already launched.
	 */
	@SuppressWarnings("rawtypes")
	/** 已经加载过的插件 **/
	private static Map launchedPlugins = new HashMap();

	/** 额外的组件 **/

	String[] extraPaths = null;
	/** 额外的组件数量 **/
	int extraCount = 0;
	/**
	 * When false, onCreate finishes before any view or receiver is set up, leaving every view
	 * field null.
	 */
	private boolean sdcardAvailable = true;

	private MyphoneContainer container;
	/**
	 * Chosen as the listener for NEED_DOWNLOAD and NEED_UPGRADE, and fed progress by startDownload
	 * and the state receiver.
	 */
	TransferNotifier notifier = new TransferNotifier(this);

	private boolean initialized = true;

	/******************* 更新显示数据准备 ********************/
	String totalSize = "";
	/**
	 * Written by DownloadStateReceiver from each broadcast; totalSize falls back to "0.0" when the
	 * extra is missing.
	 */
	String downloadSize = "";
	int progress = 0;
	int savedProgress = 0;
	/******************* 更新显示数据准备:End ********************/

	private DownloadManager2 downloadTask;
	private BroadcastReceiver stateReceiver = new DownloadStateReceiver(this);
	/**
	 * Receives the three Transfer_ codes declared at the bottom; onDestroy removes messages 0, 1
	 * and 2, which are exactly those codes.
	 */
	Handler handler = new TransferHandler(this);

	/**
	 * Final, so subclasses hook in through initContent and setupContent; every findViewById below
	 * runs only after container.setContent has attached the guide layout.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		sdcardAvailable = NetworkUtil.isSdcardMounted();
		if (!sdcardAvailable) {
			Toast.makeText(this, R.string.hint_sdcard_unavailable_msg,
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			container = new MyphoneContainer(this);
			initContent();
			setContentView(container);
			// Filtered by the download-state action string; the receiver then narrows it to this
			// plugin's name.
			registerReceiver(stateReceiver, new IntentFilter(
					getString(R.string.action_download_state)));
			View view = View.inflate(this,
					R.layout.plugin_loader_guide_activity, null);
			container.setContent("", view, 0);
			container.setBottomVisibility(View.GONE);
			container.setBackClickListener(new CloseClickListener(this));
			contentLayout = (LinearLayout) findViewById(R.id.plugin_content);
			errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
			downView = findViewById(R.id.plugin_down_view);
			updateTip = findViewById(R.id.plugin_update_tip);
			updateDownText = (TextView) findViewById(R.id.plugin_update_down);
			updateSkipText = (TextView) findViewById(R.id.plugin_update_skip);
			updateDownText
					.setOnClickListener(new RetryClickListener(this));
			updateSkipText
					.setOnClickListener(new DownloadClickListener(this));
			errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
			refreshButton = findViewById(R.id.plugin_refresh_btn);
			refreshButton.setOnClickListener(new CheckNetworkClickListener(this));
			descText = (EditText) findViewById(R.id.desc);
			updateButton = (Button) findViewById(R.id.button_update);
			updateButton
					.setOnClickListener(new TransferClickListener(this));
			processSizeText = (TextView) findViewById(R.id.processSize);
			startPauseLayout = findViewById(R.id.start_pause_ly);
			startPauseImage = (ImageView) findViewById(R.id.start_pause_img);
			startPauseText = (TextView) findViewById(R.id.start_pause_txt);
			startPauseLayout
					.setOnClickListener(new PlayPauseClickListener(this));
			clearLayout = findViewById(R.id.clear_ly);
			clearImage = (ImageView) findViewById(R.id.clear_img);
			clearText = (TextView) findViewById(R.id.clear_txt);
			clearLayout.setOnClickListener(new UpgradeClickListener(this));
			progressBar = (PercentBarView) findViewById(R.id.progressBar);
			progressBar.setStep(20);
			progressBar.setFullDrawable(R.drawable.plugin_loader_progress_fg);
			progressBar.setEmptyDrawable(R.drawable.plugin_loader_progress_bg);
			// Runs last, once every view field is bound, so the subclass can call launchPlugin
			// from it.
			setupContent();
		}
	}

	/**
	 * Optional hook, called after the container exists but before it becomes the content view and
	 * before any view field is bound.
	 */
	public void initContent() {
	}

	public abstract void setupContent();

	/**
	 * 下载开始,具体由子类来确定。
	 */
	protected abstract void onTransferStart();

	protected final void launchPlugin(String pluginMainClass, String version) {
		launchPlugin(pluginMainClass, version, null);
	}

	protected final void launchPlugin(String pluginMainClass, String version,
			String[] others) {
		startPlugin(null, pluginMainClass, version, others);
	}

	/**
	 * Records the request, asks the Transfer for the state and sets the description, leaving the
	 * actual launch or download to resolveTransfer. The listener is attached after checkState
	 * because createListener depends on transferState.
	 */
	protected final void startPlugin(Transfer transfer,
			String pluginMainClass, String version, String[] others) {
		networkAvailable = NetworkUtil.isNetworkConnected(this);
		wifiAvailable = NetworkUtil.isWifiConnected(appContext);
		pluginName = pluginMainClass;
		extraPlugins = others;
		pluginVersion = version;
		if (transferListener == null) {
			if (transfer == null) {
				transferListener = new PluginTransfer(this);
			} else {
				transferListener = transfer;
			}
		}
		pluginInfo = PluginRegistry.getInstance(getApplicationContext())
				.getPluginInfo(pluginMainClass);
		// Also passes whether this process has already marked the plugin in launchedPlugins.
		transferState = transferListener.checkState(pluginMainClass, version,
				extraPlugins, pluginInfo,
				launchedPlugins.containsKey(pluginMainClass));
		transferListener.setListener(createListener());
		launchIntent = getIntent();
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		// NORMAL and ERROR return before the extra plugins are verified; every other state,
		// including ones without a case, falls through to the verification.
		switch (transferState) {
		case NORMAL:
			descText.setText(R.string.plugin_transfer_desc1);
			return;
		case OUT_OF_SYNC_FOR_OUTTER:
		case OUT_OF_SYNC_FOR_INNER:
			descText.setText(R.string.plugin_transfer_desc3);
			break;
		case NEED_UPGRADE:
			descText.setText(R.string.plugin_transfer_desc3);
			break;
		case NEED_DOWNLOAD:
			descText.setText(R.string.plugin_transfer_desc1);
			break;
		case NEED_UPGRADE_LAUNCHER:
			descText.setText(R.string.plugin_transfer_desc4);
			break;
		// Only a toast; transferState stays ERROR, so onResume still reaches transferAndFinish,
		// which passes ERROR on to the Transfer.
		case ERROR:
			Toast.makeText(this, getString(R.string.plugin_transfer_error),
					Toast.LENGTH_LONG).show();
			return;
		}

		if (others != null && others.length > 0) {
			for (int i = 0; i < others.length; i++) {
				PluginVerifier.verify(appContext, others[i]);
			}
		}
	}

	/**
	 * Modes: 0 is downloading (pause icon, clear enabled); 1 is stopped, with progress reset to 0
	 * and the size text set to "0.0B/0"; 2 is paused with progress kept. Any other value changes
	 * no view but is still stored.
	 */
	void applyState(int state) {
		if (state == 0) {
			startPauseLayout.setVisibility(View.VISIBLE);
			startPauseImage.setImageResource(R.drawable.plugin_qiyong_btn_pause);
			startPauseText.setText(R.string.plugin_down_stop);
			clearLayout.setEnabled(true);
			clearLayout.setVisibility(View.VISIBLE);
		} else if (1 == state) {
			startPauseLayout.setVisibility(View.VISIBLE);
			startPauseImage.setImageResource(R.drawable.plugin_qiyong_btn_start);
			startPauseText.setText(R.string.plugin_down_start);
			clearLayout.setEnabled(false);
			progress = 0;
			processSizeText.setText("0.0B/0");
			progressBar.setPercent(progress);
		} else if (2 == state) {
			startPauseLayout.setVisibility(View.VISIBLE);
			startPauseImage.setImageResource(R.drawable.plugin_qiyong_btn_start);
			startPauseText.setText(R.string.plugin_down_start);
			clearLayout.setEnabled(true);
			clearLayout.setVisibility(View.VISIBLE);
		}

		// DownloadStateReceiver forwards progress to the notifier only while this is 0.
		playState = state;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!"".equals(pluginName)) {
			DownloadCenter.getInstance().enableTask(pluginName, false);
		}
		// Drops pending Transfer_ messages so the handler does not act after destruction.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		// Guards the path where onCreate finished early and never registered the receiver, since
		// unregisterReceiver throws IllegalArgumentException then.
		try {
			unregisterReceiver(stateReceiver);
		} catch (Exception e) {
		}

		if (downloadTask != null) {
			downloadTask.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to the screen re-evaluates the state and may start
		// a download or hand off again.
		resolveTransfer();
	}

	/**
	 * Example: NEED_UPGRADE on mobile data without Wi-Fi hides the download view and description
	 * and shows the update tip, leaving the choice to its buttons. NEED_UPGRADE with no network
	 * launches the installed copy. NEED_DOWNLOAD without network posts the no-network message.
	 * Every other state hands over at once.
	 */
	final void resolveTransfer() {
		if (transferState == TransferState.NEED_UPGRADE_LAUNCHER) {
			handler.sendEmptyMessage(Transfer_NEED_UPGRADE_LAUNCHER);
		} else if (transferState == TransferState.NEED_DOWNLOAD) {
			if (!networkAvailable) {
				handler.sendEmptyMessage(Transfer_NO_NETWORK_ERROR);
			} else {
				startDownload();
			}
		} else if (transferState == TransferState.NEED_UPGRADE) {
			if (networkAvailable) {
				if (wifiAvailable) {
					startDownload();
				} else {
					downView.setVisibility(View.GONE);
					descText.setVisibility(View.GONE);
					updateTip.setVisibility(View.VISIBLE);
				}
			} else {
				transferAndFinish();
			}
		} else {
			transferAndFinish();
		}
	}

	/**
	 * A plugin already in launchedPlugins is started as NORMAL whatever was checked; otherwise the
	 * checked state is passed through. The activity finishes as soon as the Transfer call returns.
	 */
	final void transferAndFinish() {
		if (launchedPlugins.containsKey(pluginName)) {
			transferListener.startTransfer(TransferState.NORMAL, pluginName,
					pluginVersion, launchIntent);
		} else {
			transferListener.startTransfer(transferState, pluginName,
					pluginVersion, launchIntent);
		}
		finish();
	}

	/**
	 * Posts Transfer_A_SECOND one second later, switches the control to downloading mode, and
	 * shows 0 progress before the download is queued.
	 */
	final void startDownload() {
		handler.sendEmptyMessageDelayed(Transfer_A_SECOND, 1000);
		// 开始下载时显示暂停图标，点击暂停
		applyState(0);
		notifier.updateProgress(appContext, 0);
		/**
		 * 在线程里面开启下载
		 */
		ExecutorUtils.executeCached(new StartDownloadTask(this));
	}

	/**
	 * Runs on a pool thread through StartDownloadTask. When no APK URL resolves, nothing is queued
	 * and downloadTask stays null; otherwise the file goes to the Wi-Fi download dir under the
	 * chooseTitle name.
	 */
	final void enqueueDownload() {
		String url = PluginResolver.getApkPath(appContext, pluginInfo);
		if (!StringUtil.isEmpty(url)) {
			downloadTask = new DownloadManager2(appContext);

			BaseDownloadInfo downloadInfo = new BaseDownloadInfo(pluginName,
					DownloadParserFactory.FILE_DYNAMIC_APK.getCode(), url,
					chooseTitle(pluginName),
					PluginPaths.getWifiDownloadDir(getApplicationContext()),
					pluginVersion, "");
			// Tags the task with the MYPHONE widget type and ONLINE_WIFI position codes, stored as
			// strings.
			Map desc = new HashMap();
			desc.put("extras_widget_type",
					"" + WidgetType.getTypeCode(WidgetType.MYPHONE_TYPE));
			desc.put(
					"extras_widget_pos_type",
					""
							+ WidgetPosition
									.getPositionCode(WidgetPosition.ONLINE_WIFI_TYPE));
			downloadInfo.setExtras(desc);
			downloadInfo.setNotifyType(-1);
			DownloadCenter.getInstance().addTask(downloadInfo, true);
		}
	}

	private boolean needsDownload() {
		return transferState == TransferState.NEED_DOWNLOAD
				|| transferState == TransferState.NEED_UPGRADE;
	}

	/**
	 * 返回键回调,退出当前界面
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * 选择更新标题
	 * 
	 * @param defaultTitle
	 *            默认标题
	 * @return
	 */
	private String chooseTitle(String defaultTitle) {
		if (!("".equals(titleText))) {
			if ("".equals(customTitle)) {
				return titleText;
			} else {
				return customTitle;
			}
		} else {
			return defaultTitle;
		}
	}

	/**
	 * The download states get the shared notifier; all others get a TransferProgressListener that
	 * steps the bar through fixed percentages.
	 */
	protected final TransferListener createListener() {
		if (needsDownload()) {
			return notifier;
		} else {
			return new TransferProgressListener(this);
		}
	}

	/**
	 * If a directory for this version already exists under the plugin dir, the user is asked to
	 * restart. Otherwise the downloaded copy is moved from the Wi-Fi download dir into the MYPHONE
	 * widget dir and handed over as OUTTER_PLUGIN. Paths are the directory with the version
	 * appended.
	 */
	final void checkLocalPlugin() {
		File tmpDir = new File(PluginPaths.getPluginDir(getApplicationContext())
				+ pluginVersion);
		if (tmpDir != null && tmpDir.exists()) {
			showRestartDialog();
		} else {
			FileUtil.copyFile(PluginPaths
					.getWifiDownloadDir(getApplicationContext())
					+ pluginVersion, WidgetType.MYPHONE_TYPE
					.getDirPath(getApplicationContext()) + pluginVersion);
			transferListener.startTransfer(TransferState.OUTTER_PLUGIN,
					pluginName, pluginVersion, launchIntent);
			finish();
		}
	}

	/**
	 * 弹出对话框，提示用户重启当前应用
	 */
	private void showRestartDialog() {
		if (launchedPlugins != null) {
			launchedPlugins.put(pluginName, 0);
		}
		CommonDialog dialog = DialogViewFactory
				.createCustomButtonDialog(
						appContext,
						-1,
						getString(R.string.plugin_tips),
						getString(R.string.plugin_update_restart_tip),
						getString(R.string.plugin_update_restart),
						getString(R.string.plugin_update_skip),
						new ExitClickListener(this),
						new DismissClickListener(this));
		dialog.setOnDismissListener(new LaunchOnDismissListener(this));
		dialog.show();
	}

	/**
	 * Needs the container built by onCreate; the text is kept for chooseTitle.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleText = title.toString();
		container.setTitle(titleText);
	}

	@Override
	public void setTitle(int title) {
		setTitle(getString(title));
	}

	public void setDismissible(boolean dismissible) {
		this.dismissible = dismissible;
	}

	final static int Transfer_A_SECOND = 0;
	final static int Transfer_NO_NETWORK_ERROR = 1;

	final static int Transfer_NEED_UPGRADE_LAUNCHER = 2;
}
