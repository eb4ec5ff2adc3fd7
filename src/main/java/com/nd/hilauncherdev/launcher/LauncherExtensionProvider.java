package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.load.ItemMatcher;
import com.nd.hilauncherdev.launcher.model.load.LauncherExtension;
import com.nd.hilauncherdev.launcher.model.load.LoaderState;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;

import java.util.List;

/**
 * The launcher's own extension: it adds no items of its own and leaves loading to the model, so
 * every hook keeps the base behaviour.
 */
public class LauncherExtensionProvider extends LauncherExtension {

    private static LauncherExtensionProvider instance;

    /**
     * Created lazily on the first call; synchronized so only one instance is ever made.
     */
    public static synchronized LauncherExtension getInstance() {
        if (instance == null) {
            instance = new LauncherExtensionProvider();
        }
        return instance;
    }

    private LauncherExtensionProvider() {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onRelease(Context context) {
    }

    @Override
    public void loadItems(List screenItems, BaseLauncher launcher) {
    }

    @Override
    public void applyItem(ItemMatcher launcherService, ItemInfo settingItem, Context context) {
    }

    @Override
    public void placeItems(List screenItems, int screenIdIndex, int itemTypeIndex, BaseLauncher launcher,
                           ScreenViewGroup screenGroup, BaseMagicDockbar magicDockbar) {
    }

    @Override
    public CellLayout.LayoutParams createLayoutParams(ViewGroup.MarginLayoutParams p) {
        // Plain cell layout params copied from p; nothing is added.
        return new CellLayout.LayoutParams(p);
    }

    @Override
    public boolean hasPending() {
        // Never has pending items of its own.
        return false;
    }

    @Override
    public boolean preload(Context context, LoaderState modelLoader, BaseLauncherModel baseLauncherModel) {
        // Returns false, so loading is left to the model.
        return false;
    }
}
