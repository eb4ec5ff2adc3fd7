package com.baidu.dx.personalize.theme.localmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The installed-theme detail, opened from the local theme list on an installed .apt theme. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensOnTheChosenThemeAfterTheDefaultTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());

        // as LocalThemeManagerActivity sends it
        Intent intent = new Intent(app, ThemeDetailActivity.class);
        intent.setPackage("blue");
        intent.putExtra("extra_seleItem_PgkName", "blue");
        intent.putExtra("start_from_dxhot", false);
        intent.putExtra("fromLauncher", true);
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();

        assertFalse(detail.isFinishing());
        assertEquals(2, detail.getItemCount());
        assertEquals(1, detail.gallery.getCurrentPage());
        assertEquals("Blue", ((TextView) detail.findViewById(R.id.lockscreen_details_title)).getText().toString());
    }
}
