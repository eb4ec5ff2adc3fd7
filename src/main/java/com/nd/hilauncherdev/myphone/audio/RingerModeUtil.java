package com.nd.hilauncherdev.myphone.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 铃声模式设置
 */
public class RingerModeUtil {
	/**
     * 设置是否开启振动
     * @param context
     * @param enableVibrate
     */
    public static void setVibrateEnabled(Context context, boolean enableVibrate) {
        // Reads the current ringer mode so only the vibrate flag changes; the audible or silent
        // choice is kept.
        int ringerMode = getRingerMode(context);
        applyRingerState(context, ringerMode, enableVibrate);
    }

    /**
     * Maps the mode and vibrate flag to one of four states. Silent or vibrate mode plus vibrate
     * becomes vibrate mode, normal keeps its mode and only toggles vibration, and every other mix
     * ends in silent with vibration off.
     */
    public static void applyRingerState(Context context, int populateRingerMode, boolean enableVibrate) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // RINGER_MODE_SILENT is 0 and RINGER_MODE_NORMAL is 2, so a caller passing
        // RINGER_MODE_VIBRATE (1) with vibration off falls through to the final branch.
        if (enableVibrate && (populateRingerMode == AudioManager.RINGER_MODE_SILENT
                || populateRingerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
        } else if (enableVibrate && populateRingerMode == AudioManager.RINGER_MODE_NORMAL) {
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
        } else if (!enableVibrate && populateRingerMode == AudioManager.RINGER_MODE_NORMAL) {
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
        } else {
            am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
        }

        broadcastRingerMode(context,am.getRingerMode());
    }

    /**
     * 发送RingerMode改变广播
     * @param context
     * @param ringerMode
     */
    private static void broadcastRingerMode(Context context,int ringerMode)
    {
        // Any exception from sending the broadcast is swallowed, so the audio changes above stay
        // in place even if it fails.
        try{
            Intent intent = new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION);
            intent.putExtra(AudioManager.EXTRA_RINGER_MODE, ringerMode);
            context.sendBroadcast(intent);
        }catch(Exception e){

        }
    }

    /**
     * 获取ringerMode的值
     * 1:振动 2:正常 0:静音
     * @param context
     * @return
     */
    public static int getRingerMode(Context context) {
        AudioManager am=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        return am.getRingerMode();
    }

    /**
     * 获取VibrateSetting的值
     * 1:开 0:关
     * @param context
     * @return
     */
    public static int getVibrateSetting(Context context) {
        AudioManager am=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Only the ringer vibrate setting is read; the notification setting written alongside it
        // is not checked.
        return am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
    }
}
