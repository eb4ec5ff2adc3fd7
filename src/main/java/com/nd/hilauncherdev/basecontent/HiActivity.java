/*
 * Base activity that reports each creation to StatisticsAgent right after the platform's onCreate
 * has run.
 */
package com.nd.hilauncherdev.basecontent;

import android.app.Activity;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

/**
 * Activity基础类
 * 
 */
public class HiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsAgent.onActivityCreate(this);
    }
}
