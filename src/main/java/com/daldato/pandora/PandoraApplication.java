/*
 * Abstract Application base that starts the Pandora library when the process is created, then
 * forwards configuration changes and low-memory warnings to the instance that peekInstance
 * returns.
 */
package com.daldato.pandora;

import android.app.Application;
import android.content.res.Configuration;

public abstract class PandoraApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化Pandora
        PandoraLibrary.initialize(this, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on initialize having run in onCreate, which Android calls before this callback.
        PandoraLibrary.peekInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        PandoraLibrary.peekInstance().onLowMemory();
    }
}
