/*
 * Builds the launcher's standard dialogs and in-page placeholder views. The dialog methods form a
 * chain of overloads that fill in defaults: -1 for no icon, confirm and cancel texts from string
 * resources, and no custom view. Each chain ends in createCustomViewDialog, which finishes with
 * CommonDialogBuilder.createDialog, or in createPersistentCustomViewDialog, which finishes with
 * createExDialog. Both put the confirm action on the left button and the cancel action on the
 * right. The view methods inflate a layout and fill its text and image; when given a suitable
 * parent, they add the view to it and set its layout params.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.WarningInfoTextView;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.framework.view.a.CommonDialogBuilder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * Android View 工厂类
 */
public class DialogViewFactory {


    /**
     * <p>Title: createDataErrorView</p>
     * <p>Description: 提示对话框类</p>
     */
    public static View createDataErrorView(int r, Context context) {
        // With a null root, the inflated view has no layout params until some parent adds it, and
        // this method never attaches it.
        View errview = LayoutInflater.from(context).inflate(
                R.layout.framework_viewfactory_data_error, null);
        TextView info = (TextView) errview.findViewById(R.id.hint_error);
        // r is used as a string resource id; an id that does not exist makes setText throw
        // Resources.NotFoundException.
        info.setText(r);
        return errview;
    }

    /**
     * 创建一个确认框，aloneBtn为true时只有单个按钮
     */
    public static CommonDialog createConfirmDialog(Context context,
            CharSequence title, CharSequence message,
            DialogInterface.OnClickListener l, boolean aloneBtn) {

        CommonDialog resultDialog = null;

        // Single-button case: only the left button is set, with the confirm text and l, and no
        // right button is configured.
        if (aloneBtn) {
            CommonDialogBuilder resultBuild = new CommonDialogBuilder(
                    context);
            resultBuild.setTitle(title).setMessage(message)
                    .setLeftButton(R.string.common_button_confirm, l);

            resultDialog = resultBuild.createDialog();
        } else {
            // Two-button case: the null cancel listener makes createCustomViewDialog put a no-op
            // SilentConfirmListener on the right button.
            resultDialog = DialogViewFactory
                    .createTwoButtonDialog(context, title, message, l, null);
        }
        return resultDialog;

    }

    /**
     * Gives the same dialog as createConfirmDialog with aloneBtn false.
     */
    public static CommonDialog createSimpleDialog(Context context,
            CharSequence title, CharSequence message,
            DialogInterface.OnClickListener l) {
        return DialogViewFactory.createTwoButtonDialog(context, title, message,
                l, null);
    }

    /**
     * 创建一个带确认，取消两个按钮的标准对话框
     */
    public static CommonDialog createTwoButtonDialog(Context context,
            CharSequence title, CharSequence message,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // -1 is the sentinel that createCustomViewDialog checks to skip setIcon, so a resource id
        // of -1 can never be shown as an icon.
        return DialogViewFactory.createTitledTwoButtonDialog(context, -1,
                title, message, confirmListener, cancelListener);
    }

    /**
     * 创建一个带标题，带确认，取消两个按钮的对话框
     */
    public static CommonDialog createTitledTwoButtonDialog(Context context,
            int iconRes, CharSequence title, CharSequence message,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // Button texts come from the common_button_confirm and common_button_cancel resources,
        // resolved through the given context.
        return createCustomButtonDialog(context, iconRes, title, message,
                context.getText(R.string.common_button_confirm),
                context.getText(R.string.common_button_cancel),
                confirmListener, cancelListener);
    }

    /**
     * 创建一个自定义按钮不带View的自定义对话框
     */
    public static CommonDialog createCustomButtonDialog(Context context,
            int iconRes, CharSequence title, CharSequence message,
            CharSequence confirmBtnText, CharSequence cancelBtnText,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // No custom view is passed; everything else is forwarded unchanged.
        return createCustomViewDialog(context, iconRes, title, message, null,
                confirmBtnText, cancelBtnText, confirmListener, cancelListener);
    }

    /**
     * 创建一个自定义按钮带View的自定义对话框
     *
     * @param viewDialog 对话框中的自定义视图
     */
    public static CommonDialog createCustomViewDialog(Context context,
            int iconRes, CharSequence title, CharSequence message,
            View viewDialog, CharSequence confirmBtnText,
            CharSequence cancelBtnText,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        // Only -1 skips the icon; any other value, including 0, is passed to setIcon.
        if (iconRes != -1) {
            builder.setIcon(iconRes);
        }
        builder.setTitle(title).setMessage(message).setCustomView(viewDialog)
                .setLeftButton(confirmBtnText, confirmListener);

        // A null cancel listener is replaced with one whose onClick is empty, so the right button
        // is always set with cancelBtnText.
        if (cancelListener != null) {
            builder.setRightButton(cancelBtnText, cancelListener);
        } else {
            builder.setRightButton(cancelBtnText, new SilentConfirmListener());
        }

        // This non-persistent chain differs from the persistent one only here and in the no-op
        // listener class above.
        return builder.createDialog();
    }

    /**
     * 创建一个带确认，取消两个按钮的标准对话框（由createPersistent构建）
     */
    public static CommonDialog createPersistentTwoButtonDialog(Context context,
            CharSequence title, CharSequence message,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // Mirrors createTwoButtonDialog, but the chain ends in createExDialog.
        return createPersistentTitledDialog(context, -1, title, message,
                confirmListener, cancelListener);
    }

    /**
     * 创建一个带标题，带确认，取消两个按钮的对话框（由createPersistent构建）
     */
    public static CommonDialog createPersistentTitledDialog(Context context,
            int iconRes, CharSequence title, CharSequence message,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // Mirrors createTitledTwoButtonDialog, with the same resource texts for both buttons.
        return createPersistentCustomButtonDialog(context, iconRes, title,
                message, context.getText(R.string.common_button_confirm),
                context.getText(R.string.common_button_cancel),
                confirmListener, cancelListener);
    }

    /**
     * 创建一个自定义按钮不带View的自定义对话框（由createPersistent构建）
     */
    public static CommonDialog createPersistentCustomButtonDialog(
            Context context, int iconRes, CharSequence title,
            CharSequence message, CharSequence confirmBtnText,
            CharSequence cancelBtnText,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // Mirrors createCustomButtonDialog, with no custom view.
        return createPersistentCustomViewDialog(context, iconRes, title,
                message, null, confirmBtnText, cancelBtnText, confirmListener,
                cancelListener);
    }

    /**
     * 创建一个自定义按钮带View的自定义对话框（由createPersistent构建）
     *
     * @param viewDialog 对话框中的自定义视图
     */
    public static CommonDialog createPersistentCustomViewDialog(
            Context context, int iconRes, CharSequence title,
            CharSequence message, View viewDialog, CharSequence confirmBtnText,
            CharSequence cancelBtnText,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        if (iconRes != -1) {
            builder.setIcon(iconRes);
        }
        builder.setTitle(title).setMessage(message).setCustomView(viewDialog)
                .setLeftButton(confirmBtnText, confirmListener);
        // The fallback here is SilentCancelListener, which also does nothing when clicked.
        if (cancelListener != null) {
            builder.setRightButton(cancelBtnText, cancelListener);
        } else {
            builder.setRightButton(cancelBtnText, new SilentCancelListener());
        }
        // createExDialog is the builder call that makes these dialogs differ from
        // createCustomViewDialog's.
        return builder.createExDialog();
    }

    /**
     * <p>
     * Title: createInfoView
     * </p>
     * 创建一个信息提示框（没有数据的时候使用）
     *
     * @param context 上下文
     * @param parent  父视图
     * @param titleId 提示标题
     * @param resId   资源id
     * @return View 提示框视图
     */
    public static View createInfoView(Context context, View parent,
            int titleId, int resId) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.framework_viewfactory_info_view, null);

        TextView textView1 = (TextView) view
                .findViewById(R.id.framework_viewfactory_no_data_title);
        TextView textView2 = (TextView) view
                .findViewById(R.id.framework_viewfactory_no_data_textview);
        // A titleId of 0 or below falls back to common_tip; for example, titleId 0 shows
        // common_tip, while resId is always used as given.
        textView1.setText(titleId <= 0 ? R.string.common_tip : titleId);
        textView2.setText(resId);

        // Only a RelativeLayout parent gets the view attached; for any other parent, or null, the
        // caller receives the view unattached.
        if (parent != null && parent instanceof RelativeLayout) {
            RelativeLayout parentLayout = (RelativeLayout) parent;
            // addView must come first: the inflated view has null layout params, and addView gives
            // it default ones, which the copy constructor below needs.
            parentLayout.addView(view);
            // The params are copied, adjusted and set back, because only setLayoutParams applies
            // the change.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    view.getLayoutParams());
            params.topMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.myphone_info_view_margin_top);
            // 15 dp side margins are converted to pixels for this screen; the top margin comes
            // from a dimension resource.
            params.rightMargin = ScreenUtil.dipToPx(context, 15.0F);
            params.leftMargin = ScreenUtil.dipToPx(context, 15.0F);
            // -1 is RelativeLayout.TRUE; the view is pinned to the parent's top and centered
            // horizontally.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            view.setLayoutParams(params);
        }

        return view;
    }

    /**
     * 创建一个错误信息提示
     *
     * @param errType 错误类型
     */
    public static View createErrorInfoView(Context context, View parent,
                                           int errType) {
        View errview = LayoutInflater.from(context).inflate(
                R.layout.framework_viewfactory_err_info_view, null);

        ImageView imgView = (ImageView) errview
                .findViewById(R.id.framework_viewfactory_err_img);
        WarningInfoTextView textView = (WarningInfoTextView) errview
                .findViewById(R.id.framework_viewfactory_err_textview);

        // errType selects the image and message; an unlisted value leaves both as the layout
        // defines them, and the button is not made visible.
        switch (errType) {
            case 0:
                imgView.setBackgroundResource(R.drawable.frame_viewfacotry_net_break_img);
                textView.setText(R.string.frame_viewfacotry_err_info_text);
                break;
            case 2:
                imgView.setBackgroundResource(R.drawable.frame_viewfacotry_search_null_img);
                textView.setText(R.string.frame_viewfacotry_search_null);
                break;
            // Only this case gives the button a click handler, which opens the system wireless
            // settings.
            case 4:
                imgView.setBackgroundResource(R.drawable.frame_viewfacotry_net_break_img);
                textView.setText(R.string.frame_viewfacotry_net_break_text);
                Button btn = (Button) errview
                        .findViewById(R.id.framework_viewfactory_err_btn);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new NetworkSettingsClickListener(context));
                break;
            // The button is shown and relabelled but gets no click listener here; storing it as
            // the root view's tag is how the returned view exposes it.
            case 3:
                imgView.setBackgroundResource(R.drawable.frame_viewfacotry_net_break_img);
                textView.setText(R.string.frame_viewfacotry_net_slowly_text);
                Button btn2 = (Button) errview
                        .findViewById(R.id.framework_viewfactory_err_btn);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.frame_viewfacotry_net_slowly_reflesh_btn);
                errview.setTag(btn2);
                break;
            case 1:
                // Unlike the other cases, the message is set through
                // WarningInfoTextView.setWarningText with a resolved String.
                imgView.setBackgroundResource(R.drawable.framwork_viewfactory_load_data_img);
                textView.setWarningText(context.getResources()
                        .getText(R.string.frame_viewfacotry_data_load_text).toString());
                break;
            case 5:
                imgView.setBackgroundResource(R.drawable.frame_viewfacotry_search_null_img);
                textView.setText(R.string.frame_viewfacotry_download_null);
                break;
        }

        // A RelativeLayout parent centers the view, a LinearLayout parent gives it a 50 dp top
        // margin, and any other parent type leaves it unattached.
        if (parent != null) {
            if (parent instanceof RelativeLayout) {
                RelativeLayout parentLayout = (RelativeLayout) parent;
                // As in createInfoView, adding first gives the view the default params that the
                // copy constructor reads.
                parentLayout.addView(errview);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        errview.getLayoutParams());
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                errview.setLayoutParams(params);
            } else if (parent instanceof LinearLayout) {
                LinearLayout parentLayout = (LinearLayout) parent;
                parentLayout.addView(errview);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        errview.getLayoutParams());
                params.topMargin = ScreenUtil.dipToPx(context, 50F);
                errview.setLayoutParams(params);
            }
        }

        return errview;
    }

}
