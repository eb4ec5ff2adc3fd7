/*
 * Loads the searchable settings once from a JSON asset, then matches a keyword against each
 * setting's name, or against its pinyin when the name holds Chinese characters. searchAll runs
 * search on the whole keyword and then on each of its characters; search returns fresh copies that
 * carry the match positions ResultAdapter highlights. String references in the asset are resolved
 * at load time, while icon references are resolved per row by resolveDrawable.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.MatchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchMatcher;
import com.nd.hilauncherdev.kitset.PinyinUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置搜索管理类
 *
 */
public class SearchConfigManager {
	private static SearchConfigManager instance = null;
	private List cachedItems = null;
	
	public static SearchConfigManager getInstance(){
		if(instance == null){
			instance = new SearchConfigManager();
		}
		return instance;
	}
	
	/**
	 * Matches are copied so that their indices belong only to this result; the cached items stay
	 * untouched for later searches.
	 */
	public List search(Context context, final String keyword) {
		List result = new ArrayList();
		List list = getItems(context);
		SearchMatcher searcher = new SearchMatcher(keyword);
		for(Iterator it = list.iterator(); it.hasNext(); ) {
			SearchConfigItem item = (SearchConfigItem) it.next();
			MatchResult matchResult = matchItem(searcher, item.name, item.phoneticizeName);
			if(matchResult.matched) {
				SearchConfigItem si = new SearchConfigItem(this);
				si.id = item.id;
				si.name = item.name;
				si.phoneticizeName = item.phoneticizeName;
				si.iconSrc = item.iconSrc;
				si.className = item.className;
				si.summary = item.summary;
				si.parentsName = item.parentsName;
				si.leaf = item.leaf;
				Integer[] ids = new Integer[matchResult.indices.length];
				for (int i = 0; i < matchResult.indices.length; i++) {
					ids[i] = Integer.valueOf(matchResult.indices[i]);
				}
				si.matchIndices = ids;
				result.add(si);
			}
		}
		return result;
	}

	private MatchResult matchItem(SearchMatcher searcher, String name, String pinyin) {
		// When the space check fails, spaces in the name and the pinyin are swapped for '/' before
		// matching.
		if (!AppContextHolder.isSpaceSupported()) {
			name = name.replace(" ", "/");
			pinyin = pinyin.replace(" ", "/");
		}
		// The matcher lowercases the query, so the name is lowercased too (same length, same indices).
		MatchResult matchResult = searcher.matchChars(name.toLowerCase());
		// The pinyin fallback is tried only when the plain name fails and contains Chinese, so
		// Latin names never match through their pinyin field.
		if (!matchResult.matched) {
			if(PinyinUtils.containsChinese(name)){
				matchResult = searcher.matchWords(pinyin);
			}
		}
		return matchResult;
	}

	public List searchAll(Context context, String keyword) {
		List result = new ArrayList();
		// Regex metacharacters become spaces; for "wi-fi", "wi fi" is searched first, then "w",
		// "i", " ", "f" and "i" one at a time, so whole-keyword matches come first in the result.
		String s = keyword.replaceAll("\\$|\\^|\\*|\\(|\\)|\\-|\\+|\\{|\\}|\\||\\.|\\?|\\[|\\]|\\&|\\\\", " ");
		List results = search(context, s);
		addUnique(result, results);
		for(int i = 0; i < s.length(); i++) {
			results = search(context, s.substring(i, i+1));
			addUnique(result, results);
		}
		return result;
	}

	private void addUnique(List dest, List src) {
		for(Iterator it = src.iterator(); it.hasNext(); ) {
			SearchConfigItem item = (SearchConfigItem) it.next();
			// Duplicates are judged by SearchConfigItem's equals through List.contains.
			if(!dest.contains(item)) {
				dest.add(item);
			}
		}
	}

	private List getItems(Context context) {
		// The first caller's context resolves the strings, and the list stays cached even when
		// loading failed and it is empty.
		if(cachedItems==null){
			cachedItems = loadItems(context);
		}
		return cachedItems;
	}

	private List loadItems(Context context) {
		List list = new ArrayList();
		StringBuffer buffer = new StringBuffer();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String line = "";
		InputStream is = null;
		try {
			is = context.getAssets().open("SettingSearch.db");
			byte[] bytes = new byte[1024];			
			// line never changes from "", so the loop ends only through the break at end of
			// stream.
			do {   
				int numRead = is.read(bytes, 0, bytes.length);
				if(numRead==-1) break;  
				// Bytes are collected here and decoded once with the default charset after reading.
				out.write(bytes, 0, numRead);
			} while (line != null); 
		}catch(IOException e) {
			e.printStackTrace();
		}finally {
			if(is!=null)  
        	try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}  
		}
		buffer.append(out.toString());
		try {
			JSONObject json = new JSONObject(buffer.toString());
			// The asset must hold an object with a "settings" array whose entries carry id, name,
			// phoneticize_name, icon_src, class_name, summary, parents_name and isleaf; a missing
			// or mistyped key ends parsing, and the items read so far are kept.
			JSONArray jsarray = json.getJSONArray("settings");			
			for(int i=0; i<jsarray.length(); i++) {
				JSONObject jo = (JSONObject) jsarray.opt(i);
				SearchConfigItem item = new SearchConfigItem(this);
				item.id = jo.getInt("id");
				item.name = resolveString(context, jo.getString("name"));
				item.phoneticizeName = jo.getString("phoneticize_name");
				item.iconSrc = jo.getString("icon_src");
				item.className = jo.getString("class_name");
				item.summary = resolveString(context, jo.getString("summary"));
				item.parentsName = resolveString(context, jo.getString("parents_name"));
				item.leaf = jo.getBoolean("isleaf");
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private String resolveString(Context context, String s) {
		// A null or empty value, or a missing context, yields "", which ResultAdapter relies on
		// when it hides empty summaries.
		if(s == null||s.equals("")||context == null) return "";
		Resources res = context.getResources();
		if(s.charAt(0) == '@') {
			// For "@string/abc" the text after the last '/' is "abc", looked up as a string in
			// this app's package; an unknown name gives 0 and the raw text is kept.
			String resName = s.substring(s.lastIndexOf("/")+1, s.length());
			int resId = res.getIdentifier(context.getPackageName()+":string/"+resName, null, null);
			if(resId > 0) {
				s = context.getResources().getString(resId);
			}
		}
		return s;
	}
	
	public Drawable resolveDrawable(Context context, String s) {
		Drawable drawable = null;
		// Unlike strings, a value that is not an '@' reference, or that names no drawable in this
		// package, gives null, and the row shows no icon.
		if(s == null||s.equals("")||context == null) return null;
		Resources res = context.getResources();
		if(s.charAt(0) == '@') {
			String resName = s.substring(s.lastIndexOf("/")+1, s.length());
			int resId = res.getIdentifier(context.getPackageName()+":drawable/"+resName, null, null);
			if(resId > 0) {
				drawable = context.getResources().getDrawable(resId);
			}
		}
		return drawable;
	}
}
