/*
 * Shows a prompt screen that posts the week-calendar notification in the background and offers two
 * actions: a settings link and a download button for the PKG_365 app. The download button looks
 * that package up in DownloadManager2. It then resumes a stopped download, installs a finished
 * file whose version is not installed, or queues a fresh APK download into PACKAGE_DOWNLOAD_DIR.
 * Both actions close the screen after starting their work.
 */
package com.baidu.dx.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.SilentInstallSettings;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.io.File;

public class CalendarRecommend extends Activity {

	public static final String SETTING_CLASS = "com.when.coco.CalendarSetup";
	public static final String PKG_365 = "com.when.coco";
	public static final String MAIN_365 = "com.when.coco.Login";

    /**
     * Computed once when the class loads, from LauncherApp.getBaseDir(); it is also the directory
     * given to each new download entry below.
     */
    static final String PACKAGE_DOWNLOAD_DIR = LauncherApp.getBaseDir() + "/market/downloads/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_layout);
		// Small screens get tighter margins on the tip area, the photo and the download button;
		// other screens keep the layout's own values.
		if (ScreenUtil.isSmallScreen()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((RelativeLayout) findViewById(R.id.mid_tip)).getLayoutParams();
			params.setMargins(ScreenUtil.dip2px(this, 15.0F), ScreenUtil.dip2px(this, 40.0F), ScreenUtil.dip2px(this, 10.0F), 0);
			ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) ((ImageView) findViewById(R.id.photo)).getLayoutParams();
			params2.setMargins(0, ScreenUtil.dip2px(this, 20.0F), ScreenUtil.dip2px(this, 15.0F), 0);
			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) ((RelativeLayout) findViewById(R.id.download_bt)).getLayoutParams();
			params3.setMargins(0, 0, 0, ScreenUtil.dip2px(this, 10.0F));
		}

		// Posting the notification runs on a new thread on every onCreate, so building the
		// calendar cells does not hold up this method.
		new Thread(new Runnable() {
			public void run() {
				NotifyWeekCalendar.setNotification(CalendarRecommend.this);
			}
		}).start();

		((RelativeLayout) findViewById(R.id.switch_layout))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                        // An application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK
                        // is required before starting the settings screen through it.
                        Intent i = new Intent("daldato.intent.action.NotificationSettingActivity");
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(i);
						finish();
					}
				});

		((RelativeLayout) findViewById(R.id.download_bt))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The download lookup and any install are handed to
						// ExecutorUtils.executeCached instead of running inside the click handler.
						ExecutorUtils.executeCached(new Runnable() {

							@Override
							public void run() {
								DownloadManager2 downloadManager = new DownloadManager2(CalendarRecommend.this);

								BaseDownloadInfo baseDownloadInfo = downloadManager.getDownloadInfo(PKG_365);

								// A paused or failed download resumes, a finished one is a
								// file on disk; any other state does nothing, and every branch
								// ends the screen.
								if (baseDownloadInfo != null) {
									switch (baseDownloadInfo.getState()) {
										case BaseDownloadInfo.STATE_PAUSE:
										case BaseDownloadInfo.STATE_FAILED:
											baseDownloadInfo.resumeDownload(CalendarRecommend.this);
											break;
										case BaseDownloadInfo.STATE_FINISHED:
											// already downloaded: install unless the matching version is present
											String packageInfo = baseDownloadInfo.getPackageName(CalendarRecommend.this);
											// Installing is skipped when the entry reports no
											// package name or a version code of -1, and also when
											// the installed package already matches that version
											// code.
											if(!StringUtils.isEmpty((CharSequence) packageInfo) && baseDownloadInfo.getVersionCode(CalendarRecommend.this) != -1){
												if (!PackageUtil.isPackageVersionMatch(CalendarRecommend.this, packageInfo, baseDownloadInfo.getVersionCode(CalendarRecommend.this))) {
													SilentInstallSettings.installApk(CalendarRecommend.this, new File(baseDownloadInfo.getFilePath()));
												}
											}
											break;
										default:
											break;
									}
									finish();
								}else {
									// No entry exists yet, so a download URL is built for PKG_365
									// and a new APK entry is queued; the same value 115 is also
									// stored on the entry as the app_analysis_key_flag extra.
									String mTargetFileName = DownloadPathHelper
											.getDownloadUrl(CalendarRecommend.this,
													PKG_365, null,
													115);
									BaseDownloadInfo downloadInfo = new BaseDownloadInfo(
											PKG_365, DownloadParserFactory.FILE_APK.getType(),
											mTargetFileName, getResources().getString(
											R.string.notify_app_name), PACKAGE_DOWNLOAD_DIR,
											"com.when.coco.apk", "");
									downloadInfo.putExtra("app_analysis_key_flag", String.valueOf(115));
									downloadManager.addDownload(downloadInfo);
									finish();
								}

							}
						});
					}
				});
	}
}
