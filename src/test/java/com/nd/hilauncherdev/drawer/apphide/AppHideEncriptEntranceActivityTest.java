package com.nd.hilauncherdev.drawer.apphide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.wallpaper.locker.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The password gate in front of the hidden apps, opened the way the home screen's hide gesture
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHideEncriptEntranceActivityTest {

    private Application app;

    /**
     * Every test starts with password abcd12, the lock switch on and no security questions; the
     * settings are process-wide, so an earlier test's state is overwritten here.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        HideAppSettings settings = HideAppSettings.getInstance();
        // With no saved questions the find-password link stays hidden, which the second test
        // relies on.
        settings.setMibaoQuestions("");
        AppHidePasswordHelper.savePassword("abcd12");
        settings.setHideAppEncryptSwitch(true);
    }

    private AppHideEncriptEntranceActivity openGate() {
        // With a password set and the switch on, start opens the gate instead of the list.
        AppHidePasswordHelper.start("fromGesture");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AppHideEncriptEntranceActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppHideEncriptEntranceActivity.class, intent).setup().get();
    }

    private static void enter(AppHideEncriptEntranceActivity gate, String pwd) {
        ((EditText) gate.findViewById(R.id.password)).setText(pwd);
        gate.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneOpensHiddenApps() {
        AppHideEncriptEntranceActivity gate = openGate();

        // Differs from the saved password only in its last character.
        enter(gate, "abcd13");
        // A refused entry keeps the gate open, shows the wrong-password text as its title, clears
        // the field and starts nothing.
        assertFalse(gate.isFinishing());
        assertEquals(gate.getString(R.string.folder_encript_entrance_pwd_wrong),
                ((TextView) gate.findViewById(R.id.folder_title)).getText().toString());
        assertEquals("", ((EditText) gate.findViewById(R.id.password)).getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        enter(gate, "abcd12");
        // The right password finishes the gate and opens the hidden list.
        assertTrue(gate.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppHideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void findPasswordLinkShowsOnlyWhenSecurityQuestionsAreSaved() {
        AppHideEncriptEntranceActivity gate = openGate();
        // Without saved questions the link is still hidden after a wrong entry.
        enter(gate, "nope");
        assertEquals(View.GONE, gate.findViewById(R.id.tv_find_pwd).getVisibility());

        // Six fields separated by "|": three question and answer pairs.
        HideAppSettings.getInstance().setMibaoQuestions("q|a|q2|a2|q3|a3");
        // The link is checked again only after another wrong entry, so one is made after the
        // questions are saved.
        enter(gate, "nope");
        assertEquals(View.VISIBLE, gate.findViewById(R.id.tv_find_pwd).getVisibility());

        gate.findViewById(R.id.tv_find_pwd).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MiBaoActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing state extra fail; the questions screen must open in its
        // verify state.
        assertEquals(MiBaoActivity.STATE_VERIFY, next.getIntExtra(MiBaoActivity.EXTRA_STATE, -1));
    }
}
