/*
 * Handles a choice in the icon size list. It first redraws the radio image of each visible row to
 * mark the tapped one. For small, medium or large it saves the size mode, updates the theme and
 * large-icon flags and the preference summary, and closes the dialog. The custom choice instead
 * reveals the seek bar area and enlarges the dialog.
 */
package com.nd.hilauncherdev.settings.custom;

import android.preference.Preference;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nd.hilauncherdev.settings.IconAndFontSettingActivity;
import com.wallpaper.locker.app.R;

class IconSizeItemClickListener implements AdapterView.OnItemClickListener {

    final IconSizeDialog owner;

    private final ListView listView;
    private final Preference preference;
    private final LinearLayout layout;

    IconSizeItemClickListener(final IconSizeDialog owner, ListView listView,
            Preference preference, LinearLayout layout) {
        this.owner = owner;
        this.listView = listView;
        this.preference = preference;
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Radio images are redrawn by hand over the visible child views; the selected one is the
        // child whose index equals the tapped position.
        int listCount = listView.getChildCount();
        for (int i = 0; i < listCount; i++) {
            View vchild = parent.getChildAt(i);
            ImageView radioImage = null;
            // The lookup is guarded, and a child without a radio view is skipped by the null check
            // below.
            try {
                radioImage = (ImageView) vchild.findViewById(R.id.setting_screen_effects_radio);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (radioImage != null) {
                if (i != position) {
                    radioImage.setImageResource(R.drawable.myphone_radiobtn_unselected);
                } else {
                    radioImage.setImageResource(R.drawable.myphone_radiobtn_selected);
                }
            }
        }
        switch (position) {
        case 0: {// 小
            owner.applyIconSizeSetting(owner.context, position);
            IconSizeHelper.saveIconSizeMode(owner.context, 0);
            preference.setSummary(IconAndFontSettingActivity.getIconSizeSummary(owner.context));
            // Only the large choice (2) sets the large-icon preference to true; small and medium
            // both clear it.
            SettingsPreference.getInstance().setLargeIcon(owner.context, false);
            owner.dialog.dismiss();
            break;
        }
        case 1: {// 中
            owner.applyIconSizeSetting(owner.context, position);
            IconSizeHelper.saveIconSizeMode(owner.context, 1);
            preference.setSummary(IconAndFontSettingActivity.getIconSizeSummary(owner.context));
            SettingsPreference.getInstance().setLargeIcon(owner.context, false);
            owner.dialog.dismiss();
            break;
        }
        case 2: {// 大
            owner.applyIconSizeSetting(owner.context, position);
            IconSizeHelper.saveIconSizeMode(owner.context, 2);
            preference.setSummary(IconAndFontSettingActivity.getIconSizeSummary(owner.context));
            SettingsPreference.getInstance().setLargeIcon(owner.context, true);
            owner.dialog.dismiss();
            break;
        }
        case 3: {// 自定义
            // For a custom size the dialog stays open, the hidden seek bar area becomes visible
            // and the window height is set to 350dp to fit it.
            layout.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams lp =owner.dialog.getWindow().getAttributes();
            lp.height = ScreenUtil.dipToPx(owner.context, 350f);
            owner.dialog.getWindow().setAttributes(lp);
            break;
        }
        default:
            // Any other position closes the dialog without saving anything.
            owner.dialog.dismiss();
            break;
        }
    }

}
