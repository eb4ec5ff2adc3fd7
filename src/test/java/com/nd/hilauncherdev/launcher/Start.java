package com.nd.hilauncherdev.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ScreenPictures;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/**
 * The start command: does the host's part (the stand-in server with every route, HTTPS that trusts its
 * certificate, mounted external storage, a connected Wi-Fi network, the app's own bound service with its real binder), resolves
 * the HOME intent, starts that activity, lets its delayed loads (10 s after the start) run, prints its
 * views and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperManagerShadow.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server is started before the activity, so requests made while starting up find it.
        StandInServer.get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Applies to every HttpsURLConnection created from now on, which then accepts the server's
        // certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(StandInServer.sslContext().getSocketFactory());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so network checks pass.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ScreenPictures.bindDownloadService();

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        String name = info.activityInfo.name;
        System.out.println("HOME activity: " + name);
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " is left out of the build (see README)");
            return;
        }
        Activity activity = Robolectric.buildActivity(type, home.setClassName(info.activityInfo.packageName, name)).setup().get();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Advances the clock 10 s so the loads posted with that delay come due and run.
        main.idleFor(Duration.ofSeconds(10));
        // The loads run on their own threads and post back: wait till the main looper has had nothing to do for a second.
        for (int quiet = 0; quiet < 10; quiet = main.isIdle() ? quiet + 1 : 0) {
            Thread.sleep(100);
            main.idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        // Falls back to 480 × 800 when the decor view has not been laid out.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates target/ if it is missing, so the FileOutputStream can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /**
     * Prints one line per view, indented two spaces per level. Ids with no entry name make
     * getResourceEntryName throw, so the numeric id is printed instead.
     */
    private static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }
}
