package com.nd.hilauncherdev.theme.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeLoader;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;

import java.util.List;
import java.util.Locale;

/**
 * 主题图标与组件的对照: 主题用小写的"包名|类名"作为应用的键; 这里把键找回设备上已安装的组件,
 * 把组件换成主题中的图标名, 并提供当前主题的图片.
 */
public class ThemeManager {

    /** 主题键值配置中别名的前缀: "alias:名称" -> 替代的名称 */
    public static final String ALIAS_PREFIX = "alias:";

    private static final ThemeManager instance = new ThemeManager();

    public static ThemeManager getInstance() {
        return instance;
    }

    private Context context() {
        return ThemeParser.appContext();
    }

    /** 键是否为intent URI("#Intent;...", "intent:...", "http:..."), 而非"包名|类名" */
    public static boolean isUriString(String s) {
        // Examples: "#Intent;component=..." and "tel:123" are URIs. "com.a|com.a.Main" is not,
        // because any '|' rules a URI out. A ':' at index 0 does not count.
        return s != null && s.indexOf('|') < 0 && (s.startsWith("#Intent;") || s.indexOf(':') > 0);
    }

    /** 目标是已登记为主题的应用(主题APK) */
    public static boolean isThemeIntent(Intent intent) {
        ComponentName cn = intent.getComponent();
        String pkg = cn != null ? cn.getPackageName() : intent.getPackage();
        // This uses the component's package, or the intent's package when there is no component.
        // If neither is set, the result is false.
        return pkg != null && ThemeManager2.getInstance().isThemeInstalled(instance.context(), pkg);
    }

    /** 不是打开某个应用组件的intent(如拨号、网址): 没有目标组件 */
    public static boolean isSpecialIntentUri(String uri) {
        try {
            return Intent.parseUri(uri, 0).getComponent() == null;
        } catch (Exception e) {
            // A URI that cannot be parsed is treated as special.
            return true;
        }
    }

    /** intent URI 所指组件在主题中的图标名(小写类名); 没有组件时为null */
    public static String getIconNameFromUri(String uri) {
        try {
            ComponentName cn = Intent.parseUri(uri, 0).getComponent();
            // Example: component com.A/com.A.Main gives key "com.a|com.a.main" and icon name
            // "com_a_main". An alias without '|' is kept whole.
            return cn == null ? null : ThemeLoader.normalize(instance.getIconKey(cn.getPackageName() + "|" + cn.getClassName()).replaceFirst("^[^|]*\\|", ""));
        } catch (Exception e) {
            return null;
        }
    }

    /** 当前主题中的图标(intent URI 或图标名); 主题没有时为null */
    public static Drawable getThemeIcon(String uriOrName) {
        String name = isUriString(uriOrName) ? getIconNameFromUri(uriOrName) : uriOrName;
        // fallback is false, so a missing theme icon gives null rather than the default icon.
        return name == null ? null : ThemeManager2.getInstance().getCurrentTheme().getResourceLoader().getIcon(name, false);
    }

    public static Drawable getDrawableFromTheme(Context context, String iconName) {
        return getThemeIcon(iconName);
    }

    /** 应用自带(默认主题)的图标 */
    public static Drawable loadIcon(Context context, String iconName) {
        return ThemeManager2.getInstance().getCurrentTheme().getResourceLoader().getDefaultDrawable(ThemeLoader.normalize(iconName));
    }

    /** 当前主题为某个资源名指定的别名; 没有时为null */
    public String getAlias(String resName) {
        if (resName == null) {
            return null;
        }
        return ThemeManager2.getInstance().getCurrentTheme().getConfigValue(ALIAS_PREFIX + resName);
    }

    /** "包名|类名"拆成 ComponentName(不查是否安装); 格式不对时为null */
    public ComponentName parseComponent(String component) {
        if (component == null) {
            return null;
        }
        int bar = component.indexOf('|');
        // This rejects a missing package and an empty class name: "|x", "x" and "x|" all give
        // null.
        if (bar <= 0 || bar == component.length() - 1) {
            return null;
        }
        return new ComponentName(component.substring(0, bar), component.substring(bar + 1));
    }

    /**
     * 主题键(类名可为小写)对应的已安装组件: 包中类名忽略大小写相同的启动Activity;
     * 没有时取该包的第一个启动Activity; 包未安装时为null
     */
    public ComponentName getComponent(String key) {
        ComponentName parsed = parseComponent(key);
        if (parsed == null) {
            return null;
        }
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(parsed.getPackageName());
        PackageManager pm = context().getPackageManager();
        // Theme keys may hold a lowercase class name, so the loop below compares class names
        // ignoring case.
        List<ResolveInfo> list = pm.queryIntentActivities(main, 0);
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (ResolveInfo ri : list) {
            if (ri.activityInfo.name.equalsIgnoreCase(parsed.getClassName())) {
                return new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
        }
        // When no class matches, the key still resolves to that package's first launcher Activity.
        ResolveInfo first = list.get(0);
        return new ComponentName(first.activityInfo.packageName, first.activityInfo.name);
    }

    public ComponentName getComponentName(String key) {
        return getComponent(key);
    }

    public ComponentName getComponentByKey(String key) {
        return getComponent(key);
    }

    /** 键对应的已安装组件的 {包名, 类名}; 未安装时为null */
    public String[] getComponentInfo(String key) {
        ComponentName cn = getComponent(key);
        return cn == null ? null : new String[]{cn.getPackageName(), cn.getClassName()};
    }

    public String[] getComponentNames(String key) {
        return getComponentInfo(key);
    }

    /** 组件键("包名|类名")在主题中的键: 小写, 有别名时用别名 */
    public String getIconKey(String componentKey) {
        if (componentKey == null) {
            return null;
        }
        // The key is lowercased before the alias lookup, so alias entries are keyed by the
        // lowercase component.
        String key = componentKey.toLowerCase(Locale.ENGLISH);
        String alias = getAlias(key);
        return alias != null ? alias : key;
    }

    /** 当前主题为该intent的组件提供的图标名; 主题没有这个图标时为null */
    public String getThemeIconName(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        ComponentName cn = intent.getComponent();
        String key = getIconKey(cn.getPackageName() + "|" + cn.getClassName());
        ThemeInfo theme = ThemeManager2.getInstance().getCurrentTheme();
        // The check runs with fallback off, so a default icon alone does not count.
        if (theme.getResourceLoader().getIcon(key, false) == null) {
            return null;
        }
        // Example: "com.a|com.a.main" gives "com_a_main". An alias without '|' makes indexOf
        // return -1, so the whole key is kept.
        return ThemeLoader.normalize(key.substring(key.indexOf('|') + 1));
    }

    public ThemeInfo getThemeInfo() {
        return ThemeManager2.getInstance().getCurrentTheme();
    }

    /** 已安装的主题; 没有时为null */
    public ThemeInfo findTheme(String themeId) {
        return ThemeManager2.getInstance().getTheme(themeId);
    }

    public Drawable getDrawable(String name) {
        String alias = getAlias(name);
        // Aliases apply to drawables as well, so a theme may point one image name at another.
        return ThemeManager2.getInstance().getThemeDrawable(alias != null ? alias : name);
    }

    public Drawable getDrawableByName(String name) {
        return getDrawable(name);
    }

    /**
     * 以当前主题的图片作为view的背景; type为1时主题没有该图片则不改背景, 否则清除背景
     */
    public void setThemeBackground(String name, View view, int type) {
        Drawable d = getDrawable(name);
        // With type 1, the current background stays when the theme lacks the image. Any other type
        // sets it, and null clears it.
        if (d != null || type != 1) {
            view.setBackgroundDrawable(d);
        }
    }
}
