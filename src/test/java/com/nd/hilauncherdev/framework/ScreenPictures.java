package com.nd.hilauncherdev.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Draws a screen to target/screens/NAME.png to be looked at, and checks that its controls take room on it. */
public final class ScreenPictures {

    private ScreenPictures() {
    }

    /** Draws the view as it is laid out (or lays it out at 320x470 first) and returns the picture's file. */
    public static File draw(View root, String name) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The host's part: the app's own download service is bound with its real binder (Robolectric hands clients a null one). */
    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DownloadServerService.class);
        // registered before the service's create, whose idle may run a bind that a task of the last test left queued
        ServiceController<DownloadServerService> service = Robolectric.buildService(DownloadServerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.get().onBind(bind));
        service.create();
    }

    /** Each view is shown and has a width and a height on screen. */
    public static void assertOnScreen(View... views) {
        for (View view : views) {
            String name = view.toString();
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                // a view without an id of the app's resources
            }
            assertTrue(name + " is shown", view.isShown());
            assertTrue(name + " has a size: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        }
    }
}
