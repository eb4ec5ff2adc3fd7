package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索设备上安装的可切换的Home包
 * */
public class MoveableHomeFinder {
	
		/**
		 * @param sysOnly filter system launcher only
		 * */

		public static List findMoveableHomes(Context launcher, boolean sysOnly){
			
			// Returns null when no HOME activity resolves; otherwise returns a list that is empty
			// when every candidate is filtered out.
			final Intent intent = new Intent();

			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			
			final PackageManager packageManager = launcher.getPackageManager();		
			final ContentResolver cr = launcher.getContentResolver();
			
			List data = null;
			
			final List<ResolveInfo> launchables = packageManager.queryIntentActivities(intent, 0);

			if(launchables != null && launchables.size() != 0){
				data = new ArrayList();
				
				for(ResolveInfo info: launchables){
					String packageName = info.activityInfo.packageName;
					// Blank names and this app's own package are skipped; names are compared after
					// trimming.
					if(packageName != null && packageName.trim().length() != 0
							&&
						!packageName.trim().equals(launcher.getPackageName())
							){
						if(sysOnly){
							try{
								
								// When sysOnly is set, a package whose info can't be read, or that
								// isn't a system app, is dropped.
								ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
								
								if(!SystemUtil.isSystemApp(appInfo)) continue;
								
							}catch(Exception e){
								continue;
							}
						}
						
						/* filter out launchers without provider, we can't access it */
						ProviderInfo[] providers;
						try {
							// Only packages that declare providers can be probed; the rest are
							// skipped.
							providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers;		
							if(providers == null || providers.length == 0){
								continue;
							}
							
						} catch (NameNotFoundException e1) {
							continue;
						}
						
						/**
						 * 获取相应的provider中的favorites表的URI
						 * */
						for(ProviderInfo provider: providers){
							Cursor c = null;
							try{
								final String authority = provider.authority.trim();
								final Uri uri = Uri.parse("content://" + authority + "/" + "favorites");
								
								// A null cursor means the provider gave no result, and the next
								// provider is tried.
								c = cr.query(uri, null, null, null, null);
								if(c == null){
									continue;
								}
								
								final String label = info.activityInfo.loadLabel(packageManager).toString();
								final Drawable icon = info.activityInfo.loadIcon(packageManager);							
								
								MoveableHomeInfo moveableInfo = new MoveableHomeInfo();
								moveableInfo.label = label;
								moveableInfo.icon = icon;
								moveableInfo.uri = uri;
								moveableInfo.packageName = packageName;
								
								data.add(moveableInfo);
								// Stops at the first provider that answers, so each HOME activity
								// adds at most one entry.
								break;
								
							}catch(Exception e){
								// Query errors are logged and the next provider is tried; the
								// finally block closes any opened cursor.
								Log.w("com.nd.hilauncherdev", "find moveable home fail!", e);
								continue;
							}finally{
								if(c != null) c.close();
							}
						}						
					}
				}
				
				return data;
			}
			
			return null;
		}
		
		/**
		 * 适用于所有格式化 Intent 跳转
		 * 
		 * @param intent 创建的Intent
		 */
		public static boolean hasMatchingActivity(Context context, Intent intent) {
			PackageManager packageManager = context.getPackageManager();
			// MATCH_DEFAULT_ONLY limits matches to activities that accept the default category;
			// the result is true when at least one matches.
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

			return (list != null && list.size() > 0);
		}
}
