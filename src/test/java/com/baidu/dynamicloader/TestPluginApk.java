package com.baidu.dynamicloader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Builds a small plugin APK for the loader tests with aapt (installed by .ci/run): a manifest naming
 * the classes of package com.baidu.dynamicloader.testplugin, a layout and assets/client.xml. The JVM
 * can't run dex, so the APK carries no classes.dex: the plugin's classes are compiled with the tests
 * and the plugin class loader reaches them through its parent, the host's loader. sign() signs an
 * APK with a fresh key by keytool and apksigner (v1-v3, installed by .ci/run).
 */
public final class TestPluginApk {

    /**
     * The package of the plugin classes; buildTheme swaps it in the manifest.
     */
    public static final String PACKAGE = "com.baidu.dynamicloader.testplugin";

    /**
     * MainActivity is the launcher entry. ListPluginActivity is reached only by the action
     * PACKAGE.LIST with DEFAULT, and EchoService by class name.
     */
    private static final String MANIFEST = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
            + " package=\"" + PACKAGE + "\" android:versionCode=\"2\" android:versionName=\"1.1\">\n"
            + "  <application android:label=\"@string/plugin_label\">\n"
            + "    <activity android:name=\".MainActivity\"><intent-filter>"
            + "<action android:name=\"android.intent.action.MAIN\"/>"
            + "<category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter></activity>\n"
            + "    <activity android:name=\".ListPluginActivity\"><intent-filter>"
            + "<action android:name=\"" + PACKAGE + ".LIST\"/>"
            + "<category android:name=\"android.intent.category.DEFAULT\"/></intent-filter></activity>\n"
            + "    <service android:name=\".EchoService\"/>\n"
            + "  </application>\n</manifest>\n";

    private static final String LAYOUT = "<LinearLayout xmlns:android=\"http://schemas.android.com/apk/res/android\""
            + " android:layout_width=\"match_parent\" android:layout_height=\"match_parent\">\n"
            + "  <TextView android:id=\"@+id/plugin_title\" android:layout_width=\"wrap_content\""
            + " android:layout_height=\"wrap_content\" android:text=\"@string/plugin_title\"/>\n</LinearLayout>\n";

    /**
     * plugin_preview is a plain color, so a widget preview reads back as a ColorDrawable of
     * 0xff3366cc.
     */
    private static final String STRINGS = "<resources><string name=\"plugin_label\">Test plugin</string><string name=\"plugin_title\">Hello from plugin</string>"
            + "<drawable name=\"plugin_preview\">#ff3366cc</drawable></resources>\n";

    /**
     * Both keys inflate plugin_main; only "4x1" has a preview. No other size is declared, so a 2x2
     * request finds nothing.
     */
    private static final String CLIENT_XML = "<client package=\"" + PACKAGE + "\" widget=\"true\">\n"
            + "  <resource key=\"main\" layout=\"plugin_main\" drawable=\"\"/>\n"
            + "  <resource key=\"4x1\" layout=\"plugin_main\" drawable=\"plugin_preview\"/>\n</client>\n";

    private TestPluginApk() {
    }

    /** Writes the APK to the given file (its directory is created). */
    public static File build(File apk) throws IOException, InterruptedException {
        return build(apk, MANIFEST);
    }

    /** The same APK as a theme package: its own package name and the theme's UNZIP_ASSETS receiver. */
    public static File buildTheme(File apk, String pkg) throws IOException, InterruptedException {
        // Both replace calls need the exact text in MANIFEST, package=" + PACKAGE and two-space "
        // </application>". If it differs, replace changes nothing and gives no error.
        return build(apk, MANIFEST.replace("package=\"" + PACKAGE, "package=\"" + pkg).replace("  </application>",
                "    <receiver android:name=\".ThemeReceiver\"><intent-filter><action android:name=\"com.daldato.theme.action.UNZIP_ASSETS\"/>"
                + "</intent-filter></receiver>\n  </application>"));
    }

    /**
     * Sources go to a fresh temp directory, which is not deleted. aapt runs with it as the working
     * directory, so the relative -M, -S and -A paths resolve there.
     */
    private static File build(File apk, String manifest) throws IOException, InterruptedException {
        File src = Files.createTempDirectory("plugin-src").toFile();
        write(new File(src, "AndroidManifest.xml"), manifest);
        write(new File(src, "res/layout/plugin_main.xml"), LAYOUT);
        write(new File(src, "res/values/strings.xml"), STRINGS);
        write(new File(src, "assets/client.xml"), CLIENT_XML);
        // apk needs a parent directory; a bare relative name would make getParentFile null.
        apk.getParentFile().mkdirs();
        // -I supplies the android: attributes, and -f overwrites an APK left from an earlier
        // build.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-S", "res", "-A", "assets",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getAbsolutePath())
                .directory(src).redirectErrorStream(true).start();
        // Output is drained before waitFor, so a full pipe can't stall aapt.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A zero exit alone isn't taken as success; the APK file must also exist.
        if (p.waitFor() != 0 || !apk.isFile()) {
            throw new IOException("aapt failed: " + out);
        }
        return apk;
    }

    /** Signs the APK in place with a new self-signed key; no v4 .idsig file (it needs fs-verity). */
    public static File sign(File apk) throws IOException, InterruptedException {
        // A new keystore and key on every call, so each signed APK has its own signer.
        File ks = new File(Files.createTempDirectory("plugin-key").toFile(), "test.jks");
        run("keytool", "-genkeypair", "-keystore", ks.getPath(), "-storetype", "JKS", "-storepass", "secret",
                "-keypass", "secret", "-alias", "test", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=Test");
        // Without --out, apksigner rewrites the given file.
        run("apksigner", "sign", "--ks", ks.getPath(), "--ks-pass", "pass:secret", "--ks-key-alias", "test",
                "--v4-signing-enabled", "false", apk.getAbsolutePath());
        return apk;
    }

    private static void run(String... command) throws IOException, InterruptedException {
        // Errors go into the same stream, which is read fully before the wait so the process can't
        // block on output.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException(command[0] + " failed: " + out);
        }
    }

    private static void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
