package com.nd.hilauncherdev.drawer.apphide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Password recovery by security questions: set them up after the first password, answer them
 * from the gate's "find password" link, then set a new password.
 */
@RunWith(RobolectricTestRunner.class)
public class MiBaoActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // Clear the questions and the password so the first-password flow starts from scratch.
        HideAppSettings.getInstance().setMibaoQuestions("");
        HideAppSettings.getInstance().setMibaoCustomQuestions("");
        HideAppSettings.getInstance().setAppHidePwd("");
    }

    /**
     * Fills the three answers and confirms. The screen finishes only when all three are accepted.
     */
    private static void answer(MiBaoActivity a, String one, String two, String three) {
        ((EditText) a.findViewById(R.id.mibao_answer_one)).setText(one);
        ((EditText) a.findViewById(R.id.mibao_answer_two)).setText(two);
        ((EditText) a.findViewById(R.id.mibao_answer_three)).setText(three);
        a.findViewById(R.id.btn_confirm).performClick();
    }

    private MiBaoActivity open(Intent intent) {
        return Robolectric.buildActivity(MiBaoActivity.class, intent).setup().get();
    }

    @Test
    public void questionsSetWithFirstPasswordRecoverIt() {
        // First password: the setting screen asks for security questions next.
        AppHideEncriptSettingActivity setting = Robolectric.buildActivity(AppHideEncriptSettingActivity.class).setup().get();
        ((EditText) setting.findViewById(R.id.password)).setText("first1");
        ((EditText) setting.findViewById(R.id.confirm_password)).setText("first1");
        // Confirming a first password saves it and opens the question setup next.
        setting.findViewById(R.id.confirm).performClick();
        assertTrue(AppHidePasswordHelper.verifyPassword("first1"));
        Intent toMibao = shadowOf(app).getNextStartedActivity();
        assertEquals(MiBaoActivity.class.getName(), toMibao.getComponent().getClassName());

        MiBaoActivity set = open(toMibao);
        // An empty answer is refused and the screen stays open.
        answer(set, "red", "", "tom");
        assertFalse(set.isFinishing());
        answer(set, "red", "paris", "tom");
        assertTrue(set.isFinishing());

        // Recovery: wrong answers are refused, right ones lead to a new password.
        Intent verifyIntent = new Intent(app, MiBaoActivity.class);
        // In verify state, the screen shows the questions chosen at setup, in the same places.
        verifyIntent.putExtra(MiBaoActivity.EXTRA_STATE, MiBaoActivity.STATE_VERIFY);
        MiBaoActivity verify = open(verifyIntent);
        String question = ((TextView) verify.findViewById(R.id.mibao_question_two)).getText().toString();
        assertEquals(((TextView) set.findViewById(R.id.mibao_question_two)).getText().toString(), question);

        // Answers are case-sensitive: "Paris" against "paris" fails, nothing is started, and the
        // toast names the second answer.
        answer(verify, "red", "Paris", "tom");
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(verify.getString(R.string.mibao_answer_two)));

        answer(verify, "red", "paris", "tom");
        // Right answers close the screen and open the password setting.
        assertTrue(verify.isFinishing());
        Intent toSetting = shadowOf(app).getNextStartedActivity();
        assertEquals(AppHideEncriptSettingActivity.class.getName(), toSetting.getComponent().getClassName());

        AppHideEncriptSettingActivity reset = Robolectric.buildActivity(AppHideEncriptSettingActivity.class, toSetting).setup().get();
        ((EditText) reset.findViewById(R.id.password)).setText("second2");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("second2");
        reset.findViewById(R.id.confirm).performClick();
        assertTrue(AppHidePasswordHelper.verifyPassword("second2"));
        // The new password replaces the old one; the first no longer verifies.
        assertFalse(AppHidePasswordHelper.verifyPassword("first1"));
    }

    @Test
    public void passwordSettingRefusesMismatchShortAndIllegal() {
        AppHideEncriptSettingActivity setting = Robolectric.buildActivity(AppHideEncriptSettingActivity.class).setup().get();
        // Three cases: a confirmation that differs, three characters, and a space. Each must leave
        // the screen open and no password saved.
        String[][] bad = { { "abcd", "abce" }, { "abc", "abc" }, { "ab cd", "ab cd" } };
        for (String[] p : bad) {
            ((EditText) setting.findViewById(R.id.password)).setText(p[0]);
            ((EditText) setting.findViewById(R.id.confirm_password)).setText(p[1]);
            setting.findViewById(R.id.confirm).performClick();
            assertFalse(setting.isFinishing());
            assertFalse(AppHidePasswordHelper.isPasswordSet());
        }
    }
}
