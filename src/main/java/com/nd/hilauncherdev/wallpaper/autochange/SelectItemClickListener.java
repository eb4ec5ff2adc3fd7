package com.nd.hilauncherdev.wallpaper.autochange;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

/**
 * 选中一个更换间隔：保存档位，更新摘要，按新间隔重排闹钟
 */
class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final WallpaperSettingActivity activity;
    private final int[] timeValue;
    private final String[] timeText;

    SelectItemClickListener(WallpaperSettingActivity activity, int[] timeValue, String[] timeText) {
        this.activity = activity;
        this.timeValue = timeValue;
        this.timeText = timeText;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions outside timeText are ignored, with no change and no dismiss.
        if (position < 0 || position >= timeText.length) {
            return;
        }
        // The stored value is the list position, used as the interval level.
        AutoChangeData.getInstance().setInterval(position);
        activity.updateAlarmSummary();
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        // This is queued only after the new level is committed, so the next change time is
        // computed from the new level.
        ExecutorUtils.executeSingle(new ToggleServiceRunnable(activity, true));
    }
}
