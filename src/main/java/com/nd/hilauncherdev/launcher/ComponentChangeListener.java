package com.nd.hilauncherdev.launcher;

import android.content.ComponentName;
import android.content.Context;

import com.nd.hilauncherdev.app.PresetAppComponents;
import com.nd.hilauncherdev.launcher.support.AppCache;

public class ComponentChangeListener extends AppCache {
    public ComponentChangeListener(Context context) {
        super(context);
    }

    @Override
    public void onComponentChanged(Context context, DragDropHandler launcherHelper, ComponentName componet, boolean remove) {
        PresetAppComponents.getInstance().onItemClick(appContext, launcherHelper, componet, false);
    }
}
