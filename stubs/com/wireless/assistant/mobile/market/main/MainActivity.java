/*
 * Stand-in for the app-store plugin's main screen. The launcher downloads the plugin from the
 * stand-in server (stubs/data/plugin/files) and runs this activity in its proxy; the plugin file
 * carries no dex, so the class comes from here. It shows which section the launcher asked for.
 */
package com.wireless.assistant.mobile.market.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView section = new TextView(this);
        section.setText(getIntent().getBooleanExtra("game_mode", false) ? "Games" : "App store");
        setContentView(section);
    }
}
