/*
 * Builds the icon size dialog: a single-choice list of small, medium and large sizes above a
 * hidden custom area, with a cancel button at the bottom. The custom area holds a size label and a
 * seek bar. createDialog reads the saved icon size and wires IconSizeItemClickListener to the
 * list, TextSizeSeekBarListener to the seek bar and CancelClickListener to the button. It keeps
 * the built dialog so that those listeners can dismiss or resize it. applyIconSizeSetting keeps
 * the theme's large-icon flag in step with a chosen size.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.Preference;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.framework.view.a.CommonDialogBuilder;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.settings.choice.ChoiceAdapter;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.wallpaper.locker.app.R;

/**
 * 图标尺寸选择Dialog
 */
public class IconSizeDialog {

    Context context;
    CommonDialog dialog;
    TextView sizeLabel;
    private SeekBar sizeSeekBar;
    private ChoiceAdapter typeAdapter;

    /**
     * The seek bar range comes from these two bounds: progress 0 to 30 maps to sizes 30 to 60.
     */
    int minSize = 30;
    private int maxSize = 60;
    /**
     * Size type shown in the list; it stays 0 unless setSizeType runs before createDialog, and
     * only the value 3 shows the custom size area.
     */
    private int sizeType;
    /**
     * Size shown and edited by the seek bar; it is loaded in createDialog and updated by
     * TextSizeSeekBarListener.
     */
    int iconSize;

    /**
     * Stored by the constructor; createDialog passes its own preference argument to the list
     * listener instead.
     */
    private Preference preference;

    public IconSizeDialog(Context context, Preference preference){
        this.context = context;
        this.preference = preference;
    }

    /**
     * Must run before getDialog returns a dialog; each call rebuilds the views and replaces the
     * stored dialog.
     */
    public CommonDialog createDialog(final Preference preference){
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setTitle(R.string.settings_app_icon_size);

        // 获取图标尺寸
        iconSize = LauncherSettings.getInstance2().getAppIconSize();

        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.setting_screen_effects_layout,
                null);

        final ListView listView = (ListView) layout.findViewById(R.id.setting_screen_effects_layout_listview);
        listView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        String[] values = new String[]{context.getResources().getString(R.string.small_icon_size),
                context.getResources().getString(R.string.meduim_icon_size),
                context.getResources().getString(R.string.large_icon_size)
        };
        // Tags 0, 1 and 2 match the list positions that IconSizeItemClickListener handles as
        // small, medium and large.
        String[] tag = new String[]{String.valueOf(0),
                String.valueOf(1),
                String.valueOf(2)
        };

        typeAdapter = new ChoiceAdapter(context, values, tag, R.layout.setting_screen_effects_item,
                "settings_app_icon_size_type");
        typeAdapter.setCurrentValue(String.valueOf(sizeType));

        listView.setAdapter(typeAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // layout2 is the custom size area, 300dp wide; its padding values are raw pixels.
        final LinearLayout layout2 = new LinearLayout(context);
        layout2.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dipToPx(context, 300f), RelativeLayout.LayoutParams.WRAP_CONTENT));
        layout2.setPadding(0, 10, 10, 0);
        layout2.setOrientation(LinearLayout.VERTICAL);

        //如果不是自定义大小隐藏大小设置区域
        if(3 != sizeType){
            // INVISIBLE rather than GONE hides the area but keeps its space in the layout;
            // choosing position 3 in the list makes it visible.
            layout2.setVisibility(View.INVISIBLE);
        }

        listView.setOnItemClickListener(new IconSizeItemClickListener(this, listView, preference,
                layout2));

        //set icon size label
        sizeLabel = new TextView(context);
        sizeLabel.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams layoutParamse3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamse3.setMargins(15, 0, 0, 5);
        sizeLabel.setLayoutParams(layoutParamse3);
        layout2.addView(sizeLabel);

        sizeSeekBar = (SeekBar)View.inflate(context, R.layout.text_size_set_dialog_seekbar, null);
        // The max is 30 (60 - 30), so progress plus minSize gives the size. A saved size of 48
        // starts at progress 18, and a size outside 30 to 60 is clamped by the seek bar to one of
        // its ends.
        sizeSeekBar.setMax(maxSize - minSize);
        // The listener is attached before setProgress so that the progress callback can write the
        // label for the starting size.
        sizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));
        sizeSeekBar.setProgress(iconSize-minSize);

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.setMargins(15, 0, 20, 15);
        sizeSeekBar.setLayoutParams(layoutParams4);
        layout2.addView(sizeSeekBar);

        //set cancel button
        LinearLayout layout3 = new LinearLayout(this.getContext());
        // layout3 holds only the cancel button, which weight 1 stretches to full width.
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.weight = 1;
        final Resources res = getContext().getResources();
        final CancelClickListener cancelClickListener = new CancelClickListener(this);
        final Button button = new Button(getContext());
        button.setTextColor(res.getColor(R.color.common_dialog_text_color_selector));
        button.setBackgroundResource(R.drawable.app_choose_l_btn);
        button.setHeight(res.getDimensionPixelSize(R.dimen.dialog_bottom_layout_height_40));
        button.setText(R.string.common_button_cancel);
        button.setOnClickListener(cancelClickListener);
        button.setLayoutParams(params);
        layout3.addView(button);

        //set layout
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout rule 2 is ABOVE and rule 3 is BELOW, so the custom area sits under the
        // list and above the button row; rule 14 with -1 (TRUE) centers it horizontally.
        layoutParams1.addRule(2, layout3.getId());
        layoutParams1.addRule(3, listView.getId());
        layoutParams1.addRule(14, -1);
        layout.addView(layout2, layoutParams1);
        RelativeLayout.LayoutParams layoutParamse2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Rule 12 is ALIGN_PARENT_BOTTOM, which pins the button row to the bottom; rule 14 centers
        // it.
        layoutParamse2.addRule(12);
        layoutParamse2.addRule(14, -1);
        layout.addView(layout3, layoutParamse2);

        builder.setCustomView(layout);
        // Kept in the field so that the click and seek bar listeners can dismiss or resize this
        // dialog.
        dialog = builder.createDialog();

        return dialog;
    }

    public Context getContext() {
        return context;
    }

    public CommonDialog getDialog() {
        return dialog;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }


    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    /**
     * 图标尺寸的大中小设置需要影响其他设置
     */
    public void applyIconSizeSetting(Context ctx, int type){
        boolean theme_skin_on = ThemeConfig.getInstance(ctx).isThemeSkinOn();
        // This applies only with a theme skin on. Type 2 (large) turns the theme large-icon flag
        // on and any other type turns it off; the flag is written only when it differs.
        if (theme_skin_on) {
            if (type == 2) {
                if (!LauncherSettings.getInstance2().isThemeLargeIcon()) {
                    LauncherSettings.getInstance2().setThemeLargeIcon(true);
                }

            } else {
                if (LauncherSettings.getInstance2().isThemeLargeIcon()) {
                    LauncherSettings.getInstance2().setThemeLargeIcon(false);
                }
            }
        }
    }
}
