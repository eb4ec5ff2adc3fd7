/*
 * Decides which entries the theme file picker lists. Directories are always accepted so the user
 * can browse into them. Plain files are accepted only when their extension is apt, compared
 * without regard to case, and a null file is rejected.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.File;
import java.io.FileFilter;

class ApkFileFilter implements FileFilter {
	
	
    final LocalThemeManagerActivity activity;
	ApkFileFilter(LocalThemeManagerActivity localthememanageractivity) {
		activity = localthememanageractivity;
	}
	
	@Override
	public boolean accept(File file) {
		boolean flag;
		if (file == null)
			return false; 
		if (file.isDirectory()) {
			flag = true; 
		} else {
			String filename = file.getName();
			if (filename == null) { 
				flag = false; 
			}else if("apt".equalsIgnoreCase(StringUtils.getExtension(filename))){
				flag = true;
			}else{
				flag = false;
			} 
		} 
		return flag;
	}

}
