package com.nd.hilauncherdev.dynamic.activity;

import com.baidu.dynamicloader.transfer.activity.BaseTransferActivity;

/**
 * A screen that hands over to a plugin jar: the subclass names the plugin in onTransfer, and the
 * base downloads, verifies and starts it.
 */
public abstract class TransferActivity extends BaseTransferActivity {

    /** Picks the plugin and fills the intent it is started with; calls startPlugin. */
    public abstract void onTransfer();

    @Override
    public void setupContent() {
        // All content setup is left to the subclass; no layout is set here.
        onTransfer();
    }

    /**
     * Left empty, so nothing extra happens when the transfer starts.
     */
    @Override
    protected void onTransferStart() {
    }

    /** Tells the started plugin to open in its game section. */
    public void setGameMode(boolean gameMode) {
        // The flag goes on this activity's own intent, so set it before startPlugin for it to be
        // in place when the plugin starts.
        getIntent().putExtra("game_mode", gameMode);
    }

    /** Starts the plugin kept under the name, from its jar in the plugin directory. */
    protected void startPlugin(String plugin, String jarName) {
        launchPlugin(plugin, jarName);
    }
}
