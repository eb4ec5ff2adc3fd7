/*
 * Finds widget plugins in a directory and turns them into drawer items. Each file whose name ends
 * with the given suffix is read into a ClientConfig, and each key of its resource map becomes a
 * WidgetItem of type 1004, with a preview and a cell size parsed from a key such as "4x2".
 * createView inflates a layout from a loaded plugin using the same row-x-col key format. Plugin
 * errors are printed and yield a null view or the default preview instead of an exception.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.baidu.dynamicloader.config.ClientConfig;
import com.baidu.dynamicloader.config.ResourceEntry;
import com.baidu.dynamicloader.plugin.ClientXmlReader;
import com.baidu.dynamicloader.plugin.PluginLoader;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Plugin加载器集合
 *
 */
public class DynamicWidgetManager {
	/**
	 * Joins and splits size keys: row 4 and col 2 give "4x2", which splits back into "4" and "2".
	 */
	private static String separator = "x";
	
	/**
	* @param packageName  插件的包名
	* @param name   运件的名字
	* @param row 行
	* @param col 列
	*/
	public static View createView(Context context,String name,int row,int col,int appWidgetId,String packageName) {
		// The loader is looked up by package name and widget name joined with no separator,
		// whereas loadWidgets looks it up by file path.
		String temppackageName = packageName+name;
		String key = row+separator+col;
		View result = null;
		try {
			// Any exception is printed and null is returned, so callers must handle a null view.
			result = PluginLoader.getInstance(context,temppackageName).inflateLayout(key, appWidgetId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	


	/**
	* 读取apk中的类
	* @param apkPath  路径
	* @return 插件的信息Bean
	*/
	public static ClientConfig loadClient(String apkPath){
		return ClientXmlReader.readClientConfig(apkPath);
	}
	
	/**
	 * 加载widget
	 * @return list
	 */
	public static ArrayList loadWidgets(String pwDirPath,Context act,String apkFileName){
		File f = new File(pwDirPath);
		ArrayList<WidgetItem> list = new ArrayList<WidgetItem>();
		if (f.isDirectory()) {
			File file[] = f.listFiles();
			// listFiles returns null on an I/O error, and the list then comes back empty; a path
			// that is not a directory also gives an empty list.
			if (file == null) {
				return list;
			}
			for (File child : file) {
				String apkPath = child.getPath();
				
				if (child.getName().endsWith(apkFileName)){
					ClientConfig client = loadClient(apkPath);
					if(client == null){
						Log.e("DynamicWidgetManager", "client is null");
						continue;
					}
					Map map = client.getResourceMap();
					if(map == null || map.keySet() == null){
						continue;
					}
					for (Iterator iterator = map.keySet().iterator(); iterator
							.hasNext();) {
						String key = (String) iterator.next();
						WidgetItem wi = new WidgetItem();
						wi.setPackageName(client.getPackageName());
						wi.setTitle(client.getPackageName());
						wi.setType(1004);
						wi.setEnabled(true);
						ResourceEntry cwv = (ResourceEntry) map.get(key);
						wi.setSizeText(key);
						Log.v("zdy", "key="+key);
						// A key without "x" gives one part, so the item gets the default preview
						// and keeps its default cell values; a key like "4x2x1" uses only its
						// first two parts.
						String[] s =key.split(separator);
						if(s.length>1){
							// The preview comes from the plugin file just read.
							String fullPath = apkPath;
							try {
								Log.v("zdy", "cwv.getDrawableName()="+cwv.getDrawableName());
								/*
								 *  添加 预览图
								 */
								Drawable preView = PluginLoader.getInstance(act,fullPath).getDrawable(key);
								// A null drawable throws here and is caught, so the item falls
								// back to the default preview.
								Log.v("zdy", "h="+preView.getIntrinsicHeight()+" w="+preView.getIntrinsicWidth());
								wi.setPreview(preView);
								
							} catch (Exception e) {
								wi.setPreview(act.getResources().getDrawable(R.drawable.widget_default_preview_img));
								
								e.printStackTrace();
							}
							wi.setTitle(wi.getTitle()+"(" + key + ")");
							wi.setLabel(wi.getTitle());
							// parseInt sits outside the try, so a non-numeric part such as "ax2"
							// throws out of loadWidgets and no list is returned.
							wi.setCellX(Integer.parseInt(s[0]));
							wi.setCellY( Integer.parseInt(s[1]));
							
						}else{
							wi.setPreview(act.getResources().getDrawable(R.drawable.widget_default_preview_img));
							
						}
						
						
						list.add(wi);
					}

				}

			}
		}
		return list;
		
	}

}
