/*
 * Has no layout: it installs an APK named by the "file_path" extra and then finishes right away.
 * The path must resolve inside LauncherApp's base directory and pass ApkUtils.isValidApk before
 * ApkUtils.install is called.
 */
package com.nd.hilauncherdev.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

import java.io.File;
import java.io.IOException;

/**
 * 安装APK
 */
public class InstallApkActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		String filePath = "";
		try {
			Intent intent = getIntent();
			filePath = intent.getStringExtra("file_path");
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(StringUtils.isEmpty((CharSequence) filePath) || !isInBaseDir(filePath)){
			finish();
		}else{
			File file = new File(filePath);
			if (file.exists() && ApkUtils.isValidApk(this, filePath)) {
				ApkUtils.install(this, file);
			}
			finish();
		}
	}

	/**
	 * Canonicalizes both paths, resolving ".." and symbolic links, then walks up from the file
	 * itself. E.g. base /b and path /b/../c/x.apk give /c/x.apk, whose chain /c/x.apk, /c, / never
	 * equals /b, so the check fails. An IOException also counts as outside.
	 */
	private static boolean isInBaseDir(String filePath) {
		try {
			String baseDir = LauncherApp.getBaseDir();
			File base = new File(baseDir == null ? "" : baseDir).getCanonicalFile();
			for (File f = new File(filePath).getCanonicalFile(); f != null; f = f.getParentFile()) {
				if (f.equals(base)) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
