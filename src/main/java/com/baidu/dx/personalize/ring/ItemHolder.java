package com.baidu.dx.personalize.ring;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.ring.view.ProgressView;

/**
 * 铃声列表的一行
 */
class ItemHolder {
    /**
     * The list that made this row, fixed at construction; the view fields are left for the adapter
     * to fill.
     */
    final SongListAdapter adapter;

    TextView title;
    TextView singer;
    TextView size;
    TextView downloadCount;
    RelativeLayout playLayout;
    View settingLayout;
    View phoneLayout;
    View smsLayout;
    View alarmLayout;
    View contactsLayout;
    View upView;
    View downView;
    ProgressView playIcon;
    ImageView callRingImg;
    ImageView smsRingImg;
    ImageView alarmRingImg;
    ImageView contactsImg;
    ImageView alarmImg;
    ImageView smsImg;
    ImageView phoneImg;
    ImageView appliedImage;

    ItemHolder(SongListAdapter adapter) {
        this.adapter = adapter;
    }
}
