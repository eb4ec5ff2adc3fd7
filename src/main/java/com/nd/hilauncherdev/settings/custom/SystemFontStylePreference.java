/*
 * Dialog preference that replaces the Android system fallback font using root. Opening it scans
 * the app's fonts folder for .ttf files and lists them. Picking a font goes through
 * FontItemClickListener and FontConfirmClickListener to applyFontAndReboot. The reset button
 * clears the current font and uses promptReboot to offer restoring the backed-up original.
 * currentFont is shared with the adapter, which checks the matching row, and with the install
 * task, which clears it on failure.
 */
package com.nd.hilauncherdev.settings.custom;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ProgressDialogUtil;
import com.nd.hilauncherdev.kitset.util.RootUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.settings.assit.RootShell;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemFontStylePreference extends DialogPreference {

    //font path
    public static final String fontDir = LauncherApp.getBaseDir() + "/fonts/";
    /**
     * Path of the font marked current; it is empty after a reset and null after a failed install.
     */
    String currentFont;

    private FontListAdapter fontAdapter;
    Context context;

    public SystemFontStylePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SystemFontStylePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * The override keeps the method protected but makes it reachable from the listeners in this
     * package, which call it after a font is chosen or reset.
     */
    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    public void setCurrentFont(String currentFont) {
        this.currentFont = currentFont;
        if (TextUtils.isEmpty(currentFont)) {
            currentFont = context.getString(R.string.settings_font_style_default);
        }

        // The summary is the same fixed root and restart notice whatever font is stored.
        setSummary("更改安卓系统的默认字体，需要Root权限（应用新字体需要重启手机才能生效）");
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // Shown while the fonts folder is scanned and the list is built; it is dismissed at the
        // end of this method.
        ProgressDialog progressDialog = ProgressDialogUtil.createProgressDialog(context, "正在读取字体目录，请稍候...", true);
        progressDialog.show();

        //remove positiveButton
        builder.setPositiveButton(null, null);

        //set cancel button
        builder.setNegativeButton(R.string.common_button_return, new FontDialogCancelListener(this));

        // The neutral button resets to the default font through FontResetClickListener.
        builder.setNeutralButton(R.string.settings_font_style_reset, new FontResetClickListener(this));

        ListView listView = (ListView) LayoutInflater.from(context).inflate(
                R.layout.preference_font_list_view, null);
        // This may be null when scanning throws; FontListAdapter then uses an empty list.
        List list = getFontList();
        fontAdapter = new FontListAdapter(this, list);
        listView.setAdapter(fontAdapter);

        listView.setOnItemClickListener(new FontItemClickListener(this));

        builder.setView(listView);

        progressDialog.dismiss();
    }

    protected List getFontList() {
        List items = null;
        try {
            items = new ArrayList<String>();
            // The folder is scanned unless external storage is reported as removed; other states,
            // such as unmounted, still attempt the scan.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
                items.addAll(scanFontFiles(fontDir));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives null instead of a partial list, for example when listFiles returns
            // null for an unreadable folder.
            items = null;
        }
        return items;
    }

    private List scanFontFiles(String rootPath) {
        List items = new ArrayList();
        File rootFile = new File(rootPath);
        if (rootFile.exists()) {
            File[] files = rootFile.listFiles();
            // Only the folder's own files are checked; subfolders are not searched.
            for (File currentFile : files) {
                if (currentFile.isFile()) {
                    // The match is on the last three characters of the path, ignoring case, so
                    // Song.TTF and song.ttf are listed while Song.otf is not.
                    if (currentFile.getPath().substring(currentFile.getPath().length() - 3).equalsIgnoreCase("TTF")) {
                        items.add(currentFile.getPath());
                    }
                }
            }
        }
        return items;
    }

    /**
     * Installing runs on a background executor because it waits on root and shell commands. The
     * progress dialog is dismissed only when the install fails, since the system restart ends the UI.
     */
    public void applyFontAndReboot(String fontFilePath) {
        ProgressDialog progressDialog = ProgressDialogUtil.createProgressDialog(context, "正在重启手机...", false);
        progressDialog.show();
        ExecutorUtils.executeCached(new FontInstallTask(this, fontFilePath, progressDialog));
    }
    
    final void promptReboot() {
        try {
            // Runs on the calling thread. The backup check decides whether the restart prompt is
            // shown; without a backup, only a log line is written.
            RootUtil.requestRoot(context, 30000L);
            Process root = RootUtil.getRootProcess();
            final RootShell rootCmd = new RootShell(root);
            final File fileBak = new File("/system/fonts/DroidSansFallback.bak");
            if (fileBak.exists()) {
                DialogViewFactory.createCustomViewDialog(context, -1,
                        context.getString(R.string.common_tip), "要使新设置的系统字体应用生效重要重启手机，是否立即重启？", null,
                        "立即重启", "稍后再说", new RebootClickListener(this, rootCmd), null).show();
            } else {
                Log.d("pack", "默认字体备份文件丢失!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
