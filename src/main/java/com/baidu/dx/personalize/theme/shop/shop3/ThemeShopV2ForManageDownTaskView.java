/*
 * Download-task management view. It forwards task state changes to a grouped adapter, saves task
 * state through ShopDataStore, and sets each row's buttons from the task's state code. It shows a
 * lazily created "no tasks" layout when both adapter groups are empty, and builds a confirmation
 * dialog for deleting a task. The adapter, inflater and context must be set before these methods
 * are used.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.framework.DialogViewFactory;

import java.util.LinkedList;

public class ThemeShopV2ForManageDownTaskView extends FrameLayout {
    //布局
    private RelativeLayout noTaskLayout;
    private RelativeLayout goDownLayout;
    
    Context context;
    public ManageDownTaskAdapter adapter;
    
    LayoutInflater inflater;

    /**
     * Synchronized so that concurrent state updates reach the adapter one at a time on this view's
     * lock.
     */
    public synchronized void updateTask(String themeId,int state, int progress, String downUrl, String picUrl) {
        adapter.onTaskStateChanged(themeId, state, progress, downUrl, picUrl);
    }
    
    /**
     * The in-memory task is changed first. If saving throws, the exception is printed and the
     * object keeps the new state even though the stored copy does not.
     */
    public void saveTaskState(DownTask downTask,int state){
        downTask.state = state;
        try {
		    ShopDataStore.getInstance(context).saveTask(downTask);//综合 保存到数据库
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * The action button is made visible for every state and is disabled only while downloading. An
     * unknown state changes nothing else, so recycled buttons keep text and background from their
     * previous task. Only the failed state sets single-line ellipsizing, and no other state resets
     * it.
     */
    public void bindButtons(DownTask downTask,Button buttonStateView, Button buttonAction){
    	    //设置状态名称
        buttonAction.setVisibility(View.VISIBLE);
        switch (downTask.state){
            case -1:
            	//下载失败
            	buttonStateView.setText(R.string.theme_shop_v2_manage_downstate_fail);
            	buttonStateView.setBackgroundResource(R.drawable.theme_shop_v2_manage_downtask_down_btn);
            	buttonStateView.setSingleLine(true);
            	buttonStateView.setEllipsize(TextUtils.TruncateAt.END);
				buttonAction.setEnabled(true);
				break;
            case 1:
            	//下载中
            	buttonStateView.setText(R.string.theme_shop_v2_manage_downstate_downing);
            	buttonStateView.setBackgroundResource(R.drawable.theme_shop_v2_manage_downtask_pause_btn);
            	buttonAction.setEnabled(false);
            	break;
            case 2:
            	//已经暂停
            	buttonStateView.setText(R.string.theme_shop_v2_manage_downstate_pause);
            	buttonStateView.setBackgroundResource(R.drawable.theme_shop_v2_manage_downtask_redown_btn);
            	buttonAction.setEnabled(true);
            	break;
            case 3:
            	//完成
            	buttonStateView.setText(R.string.theme_shop_v2_manage_downstate_finish);
            	buttonStateView.setBackgroundResource(R.drawable.theme_shop_v2_manage_downtask_action_btn);
            	buttonAction.setEnabled(true);
            	break;
            default:
            	break;
        }
    }
    

    /**
     * Logs both group counts, then checks them. The empty layout is shown only when groups 0 and 1
     * both have zero children; if either has tasks, an existing empty layout is hidden.
     */
    final void updateEmptyView(){
    	Log.e("mDownExpandableAdapter 1=",adapter.getChildrenCount(0)+"");
    	Log.e("mDownExpandableAdapter 1=",adapter.getChildrenCount(1)+"");
        if (adapter.getChildrenCount(0) == 0 && adapter.getChildrenCount(1) == 0) {
            // Inflated once and reused on later calls; null is passed as the parent, so it is
            // attached separately below.
            if (noTaskLayout == null){
            	//加载无任务状态下的布局
            	noTaskLayout = (RelativeLayout)inflater.inflate(R.layout.theme_shop_v2_theme_manage_downtask_notask_bg, null);
            	goDownLayout = (RelativeLayout)noTaskLayout.findViewById(R.id.downtask_go_down);
            	goDownLayout.setOnClickListener(new ManageDownTaskBroadcastListener(this));
            }
            // 已添加过时不能再次添加，只需重新显示
            if (noTaskLayout.getParent() == null) {
                addView(noTaskLayout);
            }
            noTaskLayout.setVisibility(View.VISIBLE);
        }else{
        	if (noTaskLayout != null) noTaskLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Builds a confirm dialog with the shared tip title and delete message. The task, list,
     * position and adapter are handed to DeleteDownTaskListener, which acts when the dialog is
     * confirmed.
     */
    public Dialog createDeleteDialog(DownTask downTask,LinkedList list1,int childPosition,ManageDownTaskAdapter mDownExpandableAdapter){
    	return DialogViewFactory.createSimpleDialog(context, context.getString(R.string.common_tip), 
				context.getString(R.string.alert_dialog_confim_del), 
				new DeleteDownTaskListener(this,downTask,list1,childPosition,mDownExpandableAdapter));
    }

    protected ThemeShopV2ForManageDownTaskView() {
        super(null);
    }
    
}
