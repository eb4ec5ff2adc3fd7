package com.nd.hilauncherdev.drawer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.baidu.dynamicloader.TestPluginApk;
import com.baidu.dynamicloader.plugin.PluginPaths;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.edit.item.EditModeAddItem;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DynamicWidgetManagerTest {

    /** A plugin widget enabled by its broadcast shows in the edit panel's widget list with the preview from its APK. */
    @Test
    public void enabledPluginWidgetShowsInTheEditPanelWithItsPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppContextHolder fixes the launcher's directories when it loads (in this JVM's first test): this test's sdcard goes there
        ShadowEnvironment.setExternalStorageDirectory(new File(AppContextHolder.BASE_DIR).getParentFile().toPath());
        // The plugin jar is written under the download directory, named by its package, before the
        // broadcast names that package.
        TestPluginApk.build(new File(PluginPaths.getWifiDownloadDir(app) + TestPluginApk.PACKAGE + ".jar"));
        app.sendBroadcast(new Intent("com.baidu.android.action.DYNAMIC_WIDGET_ENABLE").putExtra("plugin_name", TestPluginApk.PACKAGE)
                .putExtra("widget_type", "1").putExtra("widget_pos_type", "2"));
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The launcher finishes loading through work posted to the main looper. This polls up to
        // 200 times at 25 ms, about 5 seconds, until the dock shows.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        new LauncherMenuScreen(launcher).onItemClick(null, 0); // menu "add": the edit panel's add tab
        LauncherEditView edit = launcher.editView;
        CommonSlidingView pages = (CommonSlidingView) edit.findViewById(R.id.launcher_edit_sliding_view);
        SlidingPage page = (SlidingPage) pages.getPages().get(0);
        for (int i = 0; i < page.getItems().size(); i++) {
            // Type 13 is the add tab's widgets entry, and only the first match is tapped. If
            // nothing matches, the page keeps its add items and the WidgetItem cast below fails.
            if (page.getItems().get(i) instanceof EditModeAddItem && ((EditModeAddItem) page.getItems().get(i)).type == 13) {
                edit.onItemClick(null, i, 0, i, page); // the "widgets" entry
                break;
            }
        }
        // Page 0 is read again because tapping the entry replaces its items with the widget list.
        page = (SlidingPage) pages.getPages().get(0);
        List items = page.getItems();
        // Type 1007 is the trailing show-more item. The loop depends on items being the page's
        // live list: if it were a copy its last item would never change, and the loop would never
        // end.
        while (((WidgetItem) items.get(items.size() - 1)).getType() == 1007) { // "show more"
            edit.onItemClick(null, items.size() - 1, 0, items.size() - 1, page);
        }

        WidgetItem plugin = null;
        for (Object o : items) {
            // Plugin widgets are titled with the package and their size. If several match, the
            // last one wins.
            if ((TestPluginApk.PACKAGE + "(4x1)").equals(((WidgetItem) o).getTitle())) {
                plugin = (WidgetItem) o;
            }
        }
        assertNotNull("the enabled plugin widget is listed", plugin);
        // The 4x1 in the title means 4 cells across.
        assertEquals(4, plugin.getCellX());
        assertTrue(plugin.getPreview() instanceof ColorDrawable);
        // Opaque 0xff3366cc, which has to match the preview colour that TestPluginApk builds into
        // the APK.
        assertEquals(0xff3366cc, ((ColorDrawable) plugin.getPreview()).getColor());
    }
}
