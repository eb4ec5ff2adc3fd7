/*
 * Picks and launches an app for a dial, messaging, contacts or browser request, and can remember
 * the chosen app as the default for that type. onCreate reduces the incoming intent's URI to one
 * of four keys with normalizeAction and maps that key to a type with getLauncherType. It then
 * adjusts a copy of the intent, registers a download-state receiver and a package-added receiver,
 * and calls resolveAndLaunch. resolveAndLaunch launches at once when an installed stored default
 * exists or the adapter has exactly one entry; otherwise the list stays open and onItemClick
 * launches the tapped entry. onDestroy unregisters both receivers.
 */
package com.nd.hilauncherdev.app.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.app.ResolveItem;
import com.nd.hilauncherdev.app.ResolveListAdapter;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.navigation.NavigationStat;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.wallpaper.locker.app.R;

public class AppResolverSelectActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * The receivers reach this field directly, and PackageAddedReceiver replaces it, so always
	 * read it from the field.
	 */
	ResolveListAdapter resolverAdapter;
	ListView appListView;
	private CheckBox setDefaultCheckBox;
	TextView clearDefaultHint;
	String fromSource;
	private TextView dialogTitleView;
	Context context;

	/**
	 * When true, the stored default is ignored and the list is shown even if a default exists.
	 */
	private boolean alwaysSelect = false;
	/**
	 * In this mode a tap only stores the default and returns RESULT_OK without launching anything;
	 * the checkbox is hidden.
	 */
	private boolean setDefaultMode = false;
	private String url = null;
	/**
	 * A copy of the launching intent with its component cleared; the adapter resolves against it.
	 */
	Intent intent;
	private String actionKey;
	private String typeKey;

	private DownloadStateReceiver downloadStateReceiver;

	private PackageAddedReceiver packageAddedReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_resolver_select_activity);
		context = this;
		actionKey = normalizeAction(this.getIntent().toUri(0));
		typeKey = getLauncherType(actionKey);
		// The flags are set on the original before it is copied, so both the copy and the original
		// passed to the adapter carry only FLAG_ACTIVITY_NEW_TASK.
		this.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent = new Intent(this.getIntent());
		alwaysSelect = intent.getBooleanExtra("is_always_select", false);
		setDefaultMode = intent.getBooleanExtra("is_set_default_mode", false);
		url = intent.getStringExtra("url");
		fromSource = intent.getStringExtra("from");
		downloadStateReceiver = new DownloadStateReceiver(this);
		IntentFilter filter2 = new IntentFilter("com.daldato.dxhome_APK_DOWNLOAD_STATE");
		registerReceiver(downloadStateReceiver, filter2);
		packageAddedReceiver = new PackageAddedReceiver(this);
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addDataScheme("package");
		registerReceiver(packageAddedReceiver, packageFilter);
		// For the browser key the copy is limited to browsable handlers. On the Chinese version
		// its data is replaced with the configured default URL, and a missing "from" extra is
		// treated as a dock launch.
		if ("http://www.google.com".equals(actionKey)) {
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			if (AppContextHolder.isChineseVersion()) {
				intent.setData(Uri.parse(LauncherSettings.getInstance2().getDefaultUrl()));
			}
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			if (fromSource == null) {
				fromSource = "from_dock";
			}
		} else if ("content://mms-sms/".equals(actionKey)) {
			intent.setType("vnd.android-dir/mms-sms");
		}
		// Clearing the component makes the copy an implicit intent.
		intent.setComponent(null);
		resolveAndLaunch();
	}

	/**
	 * 标准化Action
	 */
	public String normalizeAction(String action) {
		if (action == null) {
			return "action=android.intent.action.DIAL";
		} else if (action.contains("action=android.intent.action.DIAL")) {
			return "action=android.intent.action.DIAL";
		} else if (action.contains("content://mms-sms/")) {
			return "content://mms-sms/";
		} else if (action.contains("content://com.android.contacts/contacts")) {
			return "content://com.android.contacts/contacts";
		} else if (action.contains("http://www.google.com")) {
			return "http://www.google.com";
		} else {
			return "action=android.intent.action.DIAL";
		}
	}

	/**
	 * 获得LAUNCHER类型
	 */
	public String getLauncherType(String action) {
		// Uses exact equals, so only the four keys that normalizeAction returns map to specific
		// types; anything else is treated as dial.
		if (action == null) {
			return "91launcher_type_dial";
		} else if (action.equals("action=android.intent.action.DIAL")) {
			return "91launcher_type_dial";
		} else if (action.equals("content://mms-sms/")) {
			return "91launcher_type_sms";
		} else if (action.equals("content://com.android.contacts/contacts")) {
			return "91launcher_type_contacts";
		} else if (action.equals("http://www.google.com")) {
			return "91launcher_type_browser";
		} else {
			return "91launcher_type_dial";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the two registerReceiver calls in onCreate.
		if (downloadStateReceiver != null) {
			unregisterReceiver(downloadStateReceiver);
		}
		if (packageAddedReceiver != null) {
			unregisterReceiver(packageAddedReceiver);
		}
	}

	/**
	 * 初始化列表，有默认程序或只有一个程序时直接打开
	 */
	private void resolveAndLaunch() {
		appListView = (ListView) findViewById(R.id.lv_app_list);
		setDefaultCheckBox = (CheckBox) findViewById(R.id.cb_set_default);
		dialogTitleView = (TextView) findViewById(R.id.dialog_title);
		clearDefaultHint = (TextView) findViewById(R.id.clear_default_hint);
		// Html.fromHtml renders any markup in the hint string resource.
		clearDefaultHint.setText(Html.fromHtml(getResources().getString(R.string.dockbar_tips_reset_default_app)));
		if (setDefaultMode) {
			dialogTitleView.setText(R.string.settings_advanced_default_app_dialog_title);
			setDefaultCheckBox.setVisibility(View.GONE);
		}
		// The listener shows or hides clearDefaultHint as the box is ticked.
		setDefaultCheckBox.setOnCheckedChangeListener(new DefaultCheckListener(this));
		resolverAdapter = new ResolveListAdapter(this, intent, this.getIntent(), fromSource);
		resolverAdapter.setSource(fromSource);
		appListView.setAdapter(resolverAdapter);
		appListView.setOnItemClickListener(this);
		// The stored default is an array of package name then class name. It is used only if it
		// has at least two items and the package is still installed.
		if (!alwaysSelect) {
			String[] defaultLauncher = DefaultLauncherHelper.getDefaultLauncher(this, typeKey);
			if (defaultLauncher != null && defaultLauncher.length > 1) {
				String packageName = defaultLauncher[0];
				String className = defaultLauncher[1];
				if (PackageUtil.isPackageInstalled(this, packageName)) {
					// The browser opens the stored component with ACTION_VIEW on the url extra, or
					// on the default URL when that extra is empty. Other types launch only the
					// adapter entry with the same package and class.
					if ("http://www.google.com".equals(actionKey)) {
						Intent launchIntent = new Intent(Intent.ACTION_VIEW);
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						launchIntent.setComponent(new ComponentName(packageName, className));
						if (!TextUtils.isEmpty(url)) {
							launchIntent.setData(Uri.parse(url));
						} else {
							launchIntent.setData(Uri.parse(LauncherSettings.getInstance2().getDefaultUrl()));
						}
						reportNavStat();
						ActivityLauncher.startActivity(this, launchIntent);
					} else {
						for (int i = 0; i < resolverAdapter.getCount(); i++) {
							Intent resolverIntent = resolverAdapter.createIntent(i);
							if (resolverIntent != null) {
								String resolverPackageName = resolverIntent.getComponent().getPackageName();
								String resolverClassName = resolverIntent.getComponent().getClassName();
								if (packageName.equals(resolverPackageName) && className.equals(resolverClassName)) {
									if ("content://mms-sms/".equals(actionKey)) {
										// The messaging type needs this MIME type set again on the
										// adapter's intent before launch.
										resolverIntent.setType("vnd.android-dir/mms-sms");
									}
									ActivityLauncher.startActivity(this, resolverIntent);
									break;
								}
							}
						}
					}
					// Reached whenever the stored default's package is installed, so the activity
					// closes even if no adapter entry matched and nothing was launched.
					finish();
					return;
				}
			}
		}
		// With exactly one handler there is nothing to choose, so it launches directly using the
		// same browser and messaging adjustments as the default path.
		if (resolverAdapter.getCount() == 1) {
			try {
				Intent resolverIntent = resolverAdapter.createIntent(0);
				if (resolverIntent != null) {
					if ("http://www.google.com".equals(actionKey)) {
						String resolverPackageName = resolverIntent.getComponent().getPackageName();
						String resolverClassName = resolverIntent.getComponent().getClassName();
						Intent launchIntent = new Intent(Intent.ACTION_VIEW);
						launchIntent.setComponent(new ComponentName(resolverPackageName, resolverClassName));
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (!TextUtils.isEmpty(url)) {
							launchIntent.setData(Uri.parse(url));
						} else {
							launchIntent.setData(Uri.parse(LauncherSettings.getInstance2().getDefaultUrl()));
						}
						reportNavStat();
						ActivityLauncher.startActivity(this, launchIntent);
					} else {
						if ("content://mms-sms/".equals(actionKey)) {
							resolverIntent.setType("vnd.android-dir/mms-sms");
						}
						ActivityLauncher.startActivity(this, resolverIntent);
					}
					finish();
				}
			} catch (Exception e) {
				// On any failure it retries with entry 0's unmodified intent; this path does not
				// call finish.
				e.printStackTrace();
				ActivityLauncher.startActivity(this, resolverAdapter.createIntent(0));
			}
		} else if (resolverAdapter.getCount() <= 1) {
			if ("content://mms-sms/".equals(actionKey)) {
				Intent intent = new Intent("android.intent.action.MAIN");
				ComponentName key = ThemeManager.getInstance().getComponentName("com.android.mms|com.android.mms.ui.conversationlist");
				if (key != null) {
					intent.setComponent(key);
				} else {
					intent.setClassName("com.android.mms", "com.android.mms.ui.ConversationList");
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					ActivityLauncher.startActivity(this, intent);

				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
				} catch (SecurityException e) {
					Toast.makeText(this, R.string.dockbar_no_permission, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(this, R.string.dockbar_null_intent, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}finally{
					finish();
				}
			} else {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Items marked downloadable are ignored here, so tapping them launches nothing and leaves
		// the activity open.
		ResolveItem resolveItem = resolverAdapter.getResolveItem(position);
		if (resolveItem == null || !resolveItem.downloadable) {
			Intent resolverIntent = resolverAdapter.createIntent(position);
			String packageName = resolverIntent.getComponent().getPackageName();
			String className = resolverIntent.getComponent().getClassName();

			if (setDefaultMode) {
				DefaultLauncherHelper.setDefaultLauncher(context, packageName, className, typeKey);
				setResult(RESULT_OK);
				finish();
			} else {
				// Outside set-default mode, the choice is saved only when the checkbox is ticked,
				// and the app is launched either way.
				if (setDefaultCheckBox != null && setDefaultCheckBox.isChecked()) {
					DefaultLauncherHelper.setDefaultLauncher(context, packageName, className, typeKey);
				}
				// Browser taps build a fresh ACTION_VIEW intent on the chosen component, with the
				// url extra or the default URL as its data.
				if ("http://www.google.com".equals(actionKey)) {
					Intent launchIntent = new Intent(Intent.ACTION_VIEW);
					launchIntent.setComponent(new ComponentName(packageName, className));
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (!TextUtils.isEmpty(url)) {
						launchIntent.setData(Uri.parse(url));
					} else {
						try {
							PackageManager manager = context.getPackageManager();
							PackageInfo info = manager.getPackageInfo(packageName, 0);
							int flags = info.applicationInfo.flags;
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						launchIntent.setData(Uri.parse(LauncherSettings.getInstance2().getDefaultUrl()));
					}
					reportNavStat();
					ActivityLauncher.startActivity(context, launchIntent);
					finish();
				} else {
					if (resolverIntent != null) {
						if ("content://mms-sms/".equals(actionKey)) {
							resolverIntent.setType("vnd.android-dir/mms-sms");
						}
						ActivityLauncher.startActivity(context, resolverIntent);
					}
					finish();
				}
			}
		}
	}

	/**
	 * 从导航打开时上报站点统计
	 */
	public void reportNavStat() {
		// Reports only for launches whose source is "from_nav", reading the site id and history
		// flag from the copied intent; nothing is sent when the site id is empty.
		if ("from_nav".equals(fromSource)) {
			String siteId = intent.getStringExtra("stat_site_id");
			boolean isHistory = intent.getBooleanExtra("stat_is_history", false);
			if (!TextUtils.isEmpty(siteId)) {
				NavigationStat.reportStat(siteId, 1, isHistory);
			}
		}
	}
}
