/*
 * Hosts the ring tab screen as an activity. It inflates the layout, initializes the RingTabView,
 * picks the first tab from the intent and network state, and then forwards resume, pause, destroy
 * and new intents to the tab view.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.CommonActivity;
import com.baidu.dx.personalize.ring.ringtone.RingUiUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;

public class OnLineRingActivity extends CommonActivity {
    private RingTabView ringTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.ring_myring_main);

        // A missing SD card only triggers a toast; the tabs are still built.
        if (!RingUiUtils.isSdcardAvailable()) {
            Toast.makeText(this, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
        }

        ringTabView = (RingTabView) findViewById(R.id.tabview);
        ringTabView.initTabs(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A SECOND_TAB extra selects that tab directly. Without it, tab 0 is chosen when the
            // network is available and the launcher-editor flag is not set, and tab 3, the index
            // LocalRingView uses as its tab, otherwise.
            int initTabId = intent.getIntExtra("SECOND_TAB", -1);
            if (initTabId != -1) {
                ringTabView.selectTab(initTabId);
            } else {
                boolean enableNetwork = DeviceUtil.isNetworkAvailable(this);
                if (enableNetwork && (intent == null || !intent.getBooleanExtra("invoke_from_launcher_editor", false))) {
                    ringTabView.selectTab(0);
                } else {
                    ringTabView.selectTab(3);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ringTabView != null) {
            ringTabView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ringTabView != null) {
            ringTabView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ringTabView != null) {
            ringTabView.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ringTabView != null) {
            ringTabView.handleIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 3 on any activity result, but only while tab 3 is the current tab.
        if (ringTabView.getCurrentTab() == 3) {
            ringTabView.getPager().loadPage(3);
        }
    }
}
