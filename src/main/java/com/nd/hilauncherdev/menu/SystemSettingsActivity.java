/*
 * Settings hub that shows device details and a set of buttons, each opening a system settings
 * screen. onCreate builds the page inside a MyphoneContainer with a back action and one extra
 * button, fills the device details and gives each button a small listener that calls one of the
 * open methods. Each open method tries one or more intents in order and falls through on any
 * exception. Most of them show a toast built from a shared error format string when every attempt
 * fails. A RootCheckTask runs on its own thread while the root line shows a placeholder, and
 * pressing back stops that thread before finishing.
 */
package com.nd.hilauncherdev.menu;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.WindowUtils;
import com.wallpaper.locker.app.R;

/**
 * 系统设置
 */
public class SystemSettingsActivity extends HiActivity {

    private View contentView;
    /**
     * Thread running RootCheckTask. It is kept so stopRootCheckAndFinish can stop it, and it is
     * cleared to null once stopped.
     */
    private Thread fetchThread;
    private MyphoneContainer container;
    Handler handler = new RootStatusHandler(this);

    @Override
    protected void onCreate(Bundle icicle) {
        // The no-title feature has to be requested before any content is set. It is requested here
        // and again through WindowUtils after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        WindowUtils.requestNoTitle(this);

        // The container frames the page and the inflated layout becomes its content. The
        // findViewById calls below resolve inside it because the container is the activity's
        // content view.
        container = new MyphoneContainer(this);
        setContentView(container);

        contentView = this.getLayoutInflater().inflate(
                R.layout.launcher_menu_system_settings_activity, null);

        container.setContent(getString(R.string.menu_fir_six_text),
                contentView, 0);

        container
                .setBackClickListener(new FinishClickListener(this));
        // One extra button, labelled with the more-settings string and handled by ButtonAListener.
        // The int array passes -1 alongside the label.
        container.addButtons(
                new String[]{getString(R.string.sys_settings_more_settings)},
                new int[]{-1},
                new View.OnClickListener[]{new ButtonAListener(this)});

        // Both this step and the device info step look up views by id in the activity, so they
        // must run after the content has been set.
        adjustTextPadding();

        // 填充设备信息
        populateDeviceInfo();

        // 修复该机型上边有层渐变
        if ("Lenovo A208t".equalsIgnoreCase(DeviceUtil.getModel())) {
            // On one specific device model, the scroll view's vertical fading edge is turned off.
            ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
            scrollView.setVerticalFadingEdgeEnabled(false);
        }

        // 设置控制
        findViewById(R.id.wifiButton).setOnClickListener(new ButtonBListener(this));
        // Each control button gets its own listener holding this activity. The bluetooth, security
        // and brightness listeners log a statistics event before calling openBluetoothSettings,
        // openScreenLockSettings and openDisplaySettings.
        findViewById(R.id.mobidataButton).setOnClickListener(new ButtonCListener(this));
        findViewById(R.id.wirelessButton).setOnClickListener(new ButtonDListener(this));
        findViewById(R.id.bluetoothButton).setOnClickListener(new BluetoothClickListener(this));
        findViewById(R.id.securityButton).setOnClickListener(new SecurityClickListener(this));
        findViewById(R.id.brightnessButton).setOnClickListener(new BrightnessClickListener(this));
        findViewById(R.id.ringtoneButton).setOnClickListener(new ButtonHListener(this));
        findViewById(R.id.inputButton).setOnClickListener(new ButtonIListener(this));
        findViewById(R.id.appsButton).setOnClickListener(new ButtonJListener(this));
        findViewById(R.id.storageButton).setOnClickListener(new ButtonKListener(this));
        findViewById(R.id.batteryButton).setOnClickListener(new ButtonLListener(this));
        findViewById(R.id.usbDebugButton).setOnClickListener(new ButtonOListener(this));

        // 其它设置
        findViewById(R.id.launcher_menu_system_settings_about_phone).setOnLongClickListener(new PandaHomeLongClickListener(this));
    }

    /**
     * Opens the top-level system settings. A failure is swallowed silently, with no toast.
     */
    final void openSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Makes a single attempt. If it throws, the error format string is filled with the wifi label.
     */
    final void openWifiSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(
                    R.string.sys_settings_error_msg), getResources().getString(
                    R.string.sys_wifi)));
        }
    }

    /**
     * 打开移动网络设置
     */
    final void openMobileDataSettings() {
        // Tries four targets in order and stops at the first that starts: the phone app's Settings
        // screen, its MobileNetworkSettings with the data-roaming action, its
        // NetworkChoosePreferenceActivity, then generic wireless settings. visited records
        // success, so each later step runs only after every earlier one threw.
        boolean visited = false;

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.phone",
                    "com.android.phone.Settings"));
            startActivity(intent);
            visited = true;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (!visited) {
            try {
                // With no SIM card a toast is shown first. The method returns early only when the
                // device name is empty; otherwise it still tries the mobile network screen.
                if (!SystemToggler.hasSimCard(SystemSettingsActivity.this)) {
                    showToast(getResources().getString(R.string.sys_sim_not_exist));
                    if ("".equalsIgnoreCase(DeviceUtil.getDeviceName())) {
                        return;
                    }
                }

                Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                intent.setComponent(new ComponentName("com.android.phone",
                        "com.android.phone.MobileNetworkSettings"));
                startActivity(intent);
                visited = true;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        if (!visited) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.phone",
                        "com.android.phone.NetworkChoosePreferenceActivity"));
                startActivity(intent);
                visited = true;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Last resort, and the only step that shows an error toast, labelled for mobile data. The
        // earlier steps only print stack traces.
        if (!visited) {
            try {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(String.format(getResources().getString(
                        R.string.sys_settings_error_msg), getResources().getString(
                        R.string.sys_settings_mobiledata)));
            }
        }

    }

    /**
     * 打开无线通讯设置
     */
    final void openWirelessSettings() {
        // Makes a single attempt at the wireless settings screen. On failure the toast uses the
        // wireless label.
        try {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(
                    R.string.sys_settings_error_msg), getResources().getString(
                    R.string.sys_settings_wireless)));
        }
    }

    /**
     * Makes a single attempt at bluetooth settings. On failure the toast uses the bluetooth label.
     */
    final void openBluetoothSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(
                    R.string.sys_settings_error_msg), getResources().getString(
                    R.string.sys_bluetooth)));
        }
    }

    /**
     * 屏幕锁定保护
     */
    final void openScreenLockSettings() {

        // Tries the settings app's ChooseLockGeneric, then the same activity under its lockscreen
        // subpackage, then the SET_NEW_PASSWORD action. success stops the chain at the first start
        // that does not throw.
        boolean success = false;

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.ChooseLockGeneric"));
            startActivity(intent);
            success = true;
        } catch (Exception e) {
        }

        if (!success) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.lockscreen.ChooseLockGeneric"));
                startActivity(intent);
                success = true;
            } catch (Exception e) {
            }
        }

        if (!success) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.app.action.SET_NEW_PASSWORD");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Request code 1 is matched in onActivityResult. There, RESULT_OK calls this
                // method again, which restarts from the first ChooseLockGeneric attempt.
                startActivityForResult(intent, 1);
                success = true;
            } catch (Exception e) {
            }
        }

        // The toast appears only after all three attempts threw.
        if (!success) {
            showToast(String.format(getResources().getString(
                    R.string.sys_settings_error_msg), getResources().getString(
                    R.string.sys_settings_screen_safe)));
        }
    }

    /**
     * 显示亮度
     */
    final void openDisplaySettings() {
        // Makes a single attempt at display settings. On failure the toast uses the display label.
        try {
            Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(
                    R.string.sys_settings_error_msg), getResources().getString(
                    R.string.sys_settings_display)));
        }
    }

    /**
     * 声音
     */
    final void openSoundSettings() {
        // Makes a single attempt at sound settings. On failure the toast uses the sound label.
        try {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(
                    R.string.sys_settings_error_msg), getResources().getString(
                    R.string.sys_settings_sound)));
        }
    }

    /**
     * 输入法
     */
    final void openInputSettings() {
        // Makes a single attempt at input method settings. On failure the toast uses the input
        // label.
        try {
            Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(
                    R.string.sys_settings_error_msg), getResources().getString(
                    R.string.sys_settings_input)));
        }
    }

    /**
     * 应用管理
     */
    final void openAppsSettings() {
        // Makes a single attempt at the application management list. On failure the toast uses the
        // apps label.
        try {
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(
                    R.string.sys_settings_error_msg), getResources().getString(
                    R.string.sys_settings_apps)));
        }
    }

    /**
     * 存储
     */
    final void openStorageSettings() {
        // If the internal storage screen cannot start, it falls back to memory card settings. The
        // toast appears only when both fail.
        try {
            Intent intent = new Intent(
                    Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(
                        Settings.ACTION_MEMORY_CARD_SETTINGS);
                startActivity(intent);
            } catch (Exception e2) {
                showToast(String.format(getResources().getString(
                        R.string.sys_settings_error_msg),
                        getResources().getString(R.string.sys_settings_storage)));
            }
        }
    }

    /**
     * 电池
     */
    final void openBatterySettings() {
        // First targets the fuelgauge PowerUsageSummary component with a VIEW action. The fallback
        // creates a POWER_USAGE_SUMMARY intent, but setAction then replaces that action with VIEW,
        // and the intent points at BatteryInfo. The toast appears only if both throw.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.fuelgauge.PowerUsageSummary"));
            intent.setAction("android.intent.action.VIEW");
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(
                        "android.intent.action.POWER_USAGE_SUMMARY");
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.BatteryInfo"));
                intent.setAction("android.intent.action.VIEW");
                startActivity(intent);
            } catch (Exception e2) {
                showToast(String.format(getResources().getString(
                        R.string.sys_settings_error_msg),
                        getResources().getString(R.string.sys_settings_battery)));
            }
        }
    }

    /**
     * Fills the machine name, firmware release, a root-status placeholder and the screen
     * resolution. Each line is the label text, then ": ", then the value. The machine name starts
     * from DeviceUtil.getModel, and the Build.DEVICE checks can overwrite it.
     */
    private void populateDeviceInfo() {
        String machineName = DeviceUtil.getModel();
        if ("".equalsIgnoreCase(Build.DEVICE) || "".equalsIgnoreCase(Build.DEVICE)) {
            machineName = "";
        } else if ("".equalsIgnoreCase(Build.DEVICE)) {
            machineName = "";
        }
        ((TextView) findViewById(R.id.machineName)).setText(getResources().getText(R.string.sys_settings_machine_name)
                + ": " + machineName);
        ((TextView) findViewById(R.id.firmWare)).setText(getResources().getText(R.string.sys_settings_firmware)
                + ": " + Build.VERSION.RELEASE);
        ((TextView) findViewById(R.id.isRoot)).setText(getResources().getText(R.string.sys_settings_root_option) + ": "
                + getResources().getText(R.string.sys_settings_root_fetching));
        // The root line keeps the fetching placeholder until something replaces it. The check
        // itself runs off the UI thread.
        startRootCheck();

        ((TextView) findViewById(R.id.screenResolution)).setText(getResources().getText(R.string.sys_settings_screen_resolution)
                + ": " + DeviceUtil.getScreenResolution(this));
    }

    private void startRootCheck() {
        // Creates a new thread on each call, and fetchThread keeps only the latest one. The only
        // caller here is populateDeviceInfo during onCreate.
        fetchThread = new Thread(new RootCheckTask(this));
        fetchThread.start();
    }

    /**
     * Opens the settings app's DevelopmentSettings component directly by class name. On failure
     * the toast uses the USB debugging label.
     */
    final void openUsbDebugSettings() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.DevelopmentSettings"));
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(
                    R.string.sys_settings_error_msg), getResources().getString(
                    R.string.sys_settings_usb_debug)));
        }
    }

    private void showToast(String msg) {
        // Null messages are ignored, and toasts use the long duration.
        if (msg != null) {
            Toast.makeText(SystemSettingsActivity.this, msg, Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void stopRootCheckAndFinish() {
        // If the root check thread is still alive, it is stopped with Thread.stop and every
        // throwable from that call is caught. The reference is then dropped, and finish runs in
        // every case.
        if (fetchThread != null && fetchThread.isAlive()) {
            try {
                fetchThread.stop();
            } catch (ThreadDeath e) {
            } catch (Exception e) {
            } catch (Error e) {
            }
            fetchThread = null;
        }
        finish();
    }

    private void adjustTextPadding() {
        // In the non-compact layout, the three text views lose their padding. The compact layout
        // keeps the padding set in the layout file.
        boolean isCompactLayout = AppContextHolder.isCompactLayout();
        if (!isCompactLayout) {
            findViewById(R.id.mobileTextView).setPadding(0, 0, 0, 0);
            findViewById(R.id.wirelessTextView).setPadding(0, 0, 0, 0);
            findViewById(R.id.screenLockTextView).setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the root check thread and finishes after the default back handling.
        stopRootCheckAndFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password-setup request, code 1, finishing with RESULT_OK reruns
        // openScreenLockSettings.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 再次调用一次
            openScreenLockSettings();
        }
    }

}
