/*
 * Collects app analytics. Public calls build event, error, session and startup records and post
 * them as Runnable tasks to one background HandlerThread, so store writes and uploads run one at a
 * time in posting order. Tasks save through EventStore, then ask trySendEvents or
 * sendPendingOnLaunch whether PrefStore's session and timer state allow an upload.
 * uploadPendingRecords then sends batches through HttpUploader. Logger, PrefStore and EventStore
 * are initialized in the constructor before the first task is posted, and DailyCheckTask reads and
 * writes the two day fields on the worker thread.
 */
package com.nd.analytics.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

/**
 * 业务统计
 */
public final class AnalyticsTracker {
	private Handler handler;

	private SessionManager sessionManager;
	private SessionTracker tracker;

	/**
	 * 最近一次上报时所属的日期
	 */
	long lastDayMillis = -1;
	/**
	 * 调试模式下最近一次本地记录登录时所属的日期
	 */
	long lastUploadMillis = -1;

	public AnalyticsTracker() {
		// 初始化日志模块
		Logger.init();
		// 初始化工作thread
		HandlerThread thread = new HandlerThread("9Analytics Thread");
		thread.start();
		// Every task goes through this handler, bound to the looper of the thread started just
		// above; getLooper returns null for a thread that was never started, so the start must
		// come first.
		handler = new Handler(thread.getLooper());
		// 初始化存储
		PrefStore.init();
		EventStore.init();
		// 初始化会话管理
		sessionManager = new SessionManager(this);
		// Posted last, so by the time the worker runs it the stores and sessionManager already
		// exist.
		handler.post(new InitializeTask(this));
	}

	/**
	 * Builds a parameterized event stamped with the channel, current network mode, time and
	 * session id. A null label becomes empty, and extentData is cut to its first 200 characters.
	 */
	private EventRecord createEventRecord(int module, int id, String label,
			Map eventParams, String extentData) {
		EventRecord eventRecord = new EventRecord();
		eventRecord.moduleId = module;
		eventRecord.eventId = id;
		eventRecord.label = label;
		if (eventRecord.label == null) {
			eventRecord.label = "";
		}
		eventRecord.uid = AppConfig.channel;
		eventRecord.netMode = DeviceInfo.getNetMode();
		eventRecord.time = System.currentTimeMillis();
		eventRecord.sessionTime = this.sessionManager.getSessionId();
		eventRecord.extentData = extentData;
		if (eventRecord.extentData != null
				&& eventRecord.extentData.length() > 200) {
			eventRecord.extentData = eventRecord.extentData.substring(0, 200);
		}

		// 最多支持10个参数
		if (eventParams != null && eventParams.size() > 10) {
			int paramsLessCount = eventParams.size() - 10;
			for (Iterator iterator = eventParams.keySet().iterator(); iterator
					.hasNext();) {
				iterator.next();
				iterator.remove();
				paramsLessCount--;
				if (paramsLessCount <= 0)
					break;
			}
		}
		eventRecord.paramMap = eventParams;
		return eventRecord;
	}

	/**
	 * Unlike event records, these carry no channel, network mode or session id, only module, id,
	 * label and time.
	 */
	private ErrorRecord createErrorRecord(int module, int id, String errorInfo) {
		ErrorRecord errorRecord = new ErrorRecord();
		errorRecord.moduleId = module;
		errorRecord.eventId = id;
		errorRecord.label = errorInfo;
		if (errorRecord.label == null) {
			errorRecord.label = "";
		}
		errorRecord.time = System.currentTimeMillis();
		return errorRecord;
	}

	/**
	 * Stores a login locally with the current time and channel. DailyCheckTask uses the returned
	 * result to decide whether to remember the day in debug mode.
	 */
	final boolean insertLogin(int mode, boolean recall) {
		LoginRecord loginRecord = new LoginRecord();
		loginRecord.time = System.currentTimeMillis();
		loginRecord.uid = AppConfig.channel;
		loginRecord.netMode = mode;
		loginRecord.reInstall = recall;
		return EventStore.saveLogin(loginRecord);
	}

	/**
	 * Returns local midnight of the day containing millis by formatting it as yyyy-MM-dd and
	 * parsing it back in the default time zone. If that fails, millis is returned unchanged.
	 */
	static long truncateToDay(long millis) {
		try {
			Date now = new Date(millis);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			df.setTimeZone(TimeZone.getDefault());
			now = df.parse(df.format(now));
			millis = now.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}

	private String getFallbackChannel() {
		String channel = ChannelUtils.readStoredValue(AppConfig.context);
		if (channel == null) {
			channel = "";
		}
		return channel;
	}

	/**
	 * Returns true only after a successful upload. In a new session it uploads once the session
	 * has ended. Otherwise it needs pending events, a passed upload interval and a changed day,
	 * and then clears the timer on success.
	 */
	final boolean trySendEvents() {
		if (PrefStore.isNewSession()) {
			if (PrefStore.isSessionEnded()) {
				return this.uploadPendingRecords();
			}
		} else {
			if (PrefStore.hasPendingEvents()) {
				if (PrefStore.isUploadIntervalPassed()) {
					if (PrefStore.isDayChanged()) {
						// 如果上报成功就清除时间戳
						if (this.uploadPendingRecords()) {
							PrefStore.resetUploadTimer();
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Used after the device info has been sent. With pending events and no running interval it
	 * uploads at once. With an interval it uploads only when a retry is due; otherwise it
	 * schedules a retry and returns false.
	 */
	final boolean sendPendingOnLaunch() {
		// 如果有未上传的事件,则立刻上传
		if (PrefStore.hasPendingEvents()) {
			// 没有计时器就立刻上传
			if (!PrefStore.isUploadIntervalPassed()) {
				return this.uploadPendingRecords();
			} else {
				// 否则取决于是否计时
				if (PrefStore.isRetryDue()) {
					// 如果上报成功就清除时间戳
					if (this.uploadPendingRecords()) {
						PrefStore.resetUploadTimer();
						return true;
					}
				} else {
					PrefStore.scheduleRetry();
				}
			}
		}
		return false;
	}

	/**
	 * Returns true if at least one batch went out, even when a later batch failed. Returns false
	 * at once when uploads are not allowed, or when wifi-only mode is set and there is no wifi.
	 */
	private boolean uploadPendingRecords() {
		boolean success = false;
		if (!DeviceInfo.isUploadAllowed()) {
			return false;
		}
		if (!PrefStore.isWifiOnlyUpload() || DeviceInfo.isWifiConnected()) {
			EventReportRequest request;
			// A new request is built on every pass. A failed send ends the loop, and success keeps
			// whatever earlier passes set.
			while (true) {
				request = new EventReportRequest(AppConfig.context);
				if (HttpUploader.send(request)) {
					success = true;
					// 上报成功后继续下一批, 直到请求表示已结束
					if (request.getResponseBody()) {
						break;
					}
				} else {
					break;
				}
			}
		}
		return success;
	}

	/**
	 * Prefers the channel from paramBuilder. A null builder or an empty value falls back to the
	 * stored value, and a missing stored value yields an empty string.
	 */
	public String getChannel() {
		if (AppConfig.paramBuilder == null) {
			return getFallbackChannel();
		} else {
			String channel = AppConfig.paramBuilder.getChannel();
			if (TextUtils.isEmpty(channel)) {
				channel = getFallbackChannel();
			}
			return channel;
		}
	}

	public void onResume(Context context) {
		this.sessionManager.onResume(context);
	}

	/**
	 * Both event entry points build their record on the calling thread, so its timestamp is the
	 * time of the call, not the time the worker runs the task.
	 */
	public void onEvent(Context context, int module, int eventId, String label) {
		// This counts the event per label and day (an ErrorRecord in tab_eventacc).
		handler.post(new EventTask(this, createErrorRecord(module, eventId,
				label)));
	}

	public void onEventWithParams(Context context, int module, int eventId,
			String label, Map eventParams, String extentData) {
		handler.post(new EventWithParamsTask(this, createEventRecord(module,
				eventId, label, eventParams, extentData)));
	}

	/**
	 * The worker saves the finished session and may then trigger an upload.
	 */
	public void onSessionTimeout(SessionRecord sessionRecord) {
		handler.post(new SessionTimeoutTask(this, sessionRecord));
	}

	/**
	 * Creates and starts the session tracker only on the first call. Later calls only refill
	 * userId when it is empty.
	 */
	public void start() {
		if (this.tracker == null) {
			this.tracker = new SessionTracker(this);
			this.tracker.startTracking();
		}
		if (TextUtils.isEmpty(AppConfig.userId)) {
			AppConfig.userId = ChannelUtils.readStoredValue(AppConfig.context);
		}
	}

	public void onPause(Context context) {
		this.sessionManager.onPause(context);
	}

	/**
	 * startup
	 * <p/>
	 * 1. 尝试上报设备信息, 成功后上报其它本地记录的信息 2. 上报失败则记录登录到本地
	 */
	public void onStartup() {
		// Runs on the worker thread, so it is ordered after any tasks already posted.
		handler.post(new StartupTask(this));
	}

	/**
	 * 每日检查
	 * <p/>
	 * 1. 尝试上报设备信息, 成功后上报其它本地记录的信息 2. 上报失败则记录登录到本地
	 */
	public void onDailyCheck(Context context) {
		handler.post(new DailyCheckTask(this));
	}

}
