package com.baidu.dx.personalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.dx.personalize.search.activity.ThemeShopHotwordActivity;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2MainActivity;
import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkSandboxActivityAuthorityShadow.class)
public class PersonalizeActivityGroupTest {

    @Before
    public void setUp() {
        // The routes are installed before any activity starts loading.
        PthemeRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        // The shop pages bind the app's own download service.
        ScreenPictures.bindDownloadService();
    }

    /** The tab pages leave the shop's static context on the destroyed hub; later tests start clean. */
    @After
    public void tearDown() {
        // Cleared so the next test doesn't reuse a destroyed activity as the shop's context.
        ReflectionHelpers.setStaticField(ThemeShopUtils.class, "context", null);
    }

    /** The launcher menu's "Theme": the shop's splash (the stand-in has no ad) goes on to the hub, built here. */
    public static PersonalizeActivityGroup openFromTheMenu(Launcher launcher) throws InterruptedException {
        // Item 2 of the launcher menu is "Theme".
        new LauncherMenuScreen(launcher).onItemClick(null, 2);
        Activity splash = Robolectric.buildActivity(ThemeShopMainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The splash starts the hub later, not during setup; peek waits without taking the intent.
        ScreenCheck.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent; a second call would not see it.
        return Robolectric.buildActivity(PersonalizeActivityGroup.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * The menu's "theme" entry opens the hub in a new task: the theme tab's shop page runs inside
     * the content frame; a tap on the search tab swaps in the hot-word page.
     */
    @Test
    public void opensTheShopTabAndSwitchesToSearch() {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), PersonalizeActivityGroup.class);
        // The menu starts the hub in a new task, as it does from the launcher.
        menu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<PersonalizeActivityGroup> controller =
                Robolectric.buildActivity(PersonalizeActivityGroup.class, menu).setup();
        PersonalizeActivityGroup hub = controller.get();
        // Runs posted work so the first tab's page is attached before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup frame = (ViewGroup) hub.findViewById(R.id.contentFrame);
        Activity page = hub.getLocalActivityManager().getCurrentActivity();
        assertTrue(page instanceof ThemeShopV2MainActivity);
        assertEquals(1, frame.getChildCount());
        // The embedded page's decor view is the frame's only child.
        assertSame(page.getWindow().getDecorView(), frame.getChildAt(0));
        assertTrue(hub.findViewById(R.id.themePageButton).isSelected());

        hub.findViewById(R.id.searchPageButton).performClick();
        page = hub.getLocalActivityManager().getCurrentActivity();
        assertTrue(page instanceof ThemeShopHotwordActivity);
        assertSame(page.getWindow().getDecorView(), frame.getChildAt(0));
        assertTrue(hub.findViewById(R.id.searchPageButton).isSelected());
        assertFalse(hub.findViewById(R.id.themePageButton).isSelected());
        // Destroying the hub ends its embedded pages before the next test.
        controller.pause().stop().destroy();
    }

    /** Opening the hub fetches the shop's first-use theme and keeps its package in the shop's theme folder. */
    @Test
    public void hubPreDownloadsTheFirstUseTheme() throws Exception {
        String url = "http://theme-server.example/themeshop/file/1001.apt";
        // Deleted first so a file left by an earlier run can't pass the check.
        java.io.File file = new java.io.File(ThemeShopUtils.getThemeFilePath(url, ThemeShopUtils.themeDir));
        file.delete();
        ActivityController<PersonalizeActivityGroup> controller = Robolectric.buildActivity(PersonalizeActivityGroup.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalizeActivityGroup.class)).setup();
        // Waits at most about 10 seconds for the download to finish.
        for (int i = 0; i < 100 && !file.isFile(); i++) {
            Thread.sleep(100);
        }
        assertTrue(file.isFile());
        // The same length as the server's file means the package was fetched in full.
        assertEquals(standin.StandInServer.data("ptheme/files/1001.apt").length(), file.length());
        controller.pause().stop().destroy();
    }
}
