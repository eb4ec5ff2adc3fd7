package com.baidu.dynamicloader.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.dynamicloader.TestPluginApk;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetManager;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.launcher.edit.source.EditItems;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A plugin widget's layout inflated from its APK, as the launcher places a widget picked in the widget list. */
@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestPluginApk.build(new File(AppContextHolder.WIDGET_DIR + TestPluginApk.PACKAGE + ".jar"));
    }

    @After
    public void tearDown() {
        new File(AppContextHolder.WIDGET_DIR + TestPluginApk.PACKAGE + ".jar").delete();
    }

    @Test
    public void aPluginWidgetPickedFromTheWidgetListInflatesItsOwnLayout() {
        // as AddThemeAnimation places a 4x1 plugin widget picked in the edit mode's widget list
        View view = DynamicWidgetManager.createView(app, TestPluginApk.PACKAGE + ".jar", 4, 1, 7,
                AppContextHolder.WIDGET_DIR);

        PandaWidgetViewContainer container = (PandaWidgetViewContainer) view;
        assertEquals(TestPluginApk.PACKAGE, container.getWidgetPackage());
        TextView title = container.getHostedView().findViewById(com.baidu.dynamicloader.testplugin.R.id.plugin_title);
        assertEquals("Hello from plugin", title.getText().toString());
    }

    @Test
    public void aSizeThePluginDoesNotDeclareGivesNoView() {
        assertNull(DynamicWidgetManager.createView(app, TestPluginApk.PACKAGE + ".jar", 2, 2, 7,
                AppContextHolder.WIDGET_DIR));
    }

    @Test
    public void theEditModesWidgetListShowsThePluginsOwnPreviewForItsSize() {
        AppContextHolder.setContext(app);
        WidgetItem item = null;
        for (Object o : (List) EditItems.getWallpaperItems(app)) {
            if (o instanceof WidgetItem && TestPluginApk.PACKAGE.equals(((WidgetItem) o).getPackageName())
                    && "4x1".equals(((WidgetItem) o).getSizeText())) {
                item = (WidgetItem) o;
            }
        }
        assertEquals(4, item.getCellX());
        assertEquals(1, item.getCellY());
        assertEquals(0xff3366cc, ((ColorDrawable) item.getPreview()).getColor());
    }
}
