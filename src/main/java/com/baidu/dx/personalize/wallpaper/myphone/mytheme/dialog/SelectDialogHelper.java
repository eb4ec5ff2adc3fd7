/*
 * Entry point that builds a SelectDialog with the custom dialog theme and shows it at once.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.dialog;

import android.content.Context;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ResultListener;

import java.util.List;

/**
 * 中间居中提示框
 *
 */
public class SelectDialogHelper {

    /**
     * 显示单选列表对话框
     * @param context Activity.Context
     * @param p_title 标题资源id，为-1时不显示标题
     * @param p_message 选项列表
     * @param resultListener 选项点击监听器
     */
    public static void show2(Context context, int p_title,
        List p_message, ResultListener resultListener) {
        // The same context is used both for the dialog window and for inflating the rows.
        SelectDialog selectDialog = new SelectDialog(context,
            R.style.Theme_CustomDialog, p_title, context, p_message,
            resultListener);
        selectDialog.show();

    }

}
