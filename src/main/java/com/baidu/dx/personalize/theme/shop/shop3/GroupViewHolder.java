/*
 * View holder for a download-list group header, caching the title, summary, child-count text and
 * expand-icon views that ManageDownTaskAdapter.getGroupView fills on each bind.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

class GroupViewHolder {
    final ManageDownTaskAdapter adapter;

    public TextView downingText;

    public TextView taskNumsText;

    public TextView downingNumText;

    public ImageView iconView;

    public GroupViewHolder(ManageDownTaskAdapter adapter, View itemView){
    	this.adapter = adapter;

    	this.downingText = (TextView)itemView.findViewById(R.id.theme_shop_v2_manage_downtasks_downing_tv);
        this.taskNumsText = (TextView)itemView.findViewById(R.id.theme_shop_v2_manage_downtasks_downtask_nums_tv);
        this.downingNumText = (TextView)itemView.findViewById(R.id.downingtaskNums);
        // getGroupView sets this icon's selected state from whether the group is expanded.
        this.iconView = (ImageView)itemView.findViewById(R.id.theme_shop_v2_manage_downtasks_tubiao);
    }
}
