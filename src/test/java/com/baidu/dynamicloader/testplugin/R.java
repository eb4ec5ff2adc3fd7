package com.baidu.dynamicloader.testplugin;

/** The ids aapt gives the test plugin's resources (TestPluginApk); the widget loader reads R$layout and R$drawable. */
public final class R {
    public static final class layout {
        public static final int plugin_main = 0x7f020000;
    }

    public static final class drawable {
        public static final int plugin_preview = 0x7f040000;
    }

    public static final class id {
        public static final int plugin_title = 0x7f050000;
    }
}
