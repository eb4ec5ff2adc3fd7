/*
 * Builds a grid of quick-toggle tiles from a list of action strings. Each tile is a RelativeLayout
 * holding a labeled icon whose image and text color reflect the system state read when the tile is
 * created. The tile is tagged with a ShortcutInfo carrying its action, and a matching ToggleItem
 * is registered with the shared CustomIntentSwitcher. Taps and long presses hand that tag to the
 * switcher, and taps also send a statistics event. onLayout places the tiles row by row in equal
 * cells. Icons change only when rebuild recreates the tiles.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.CustomIntentSwitcher;
import com.nd.hilauncherdev.drawer.t9.search.TextUtil;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.widget.systemtoggler.item.AirplaneModeItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.AutoRotateItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.BluetoothItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.BrightnessItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.DataConnectionItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.FlashlightItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.GpsItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.MoreItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.ScreenOffItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.SilentModeItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.VibrationItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.WifiItem;
import com.nd.hilauncherdev.myphone.audio.RingerModeUtil;
import com.wallpaper.locker.app.R;

public class SystemSwitchGridView extends ViewGroup implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * Only onLayout reads the grid size. With the defaults, 3 × 3 cells hold exactly the nine
     * default actions; a tenth child would land in row 3, below the laid-out height.
     */
    protected int rowCount = 3;
    protected int columnCount = 3;
    /**
     * Shared instance from CustomIntentSwitcher.getInstance. Every created tile registers its
     * ToggleItem here, and clicks are forwarded to it.
     */
    protected CustomIntentSwitcher manager;
    /**
     * Tiles follow array order, filled left to right and then top to bottom. createItem also
     * recognizes three further actions that are not listed here.
     */
    protected String[] actionNames = new String[] {
            "com.daldato.dxhome.SETTING_FLY_MODE",
            "com.daldato.dxhome.SILENCE_MODE_TRI",
            "com.daldato.dxhome.VIBRATION_MODE_TRI",
            "com.daldato.dxhome.BLUETOOTH_TRI",
            "com.daldato.dxhome.GPS_TRI",
            "com.daldato.dxhome.SETTING_AUTOROTATE",
            "com.daldato.dxhome.SETTING_CONN_DATA",
            "com.daldato.dxhome.WIFI_MODE_TRI",
            "com.daldato.dxhome.BRIGHTNEES_AUTOMATIC_SWITCH" };

    public SystemSwitchGridView(Context context) {
        super(context);
        init();
    }

    public SystemSwitchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemSwitchGridView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * setWillNotDraw(false) keeps onDraw enabled for this ViewGroup. onSetup runs before addItems,
     * so an override can change actionNames or the grid size first. It runs inside the
     * constructor, before any subclass field initializers.
     */
    private void init() {
        setWillNotDraw(false);
        manager = CustomIntentSwitcher.getInstance();
        onSetup();
        addItems();
    }

    protected void onSetup() {

    }

    /**
     * Creates one tile per action in array order and appends it; a second call without removing
     * views first would duplicate every tile.
     */
    private void addItems() {
        for (String actionName : actionNames) {
            View v = createItem(actionName);
            addView(v);
        }
    }

    /**
     * Reads the current state for the action, picks the icon, label and text color, then wires the
     * listeners and ToggleItem. text_color starts as the pressed color, and branches switch it to
     * the normal color when the feature is off or the tile has no on state.
     */
    protected View createItem(String action) {
        int text_color = R.color.quick_ntf_bar_tv_pressed;
        int resid = 0;
        int labelIconResid = 0;
        RelativeLayout item = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        TextView label = new TextView(mContext);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setCompoundDrawablePadding(ScreenUtil.dipToPx(mContext, 5.0F));
        label.setTextSize(13);
        // The tag carries a fresh Intent with only the action set; ToggleItem.getKey and
        // reportClick both read that action back.
        final ShortcutInfo action_info = new ShortcutInfo(2015);
        action_info.intent = new Intent(action);
        final ToggleItem toggleItem;
        if ("com.daldato.dxhome.SETTING_FLY_MODE".equals(action)) {
            if (SystemToggler.isAirplaneModeOn(mContext)) {
                resid = R.drawable.quick_ntf_bar_flymode_on;
            } else {
                resid = R.drawable.quick_ntf_bar_flymode_off;
                text_color = R.color.quick_ntf_bar_tv_normal;
            }
            toggleItem = new AirplaneModeItem(action_info);
            labelIconResid = R.string.sys_airplane_mode;
        } else if ("com.daldato.dxhome.SILENCE_MODE_TRI".equals(action)) {
            // A nonzero ring volume shows the ring-on icon. Zero shows the ring-off icon with its
            // own label and the normal color.
            int ring = SystemToggler.getRingVolume(mContext);
            if (ring != 0) {
                resid = R.drawable.quick_ntf_bar_ring_on;
                labelIconResid = R.string.sys_ring_mode_disabled;
            } else {
                resid = R.drawable.quick_ntf_bar_ring_off;
                labelIconResid = R.string.sys_slient_mode_disabled;
                text_color = R.color.quick_ntf_bar_tv_normal;
            }
            toggleItem = new SilentModeItem(action_info);
        } else if ("com.daldato.dxhome.VIBRATION_MODE_TRI".equals(action)) {
            // Same test as VibrationItem.enable: ringer mode 1 forces the on icon, otherwise a
            // vibrate setting of 1 does. For example, ringer mode 2 with setting 0 shows the off
            // icon.
            int mode = RingerModeUtil.getVibrateSetting(mContext);
            if (1 == (
                    RingerModeUtil.getRingerMode(mContext) == 1 ?
                            1 :
                            mode)) {
                resid = R.drawable.quick_ntf_bar_vibration_on;
            } else {
                resid = R.drawable.quick_ntf_bar_vibration_off;
                text_color = R.color.quick_ntf_bar_tv_normal;
            }
            // The label is the same string in both states; only the icon and color differ.
            labelIconResid = R.string.sys_virbation_mode_enabled;
            toggleItem = new VibrationItem(action_info);
        } else if ("com.daldato.dxhome.BLUETOOTH_TRI".equals(action)) {
            if (SystemToggler.isBluetoothEnabled()) {
                resid = R.drawable.quick_ntf_bar_bluetooth_on;
            } else {
                resid = R.drawable.quick_ntf_bar_bluetooth_off;
                text_color = R.color.quick_ntf_bar_tv_normal;
            }
            labelIconResid = R.string.sys_bluetooth;
            toggleItem = new BluetoothItem(action_info);
        } else if ("com.daldato.dxhome.GPS_TRI".equals(action)) {
            if (SystemToggler.isGpsEnabled(mContext)) {
                resid = R.drawable.quick_ntf_bar_gps_on;
            } else {
                resid = R.drawable.quick_ntf_bar_gps_off;
                text_color = R.color.quick_ntf_bar_tv_normal;
            }
            toggleItem = new GpsItem(action_info);
            labelIconResid = R.string.sys_gps;
        } else if ("com.daldato.dxhome.SETTING_AUTOROTATE".equals(action)) {
            if (SystemToggler.isAutoRotateOn(mContext)) {
                resid = R.drawable.quick_ntf_bar_autorotate_on;
            } else {
                resid = R.drawable.quick_ntf_bar_autorotate_off;
                text_color = R.color.quick_ntf_bar_tv_normal;
            }
            toggleItem = new AutoRotateItem(action_info);
            labelIconResid = R.string.sys_autorotate;
        } else if ("com.daldato.dxhome.SETTING_CONN_DATA".equals(action)) {
            if (SystemToggler.isMobileDataEnabled(mContext)) {
                // With mobile data enabled, the on icon still needs a SIM card or a phone model
                // containing the fixed substring. For example, data enabled, no SIM and any other
                // model gives the off icon.
                if(!DeviceUtil.getPhoneModel().contains("EVO 4G")&&!SystemToggler.hasSimCard(mContext)){
                    resid = R.drawable.quick_ntf_bar_network_off;
                    text_color = R.color.quick_ntf_bar_tv_normal;
                }else{
                    resid = R.drawable.quick_ntf_bar_network_on;
                    text_color = R.color.quick_ntf_bar_tv_pressed;
                }
            } else {
                resid = R.drawable.quick_ntf_bar_network_off;
                text_color = R.color.quick_ntf_bar_tv_normal;
            }
            toggleItem = new DataConnectionItem(action_info);
            labelIconResid = R.string.sys_data_connection;
        } else if ("com.daldato.dxhome.WIFI_MODE_TRI".equals(action)) {
            if (SystemToggler.isWifiOn(mContext)) {
                resid = R.drawable.quick_ntf_bar_wifi_on;
            } else {
                resid = R.drawable.quick_ntf_bar_wifi_off;
                text_color = R.color.quick_ntf_bar_tv_normal;
            }
            toggleItem = new WifiItem(action_info);
            labelIconResid = R.string.sys_wifi;
        } else if ("com.daldato.dxhome.BRIGHTNEES_AUTOMATIC_SWITCH".equals(action)) {
            // A brightness mode of -1 selects the automatic icon; any other value shows the
            // non-automatic one.
            if (SystemToggler.getBrightnessMode(mContext) == -1) {
                resid = R.drawable.quick_ntf_bar_brightness_auto;
            } else {
                resid = R.drawable.quick_ntf_bar_brightness_non_auto;
                text_color = R.color.quick_ntf_bar_tv_normal;
            }
            toggleItem = new BrightnessItem(action_info);
            labelIconResid = R.string.sys_automatic_brightness;
        } else if ("com.daldato.dxhome.more".equals(action)) {
            // The more and screen-off tiles have no on state, so they always use the normal text
            // color.
            resid = R.drawable.quick_ntf_bar_more;
            text_color = R.color.quick_ntf_bar_tv_normal;
            toggleItem = new MoreItem(action_info);
            labelIconResid = R.string.sys_others;
        } else if ("com.daldato.dxhome.SETTING_WIDGET_OFFSCREEN".equals(action)) {
            resid = R.drawable.quick_ntf_bar_screen_off;
            text_color = R.color.quick_ntf_bar_tv_normal;
            toggleItem = new ScreenOffItem(action_info);
            labelIconResid = R.string.panda_widget_offscreen;
        } else if ("com.daldato.dxhome.SETTING_WIDGET_FLASHLIGHT".equals(action)) {
            // Flashlight state comes from the static SystemToggler.flashLightOn field rather than
            // a system query.
            if (SystemToggler.flashLightOn) {
                resid = R.drawable.quick_ntf_bar_flashlight_on;
            } else {
                resid = R.drawable.quick_ntf_bar_flashlight_off;
                text_color = R.color.quick_ntf_bar_tv_normal;
            }
            toggleItem = new FlashlightItem(action_info);
            labelIconResid = R.string.panda_widget_flashlight;
        } else {
            // An unrecognized action leaves the icon, label and color ids at 0 and registers a
            // null ToggleItem.
            toggleItem = null;
            text_color = 0;
        }
        // The icon is drawn above the text; the label and color are resolved from the ids chosen
        // above.
        label.setCompoundDrawablesWithIntrinsicBounds(0, resid, 0, 0);
        label.setText(labelIconResid);
        label.setTextColor(getResources().getColor(text_color));
        item.addView(label, itemLp);
        item.setOnClickListener(this);
        item.setOnLongClickListener(this);
        // onClick and onLongClick read this ShortcutInfo tag back to identify the tile.
        item.setTag(action_info);
        item.setBackgroundResource(R.drawable.system_switch_item_bg);
        // Each call registers a new ToggleItem, so rebuild registers the whole set again.
        manager.register(toggleItem);
        return item;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is measured to exactly one cell and placed by index, with row = i /
        // columnCount and column = i % columnCount. Example: 300 px wide with no padding and 3
        // columns gives 100 px cells, so child 4 sits at row 1, column 1, left edge 100. Integer
        // division leaves any remainder unused at the right and bottom, for example 2 px out of
        // 302.
        int cnt = getChildCount();
        int maxW = getMeasuredWidth() - mPaddingLeft - mPaddingRight;
        int cellW = maxW / columnCount;
        int maxH = getMeasuredHeight() - mPaddingTop - mPaddingBottom;
        int cellH = maxH / rowCount;
        for (int i = 0; i < cnt; i++) {
            int rowIndex = i / columnCount;
            int columnIndex = i % columnCount;
            View item = getChildAt(i);
            int w = MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY);
            item.measure(w, h);
            int itemL = columnIndex * cellW + mPaddingLeft;
            int itemT = rowIndex * cellH + mPaddingTop;
            item.layout(itemL, itemT, itemL + cellW, itemT + cellH);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ShortcutInfo action_info = (ShortcutInfo) v.getTag();
        // Returns handleCommand's result, so the long press counts as consumed only when the
        // switcher reports it handled the tag.
        return manager.handleCommand(mContext, action_info, 0);
    }

    @Override
    public void onClick(View v) {
        ShortcutInfo action_info = (ShortcutInfo) v.getTag();
        // Tiles without a ShortcutInfo tag are ignored. Otherwise the switcher dispatches with
        // flag 0, and then the click is reported.
        if (action_info != null) {
            manager.dispatch(mContext, action_info, 0);
            reportClick(action_info);
        }
    }

    /**
     * Maps a tile's action to a statistics event id and sends the value 2. A missing Intent, an
     * empty action, or the more, screen-off or flashlight actions send nothing. The Wi-Fi and
     * vibration ids match those their ToggleItems send with the caller's flag.
     */
    private void reportClick(ShortcutInfo info) {
        Intent intent = info.intent;
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtil.isEmpty(action)) {
            return;
        }
        if ("com.daldato.dxhome.SETTING_FLY_MODE".equals(action)) {
            StatisticsAgent.onEvent(mContext, 14110117,
                    String.valueOf(2));
        } else if ("com.daldato.dxhome.SILENCE_MODE_TRI".equals(action)) {
            StatisticsAgent.onEvent(mContext, 14070109,
                    String.valueOf(2));
        } else if ("com.daldato.dxhome.VIBRATION_MODE_TRI".equals(action)) {
            StatisticsAgent.onEvent(mContext, 14070110,
                    String.valueOf(2));
        } else if ("com.daldato.dxhome.BLUETOOTH_TRI".equals(action)) {
            StatisticsAgent.onEvent(mContext, 14070111,
                    String.valueOf(2));
        } else if ("com.daldato.dxhome.GPS_TRI".equals(action)) {
            StatisticsAgent.onEvent(mContext, 14070113,
                    String.valueOf(2));
        } else if ("com.daldato.dxhome.SETTING_AUTOROTATE".equals(action)) {
            StatisticsAgent.onEvent(mContext, 14110118,
                    String.valueOf(2));
        } else if ("com.daldato.dxhome.SETTING_CONN_DATA".equals(action)) {
            StatisticsAgent.onEvent(mContext, 14070115,
                    String.valueOf(2));
        } else if ("com.daldato.dxhome.WIFI_MODE_TRI".equals(action)) {
            StatisticsAgent.onEvent(mContext, 14070114,
                    String.valueOf(2));
        } else if ("com.daldato.dxhome.BRIGHTNEES_AUTOMATIC_SWITCH".equals(action)) {
            StatisticsAgent.onEvent(mContext, 14070112,
                    String.valueOf(2));
        }
    }

    public void rebuild() {
        // Removes all tiles without a layout pass per removal and recreates them from actionNames
        // with freshly read state. Then one layout is requested for the new set.
        removeAllViewsInLayout();
        addItems();
        requestLayout();
    }
}
