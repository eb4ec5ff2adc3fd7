package com.nd.hilauncherdev.widget.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherStartTest;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.widget.EditPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The carousel 4x2 as the launcher places it: with nothing fetched yet it shows the bundled list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class CarouselWidgetTest {

    @Test
    public void placedWidgetShowsTheBundledFirstItem() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ContentValues values = new ContentValues();
        LauncherWidgetHelper.putWidgetType(values, "carousel_widget_4x2");
        PandaWidgetInfo info = new PandaWidgetInfo();
        info.itemType = values.getAsInteger("itemType");
        View widget = LauncherWidgetHelper.createWidgetView(info, launcher);
        TextView name = widget.findViewById(R.id.txtCarouselName);
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Blue sky theme", name.getText().toString());
        assertEquals("A calm blue theme", ((TextView) widget.findViewById(R.id.txtCarouselDesc)).getText().toString());
    }

    /** On wifi the launcher's start fetches the carousel list from the server; the widget added from the edit panel shows it. */
    @Test
    public void theStartFetchesTheListThatTheAddedWidgetShows() throws Exception {
        standin.TaobaoRoutes.install();
        EditPanel.onWifi();
        // a fresh process: the once-a-day start notice reads this start's preferences, not an earlier test's
        LauncherStartTest.inANewProcess();
        Launcher launcher = EditPanel.startLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the start's listeners are told after 10 s
        File content = new File(launcher.getFilesDir(), "carousel_content");
        for (int i = 0; i < 100 && !content.exists(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the fetched list is kept", content.exists());

        View widget = EditPanel.addOwnWidget(launcher, "carousel_widget");
        TextView name = widget.findViewById(R.id.txtCarouselName);
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Autumn leaves theme", name.getText().toString());
    }

    /** A listed app that is installed but has no launcher screen: a tap tells that there is nothing to open. */
    @Test
    public void tappingAnInstalledAppWithoutALauncherScreenTellsSo() throws Exception {
        standin.TaobaoRoutes.install();
        standin.StandInServer.get().route("/action.ashx/distributeaction/5017", exchange -> standin.StandInServer.send(exchange, 200,
                "application/json", "{\"Ver\":\"4\",\"List\":[{\"ResId\":\"4004\",\"ResType\":\"101\",\"ResName\":\"Notes\","
                        + "\"Identifier\":\"com.example.notes\",\"ResSize\":\"1024\",\"LinUrl\":\"http://theme-server.example/taobao/img/notes.png\","
                        + "\"IconUrl\":\"\",\"PreviewUrl\":\"http://theme-server.example/taobao/img/carousel4004.png\",\"Desc\":\"1.0\"}]}"));
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        EditPanel.onWifi();
        LauncherStartTest.inANewProcess();
        Launcher launcher = EditPanel.startLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        File content = new File(launcher.getFilesDir(), "carousel_content");
        for (int i = 0; i < 100 && !content.exists(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        standin.TaobaoRoutes.install(); // the list is fetched: the stand-in's own list again for later tests
        View widget = EditPanel.addOwnWidget(launcher, "carousel_widget");
        TextView name = widget.findViewById(R.id.txtCarouselName);
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Notes", name.getText().toString());

        View slides = widget.findViewById(R.id.presonal_compaign_mainview_header_slidingview);
        slides.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        slides.layout(0, 0, 800, 400);
        ((ViewGroup) ((ViewGroup) slides).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Nothing to open", ShadowToast.getTextOfLatestToast());
    }
}
