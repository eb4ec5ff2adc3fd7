/*
 * Builds the dialog for choosing the app-name text size, with a label and a seek bar above a row
 * of three buttons. buildDialog reads the saved size and wires listener objects that share this
 * instance's package-visible fields (context, seekBar, sizeText, currentSize, minSize). The seek
 * bar covers minSize to maxSize as progress 0 to maxSize - minSize, and the listeners write
 * currentSize back as the bar moves. The created dialog is kept so getDialog can return it, and
 * getDialog returns null until buildDialog has run.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.Preference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.framework.view.a.CommonDialogBuilder;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

public class TextSizeDialog {

    /**
     * Assigned by buildDialog; the cancel and confirm listeners dismiss through it.
     */
    private CommonDialog dialog;
    private Preference preference;
    Context context;
    SeekBar seekBar;
    TextView sizeText;
    /**
     * The size on show; seeded from settings in buildDialog, rewritten by the seek listener on
     * each progress change and saved by the confirm listener.
     */
    int currentSize;
    /**
     * Lower bound of the range, so a progress of 0 means size 10.
     */
    int minSize = 10;
    /**
     * Upper bound, so the bar gets 80 - 10 = 70 steps.
     */
    private int maxSize = 80;

    public TextSizeDialog(Context context) {
        this.context = context;
    }

    /**
     * buildDialog overwrites this with the saved setting, so a value set before that call does not
     * survive it.
     */
    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public CommonDialog getDialog() {
        return dialog;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Creates a new dialog on each call and replaces the stored one; param is the preference whose
     * summary the confirm button updates.
     */
    public CommonDialog buildDialog(Preference param) {
        preference = param;
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setTitle(R.string.settings_font_app_name_size);
        currentSize = LauncherSettings.getInstance2().getAppNameSize();
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        LinearLayout linear = new LinearLayout(getContext());
        linear.setLayoutParams(new ViewGroup.LayoutParams(
                ScreenUtil.dipToPx(getContext(), 300.0F), LayoutParams.WRAP_CONTENT));
        linear.setPadding(0, 10, 10, 0);
        linear.setOrientation(LinearLayout.VERTICAL);
        sizeText = new TextView(getContext());
        sizeText.setTextColor(Color.BLACK);
        // Compares the int size with the dimension's float value and, when they match, appends the
        // default-button string in parentheses to the label.
        if(currentSize == getContext().getResources().getDimension(R.dimen.text_size)){
            sizeText.setText(currentSize + "(" + getContext().getResources().getString(R.string.common_button_default)+ ")");
        }else{
            sizeText.setText(currentSize + "");
        }

        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        viewParam.setMargins(15, 0, 0, 5);
        sizeText.setLayoutParams(viewParam);

        linear.addView(sizeText);

        // The bar's look comes from a layout resource, and the cast requires that layout's root to
        // be a SeekBar.
        seekBar = (SeekBar) View.inflate(context, R.layout.text_size_set_dialog_seekbar, null);

        // The range is given as offsets, from 0 to maxSize - minSize.
        seekBar.setMax(maxSize - minSize);
        // The listener is attached before the first setProgress, so when that call changes the
        // position it sets currentSize and the label the same way a user's drag does.
        seekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
        // The bar clamps progress to 0..70, so a saved size outside 10..80 lands at one end and
        // the listener stores that clamped size.
        seekBar.setProgress(currentSize - minSize);

        LinearLayout.LayoutParams viewParam2 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        viewParam2.setMargins(15, 0, 20, 15);
        seekBar.setLayoutParams(viewParam2);

        linear.addView(seekBar);

        LinearLayout frameLayout = new LinearLayout(getContext());
        frameLayout.setOrientation(LinearLayout.HORIZONTAL);
        // All three buttons share one params object, and a weight of 1 each splits the row width
        // equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.weight = 1;
        Resources resource = getContext().getResources();
        // Each of the three listeners is created once and handed to a button here, then moved
        // between buttons in the branch below.
        ConfirmClickListener confirmListener = new ConfirmClickListener(this, param);
        CancelClickListener2 cancelListener = new CancelClickListener2(this);
        DefaultSizeClickListener defaultListener = new DefaultSizeClickListener(this);

        Button confirm = new Button(getContext());
        confirm.setTextColor(resource.getColor(R.color.common_dialog_text_color_selector));
        confirm.setBackgroundResource(R.drawable.app_choose_l_btn);
        confirm.setHeight(resource.getDimensionPixelSize(R.dimen.dialog_bottom_layout_height_40));
        confirm.setText(R.string.common_button_confirm);
        confirm.setOnClickListener(confirmListener);
        confirm.setLayoutParams(params);

        Button cancel = new Button(getContext());
        cancel.setTextColor(resource.getColor(R.color.common_dialog_text_color_selector));
        cancel.setBackgroundResource(R.drawable.app_choose_l_btn);
        cancel.setHeight(resource.getDimensionPixelSize(R.dimen.dialog_bottom_layout_height_40));
        cancel.setText(R.string.common_button_cancel);
        cancel.setOnClickListener(cancelListener);
        cancel.setLayoutParams(params);

        Button def = new Button(getContext());
        def.setTextColor(resource.getColor(R.color.common_dialog_text_color_selector));
        def.setBackgroundResource(R.drawable.app_choose_l_btn);
        def.setHeight(resource.getDimensionPixelSize(R.dimen.dialog_bottom_layout_height_40));
        def.setText(R.string.common_button_default);
        def.setOnClickListener(defaultListener);
        def.setLayoutParams(params);

        // On API level 14 and above the row reads cancel, default, confirm from left to right
        // instead of confirm, cancel, default; only the labels and listeners move, and each button
        // keeps its own styling.
        if (DeviceUtil.getSdkInt() >= 14) {
            confirm.setText(R.string.common_button_cancel);
            confirm.setOnClickListener(cancelListener);

            cancel.setText(R.string.common_button_default);
            cancel.setOnClickListener(defaultListener);

            def.setText(R.string.common_button_confirm);
            def.setOnClickListener(confirmListener);

        }

        frameLayout.addView(confirm);
        frameLayout.addView(cancel);
        frameLayout.addView(def);

        // Places the label-and-bar block above the button row and centers it horizontally; -1 is
        // the value RelativeLayout uses as TRUE in addRule.
        LayoutParams relativeParam = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        relativeParam.addRule(RelativeLayout.ABOVE, frameLayout.getId());
        relativeParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        relativeLayout.addView(linear, relativeParam);


        LayoutParams relativeParam2 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        // Pins the button row to the bottom of the container.
        relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParam2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        relativeLayout.addView(frameLayout, relativeParam2);
        // The whole container becomes the dialog body, and the created dialog is stored for the
        // listeners' dismiss calls.
        builder.setCustomView(relativeLayout);
        dialog = builder.createDialog();
        return dialog;
    }
}
