package com.baidu.dx.personalize.theme.shop;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;

import java.io.File;

/**
 * SD card state and the text clean-up the detail screens apply to server values.
 */
public class SdcardUtils {

    public static boolean isAvailable() {
        return DeviceUtil.isSdCardAvailable();
    }

    public static boolean isSdcardAvailable() {
        // Alias of isAvailable.
        return isAvailable();
    }

    /**
     * Sharing goes to Chinese apps only, so it is offered on the Chinese version.
     */
    public static boolean isShareEnabled() {
        return ThemeShopUtils.isChineseVersion();
    }

    /**
     * The path when that file exists, otherwise null.
     */
    public static String resolvePath(String path) {
        // A null path gives null instead of throwing.
        return path != null && new File(path).exists() ? path : null;
    }

    /**
     * Null becomes "", other text is trimmed.
     */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Like formatText, with the escaped line breaks the server sends turned into real ones.
     */
    public static String toDisplayText(String text) {
        // "\\r\\n" is replaced before "\\n". In the other order a literal "\r" would stay in front
        // of each new line.
        return formatText(text).replace("\\r\\n", "\n").replace("\\n", "\n");
    }
}
