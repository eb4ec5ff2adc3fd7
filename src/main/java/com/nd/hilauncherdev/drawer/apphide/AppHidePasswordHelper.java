package com.nd.hilauncherdev.drawer.apphide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The hide-apps password (kept as a SHA-256 hex string in HideAppSettings) and the ways into the
 * hidden-app screens.
 */
public class AppHidePasswordHelper {

    public static boolean isPasswordSet() {
        // Any non-empty stored string counts as a password, whatever its form.
        return !StringUtils.isEmpty(HideAppSettings.getInstance().getAppHidePwd());
    }

    /**
     * True only when a password is set and the given one hashes to it.
     */
    public static boolean verifyPassword(String pwd) {
        String saved = HideAppSettings.getInstance().getAppHidePwd();
        // An empty saved value never matches, so with no password set every input is rejected, the
        // empty one included.
        if (StringUtils.isEmpty(saved) || pwd == null) {
            return false;
        }
        // Matches only values written by savePassword, as lowercase hex.
        return saved.equals(hash(pwd));
    }

    public static void savePassword(String pwd) {
        HideAppSettings.getInstance().setAppHidePwd(hash(pwd));
    }

    private static String hash(String pwd) {
        try {
            // UTF-8 bytes, so the same text gives the same hash whatever the device's default
            // charset. The 32-byte digest gives 64 hex characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Two lowercase digits per byte, 0x0a giving "0a"; the mask keeps negative bytes
                // within 00 to ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * After the gate accepts the password, the hidden-app list opens.
     */
    public static void markUnlocked(boolean fromLauncher) {
        // getContext is the application context, so openHiddenApps adds FLAG_ACTIVITY_NEW_TASK.
        openHiddenApps(AppContextHolder.getContext(), AppHideActivity.class, fromLauncher);
    }

    /**
     * Opens the hidden apps, through the password gate when a password is set and switched on.
     */
    public static void start(String from) {
        AppHideHelper.setFrom(from);
        // Prefers the launcher activity; with only the application context, a new task flag is
        // added below.
        Context context = AppContextHolder.getLauncher() != null ? AppContextHolder.getLauncher()
                : AppContextHolder.getContext();
        // Only mode 1 goes through the entrance screen; any other value opens the list directly.
        if (EncriptModeHelper.getEncryptMode() == 1) {
            openHiddenApps(context, AppHideEncriptEntranceActivity.class, true);
        } else {
            openHiddenApps(context, AppHideActivity.class, true);
        }
    }

    private static void openHiddenApps(Context context, Class<?> cls, boolean fromLauncher) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("fromLauncher", fromLauncher);
        if (!(context instanceof Activity)) {
            // An activity started from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        SystemUtil.startActivitySafely(context, intent);
    }

    /**
     * Opens the app chooser with the hidden apps ticked; the picked apps come back under request
     * code 2001.
     */
    public static void launch(Activity activity, List<SlidingController> items) {
        List selections = new ArrayList();
        if (items != null) {
            for (SlidingController item : items) {
                // Only shortcuts with an intent are preselected; other items are dropped.
                if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null) {
                    selections.add(((ShortcutInfo) item).toSerializable());
                }
            }
        }
        Intent intent = new Intent(activity, AppChooseDialogActivity.class);
        intent.putExtra("show_dynamicfolder", true);
        intent.putExtra("hideflag", true);
        intent.putExtra("title", activity.getString(R.string.drawer_menu_hide_app));
        intent.putExtra("selected", (Serializable) selections);
        SystemUtil.startActivityForResultSafely(activity, intent, 2001);
    }
}
