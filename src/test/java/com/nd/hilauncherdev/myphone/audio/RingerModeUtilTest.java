package com.nd.hilauncherdev.myphone.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RingerModeUtilTest {

    private Application app;
    private AudioManager am;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Turning vibrate on while silent switches to vibrate mode; off while vibrating ends silent. */
    @Test
    public void vibrateSwitchMovesBetweenSilentAndVibrate() {
        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        RingerModeUtil.setVibrateEnabled(app, true);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, RingerModeUtil.getRingerMode(app));

        RingerModeUtil.setVibrateEnabled(app, false);
        assertEquals(AudioManager.RINGER_MODE_SILENT, RingerModeUtil.getRingerMode(app));
    }

    /** In normal mode only the vibrate flag changes; the broadcast carries the mode just set. */
    @Test
    public void normalModeStaysNormalAndTheChangeIsBroadcast() {
        RingerModeUtil.applyRingerState(app, AudioManager.RINGER_MODE_NORMAL, false);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, RingerModeUtil.getRingerMode(app));

        RingerModeUtil.applyRingerState(app, AudioManager.RINGER_MODE_SILENT, true);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(AudioManager.RINGER_MODE_CHANGED_ACTION, last.getAction());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, last.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, RingerModeUtil.getRingerMode(app));
    }
}
