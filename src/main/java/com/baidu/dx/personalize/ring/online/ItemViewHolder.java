package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.ring.view.ProgressView;

/**
 * 在线铃声列表的一行
 */
class ItemViewHolder {
    /**
     * The online list that made this row, fixed at construction; the view fields are left for the
     * adapter to fill.
     */
    final OnLineSongListAdapter adapter;

    TextView titleView;
    TextView singerView;
    TextView sizeView;
    TextView downloadCountView;
    RelativeLayout playLayout;
    View settingLayout;
    View phoneLayout;
    View smsLayout;
    View alarmLayout;
    View contactsLayout;
    View upView;
    View downView;
    ProgressView playIcon;
    ImageView downloadImg;
    TextView settingBtn;
    ImageView contactsImg;
    ImageView alarmImg;
    ImageView smsImg;
    ImageView phoneImg;
    ImageView appliedImage;

    ItemViewHolder(OnLineSongListAdapter adapter) {
        this.adapter = adapter;
    }
}
