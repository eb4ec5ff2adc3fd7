package com.nd.hilauncherdev.widget.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The memory cleaners as the launcher places them: the memory use shown and a tap that cleans. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class CleanerWidgetTest {

    /** Builds the widget as the launcher places a saved item of this name, on screen. */
    static View place(String name) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ContentValues values = new ContentValues();
        LauncherWidgetHelper.putWidgetType(values, name);
        PandaWidgetInfo info = new PandaWidgetInfo();
        info.itemType = values.getAsInteger("itemType");
        View widget = LauncherWidgetHelper.createWidgetView(info, launcher);
        ((android.view.ViewGroup) launcher.getWindow().getDecorView()).addView(widget);
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    @Test
    public void tappingThe2x1CircleStartsCleaning() {
        // The cast fails the test if this name builds some other widget class.
        CleanerWidget2x1 widget = (CleanerWidget2x1) place("widget_cleaner");

        widget.findViewById(R.id.circle_layout).performClick();
        // The click disables the circle at once, so no idle is needed before this check.
        assertFalse(widget.findViewById(R.id.circle_layout).isEnabled());
    }

    @Test
    public void the1x1ShowsTheMemoryInUse() {
        View widget = place("widget_cleaner_1x1");
        assertTrue(widget instanceof CleanerWidget1x1);
        TextView percent = widget.findViewById(R.id.percent);
        // The shown text is the failure message. It must be digits followed by '%', e.g. "42%".
        assertTrue(percent.getText().toString(), percent.getText().toString().matches("\\d+%"));
    }
}
