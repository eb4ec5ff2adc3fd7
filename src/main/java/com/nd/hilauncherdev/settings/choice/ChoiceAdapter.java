/*
 * Lists choice rows, each showing a title and a radio image, and marks the one whose position
 * equals currentValue. The constructor derives currentValue from the "settings" preferences, then
 * replaces it for certain keys with a value from LauncherSettings or another preference, converted
 * to a row position. getView caches each row's views in a ChoiceViewHolder and records
 * selectedPosition when the selected row is bound. showDialog sizes and shows the dialog that
 * hosts the list.
 */
package com.nd.hilauncherdev.settings.choice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.effect.TransitionTables;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

/**
 * 选择菜单adapter
 */
public class ChoiceAdapter extends BaseAdapter {


    private String[] values;
    private String[] labels;
    private int layoutId;
    private LayoutInflater inflater;
    /**
     * Holds the selected row index as text, such as "2", compared against each position in
     * getView.
     */
    private String currentValue;

    /**
     * Updated only when the selected row is bound in getView.
     */
    private int selectedPosition;


    public ChoiceAdapter(Context context, String[] values, String[] labels,
                         int layoutId, String key) {
        this.values = values;
        this.labels = labels;
        this.layoutId = layoutId;

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SharedPreferences settingsPreferences = context.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);

        try {
            // Reads the value as a String. If it was stored as an int, getString throws
            // ClassCastException and the catch reads it as an int instead.
            currentValue = settingsPreferences.getString(key, "0");
        } catch (Exception e) {
            int temp = settingsPreferences.getInt(key, 0);
            currentValue = String.valueOf(temp);
        }


        if (key == "settings_screen_effects") {
            // 拿到正确index
            currentValue = String.valueOf(LauncherSettings.getInstance2().getScreenEffects());
            // The stored value is an effect id; it is turned into its index in
            // TransitionTables.sequenceMap so it matches a row position.
            currentValue = String.valueOf(indexOfValue(Integer.valueOf(currentValue)));
        } else if (key == "settings_drawer_slide_effect") {
            currentValue = String.valueOf(LauncherSettings.getInstance2().getDrawerSlideEffect());
            currentValue = String.valueOf(indexOfValue(Integer.valueOf(currentValue)));
        } else if (key == "settings_drawer_showhide") {
            currentValue = String.valueOf(LauncherSettings.getInstance2().getDrawerShowHide());
        } else if (key == "settings_personal_folder_style") {
            currentValue = String.valueOf(LauncherSettings.getInstance2().getFolderStyle());
        } else if (key == "settings_dockbar_count") {
            // The stored count counts from one and rows from zero: a stored 3 selects row "2", and
            // the default 1 selects row "0".
            currentValue = String.valueOf(AppContextHolder.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("settings_dockbar_count", 1) - 1);
        }
    }

    public ChoiceAdapter(Context context, String[] values, String[] labels,
                         int layoutId, String key,
                         int defaultValue) {
        this(context, values, labels, layoutId, key);
        // The preference-based value from the other constructor is discarded in favour of
        // defaultValue.
        currentValue = String.valueOf(defaultValue);
    }

    public int getCount() {
        return values.length;
    }

    public Object getItem(int position) {
        return values[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        TextView titleView;
        ImageView radioView;

        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);

            titleView = ((TextView) convertView
                    .findViewById(R.id.setting_screen_effects_text));
            radioView = ((ImageView) convertView
                    .findViewById(R.id.setting_screen_effects_radio));

            // The holder keeps the two views so a recycled row is rebound without another
            // findViewById.
            ChoiceViewHolder holder = new ChoiceViewHolder(this);
            holder.titleView = titleView;
            holder.radioView = radioView;
            convertView.setTag(holder);
        } else {
            ChoiceViewHolder holder = (ChoiceViewHolder) convertView.getTag();
            titleView = holder.titleView;
            radioView = holder.radioView;
        }
        // The title shows values[position].
        titleView.setText(values[position]);
        if (currentValue.equals(String.valueOf(position))) {
            selectedPosition = position;
            radioView.setImageResource(R.drawable.myphone_radiobtn_selected);
        } else {
            radioView.setImageResource(R.drawable.myphone_radiobtn_unselected);
        }


        return convertView;
    }

    /**
     * 查找index
     *
     * @return
     */
    private int indexOfValue(int v) {
        // Linear search; an id not in the table maps to 0, so the first row is selected.
        for (int i = 0; i < TransitionTables.sequenceMap.length; i++) {
            if (v == TransitionTables.sequenceMap[i]) {
                return i;
            }
        }
        return 0;
    }


    public void showDialog(CommonDialog dialog, Activity mContext, Double ratio,
                           Integer dp) {

        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();

        // ratio takes precedence. For example, a 1920 px tall display with ratio 0.5 gives a
        // height of 960. Without a ratio, dp must be non-null, since it is unboxed.
        if (ratio != null) {
            int screenHeight = mContext.getWindowManager().getDefaultDisplay()
                    .getHeight();
            lp.height = (int) (screenHeight * ratio);
        } else {
            lp.height = ScreenUtil.dipToPx(mContext, dp);
        }
        // The dialog is shown before its custom view is looked up and the padding is removed. The
        // adjusted attributes are applied after that.
        dialog.show();
        View dialogCustomView = dialog
                .findViewById(R.id.common_dialog_custom_view_layout);
        ((LinearLayout) dialogCustomView).setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(lp);

    }

    public void setCurrentValue(String currentValue) {
        // Pass a row index as text, since getView compares it with positions.
        this.currentValue = currentValue;
    }
}
