package com.nd.hilauncherdev.webconnect;

import static com.baidu.dx.personalize.ScreenCheck.assertShown;
import static com.baidu.dx.personalize.ScreenCheck.awaitList;
import static com.baidu.dx.personalize.ScreenCheck.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.ScreenCheck;
import com.daldato.dxhome.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.bd.launcher.module.update.BaiduUpdateIntentFactory;
import com.nd.hilauncherdev.webconnect.versionupdate.LCSoftUpdateDialog;
import com.nd.hilauncherdev.webconnect.versionupdate.SoftUpdateDialog;
import com.nd.hilauncherdev.webconnect.versionupdate.SoftUpdateManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import standin.WebconnectRoutes;

/** The download manager's rows and the update prompts as a user sees them: their words and buttons on screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUpdateScreensTest {

    /**
     * Each test reads and writes through this application's context: records, preferences, files
     * and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each download row shows its title, its progress and its pause/continue button. */
    @Test
    public void downloadRowsShowTheirProgressAndButton() throws Exception {
        ScreenCheck.warmUpDecoder();
        WebconnectRoutes.install();
        AppContextHolder.setContext(app);
        // Each entry is {id, title}. The id also names the URL path and the file, so "dl1" is
        // fetched from ".../files/dl1" and saved as "dl1.bin".
        String[][] rows = {{"dl1", "Notes"}, {"dl2", "Radio"}};
        for (String[] row : rows) {
            BaseDownloadInfo info = new BaseDownloadInfo(row[0], DownloadParserFactory.FILE_APK.getTypeId(),
                    "http://download.example/webconnect/files/" + row[0], row[1], app.getCacheDir().getPath(), row[0] + ".bin", null);
            // Stored as paused, so each row has a pause/continue button whose label is checked
            // below.
            info.setState(BaseDownloadInfo.STATE_PAUSE);
            DownloadServiceHelper.insertRecord(app, info);
        }
        // Bound before the activity is built, so the records inserted above are there when its
        // list loads.
        ScreenPictures.bindDownloadService();
        try {
            // SHOW_TYPE takes the parser's ordinal, while the records above use getTypeId(); the
            // two are not interchangeable.
            Intent show = new Intent("com.daldato.dxhome.downloadmanager.SHOW").putExtra("SHOW_TYPE", DownloadParserFactory.FILE_APK.ordinal());
            Activity manager = Robolectric.buildActivity(AllDownloadManagerActivity.class, show).setup().get();
            AbsListView list = awaitList(manager.getWindow().getDecorView());
            // Only the first row is checked, and the test does not fix the row order, so either
            // record may be on top.
            View row = list.getChildAt(0);
            TextView button = (TextView) row.findViewById(R.id.app_item_fun_btn);
            assertShown(row.findViewById(R.id.download_item_title), row.findViewById(R.id.download_progress), button);
            // The label's wording depends on the state, so only non-empty text is required.
            assertTrue(button.getText().length() > 0);
            draw(list, "downloads");
            // the tab bar's titles lie side by side, each inside its own tab
            MyPhoneViewPagerTab tabs = ScreenCheck.shown(manager.getWindow().getDecorView(), MyPhoneViewPagerTab.class);
            // These fields are read by name, so renaming them in MyPhoneViewPagerTab fails this
            // test at run time, not at compile time.
            List<?> items = ReflectionHelpers.getField(tabs, "tabItems");
            TextPaint paint = ReflectionHelpers.getField(tabs, "textPaint");
            // Tabs are taken as equal slices of the bar. At 720 px with 3 tabs each slice is 240
            // px, so the second title must start at 240 or later and end at 480 or earlier.
            float tab = tabs.getWidth() / (float) items.size();
            for (int i = 0; i < items.size(); i++) {
                float start = ReflectionHelpers.<Float>getField(items.get(i), "textStartX");
                String title = ReflectionHelpers.getField(items.get(i), "title");
                assertTrue(title, start >= i * tab && start + paint.measureText(title) <= (i + 1) * tab);
            }
        } finally {
            // Runs even when an assertion fails, so these records do not outlive the test. Removal
            // goes by id and type, so the other fields are left empty.
            for (String[] row : rows) {
                DownloadServiceHelper.removeRecord(app, new BaseDownloadInfo(row[0], DownloadParserFactory.FILE_APK.getTypeId(), "", "", null, null, ""));
            }
        }
    }

    /** Menu, Downloads: the finished self-update's button says Install and starts the installer; once 9.9.0 is in place the row says Open and starts it. */
    @Test
    @Config(shadows = WallpaperManagerShadow.class)
    public void finishedSelfUpdateRowInstallsThenOpens() throws Exception {
        ScreenCheck.warmUpDecoder();
        WebconnectRoutes.install();
        AppContextHolder.setContext(app);
        String url = "http://download.example/webconnect/files/dxhome-9.9.0.apk";
        // The file has no ".apk" suffix, and the install intent's path must equal exactly this
        // path.
        File apk = new File(LauncherApp.apkSaveDir, "dxhome-9.9.0");
        apk.getParentFile().mkdirs();
        // REPLACE_EXISTING keeps the copy from throwing when a file is left from an earlier run.
        Files.copy(StandInServer.data("webconnect/files/dxhome-9.9.0.apk").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The URL is both the id and the download address. The title is the app's own name, which
        // makes this row the self-update.
        BaseDownloadInfo info = new BaseDownloadInfo(url, DownloadParserFactory.FILE_APK.getTypeId(), url, app.getString(R.string.application_name), LauncherApp.apkSaveDir, apk.getName(), "drawable:logo");
        info.setState(BaseDownloadInfo.STATE_FINISHED);
        DownloadServiceHelper.insertRecord(app, info);
        ScreenPictures.bindDownloadService();
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // Menu item 3 is expected to start the download manager. That started intent is what
        // builds the activity below. No item view is needed, so null is passed.
        new LauncherMenuScreen(launcher).onItemClick(null, 3);
        Activity manager = Robolectric.buildActivity(AllDownloadManagerActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        AbsListView list = awaitList(manager.getWindow().getDecorView());
        TextView button = (TextView) list.getChildAt(0).findViewById(R.id.app_item_fun_btn);
        assertEquals(app.getString(R.string.common_button_install), button.getText().toString());
        button.performClick();
        Intent install = shadowOf(manager).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        // The row turns to Open only after the package manager reports the new version code and
        // the PACKAGE_ADDED broadcast for this package has been delivered on the main looper.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 990;
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        shadowOf(Looper.getMainLooper()).idle();
        draw(list, "downloads_finished");
        // Looked up again, since the list may have rebound its rows after the package change.
        button = (TextView) list.getChildAt(0).findViewById(R.id.app_item_fun_btn);
        assertEquals(app.getString(R.string.common_button_open), button.getText().toString());
        button.performClick();
        assertEquals(Launcher.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The update the updater finds is first posted as a notification whose ignore and update
     * buttons have words; its tap opens the update dialog with its buttons. The launcher's own
     * update prompt shows its version notes and buttons.
     */
    @Test
    public void updateNotificationAndDialogsShowTheirButtons() throws Exception {
        AppContextHolder.setContext(app);
        // Clears the factory's cached instance, so it is built with this test's context and not
        // one kept from an earlier test.
        ReflectionHelpers.setStaticField(BaiduUpdateIntentFactory.class, "instance", null);
        // The notification and dialogs below are expected to show these values, for example
        // "Faster home screen.".
        com.baidu.clientupdate.b.c info = new com.baidu.clientupdate.b.c();
        info.o = "1";
        info.a = ".apk";
        info.b = "9.9.0";
        info.c = "http://download.example/webconnect/files/dxhome-9.9.0.apk";
        info.d = "Faster home screen.";
        Intent intent = BaiduUpdateIntentFactory.buildUpdateIntent(info);
        // The updater's intent names no class. It is resolved through the manifest, and the class
        // is set so Robolectric can build that activity.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, target.activityInfo.name);
        // The first launch only posts the notification and finishes, so the activity itself is not
        // kept.
        Robolectric.buildActivity(LCSoftUpdateDialog.class, intent).setup();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        // The big view needs a parent to inflate into. A frame 320 px wide and at most 470 px tall
        // gives the buttons real sizes to check.
        FrameLayout shade = new FrameLayout(app);
        View big = posted.bigContentView.apply(app, shade);
        shade.addView(big, new ViewGroup.LayoutParams(320, ViewGroup.LayoutParams.WRAP_CONTENT));
        shade.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        shade.layout(0, 0, 320, shade.getMeasuredHeight());
        for (int id : new int[] {R.id.action_ignore, R.id.action_update}) {
            View action = big.findViewById(id);
            // A button squeezed to nothing would still have text, so at least 8 x 8 px is required
            // as well.
            assertTrue(action.getWidth() >= 8 && action.getHeight() >= 8);
            assertTrue(((TextView) action).getText().length() > 0);
        }
        // startsWith, because the content may carry more text after the notes.
        assertTrue(((TextView) big.findViewById(R.id.content)).getText().toString().startsWith("Faster home screen."));

        // The saved intent is given the resolved class again, as the first launch was.
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent().setClassName(app, target.activityInfo.name);
        LCSoftUpdateDialog dialog = Robolectric.buildActivity(LCSoftUpdateDialog.class, tapped).setup().get();
        assertShown(dialog.findViewById(R.id.update_content), dialog.findViewById(R.id.btn_update), dialog.findViewById(R.id.iv_close));
        draw(dialog.getWindow().getDecorView(), "update_dialog");

        // Same URL, version and notes as the updater's find, so both prompts describe the same
        // release.
        Intent prompt = SoftUpdateManager.createUpdateIntent(app, info.c, "9.9.0", "Faster home screen.", null).putExtra("autoHint", true);
        SoftUpdateDialog soft = Robolectric.buildActivity(SoftUpdateDialog.class, prompt).setup().get();
        assertShown(soft.findViewById(R.id.update_content), soft.findViewById(R.id.btn_update), soft.findViewById(R.id.btn_iknow),
                soft.findViewById(R.id.checkbox_not_alert));
        draw(soft.getWindow().getDecorView(), "update_prompt");
    }
}
