/*
 * Holds numeric codes for categories, page types, resource types, attributes and positions, plus
 * the theme action base URL. It also provides static entry points that wrap each kind of statistic
 * in a task and queue it on the cached executor. getCategoryId maps a category name to one of the
 * category codes.
 */
package com.nd.hilauncherdev.theme2;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.net.URLEncoder;

public class ThemeConstants {
	/**
	 * ResourceStatTask appends the action number right after the trailing slash.
	 */
	static String themeActionUrl = "http://themes.example/action.ashx/ThemeAction/";
	
	public static int categoryAll = 99;
	public static int categoryAnime = 1;
	public static int categoryRomance = 2;
	public static int categoryNature = 3;
	public static int categoryAnimals = 4;
	public static int categoryCars = 5;
	public static int categoryArt = 6;
	public static int categoryAlternative = 7;
	public static int categorySports = 8;
	public static int categoryCity = 9;
	public static int categoryHoliday = 10;
	public static int categoryEuroTrend = 11;
	public static int categoryBusiness = 12;
	public static int categoryOther = 13;
	
	public static int typeDetail = 101;
	public static int typeList = 102;
	public static int typeSearch = 103;
	public static int typeRank = 104;
	public static int typeNew = 105;
	public static int typeHot = 106;
	public static int typeRecommend = 107;
	public static int typeBanner = 108;
	public static int typeUpdate = 109;
	
	public static int resTypeTheme = 1;
	public static int resTypeWallpaper = 4;
	public static int resTypeLockscreen = 5;
	public static int resTypeFont = 6;
	public static int resTypeIcon = 8;
	public static int resTypeRing = 10;
	public static int resTypeScene = 14;
	public static int resTypeWidget = 15;
	public static int resTypeLiveWallpaper = 23;
	
	public static int attrNone = 0;
	public static int attrFirst = 1 ;
	public static int attrSecond = 2;
	public static int attrThird = 4;
	
	/**
	 * ResourceStatTask reads 0 as "no position" and omits both position keys. ThemeInfo also
	 * starts with this value.
	 */
	public static int positionNone = 0;
	public static int positionTypeHome = 1;
	public static int positionTypeList = 2;
	public static int positionTypeDetail = 3;
	
	/**
	 * The current* values start at categoryAll (99) and positionNone (0).
	 */
	private static int currentCategory = categoryAll;
	private static int currentPosition = positionNone;
	private static int currentPositionType = positionNone;
	
	public static int getCurrentCategory() {
		return currentCategory;
	}

	public static int getCurrentPosition() {
		return currentPosition;
	}
	
  	public static int getCurrentPositionType() {
		return currentPositionType;
	}
	
	/**
	 * resAttributes comes last here but fourth in the constructor, so the call reorders it. The
	 * six-argument constructor sets the resource type to 2.
	 */
	public static void reportStatBasic(String resId, String position, int statType, int postionType, int postionTypeID, int resAttributes) {
		ExecutorUtils.executeCached(new ResourceStatTask(resId, position, statType,
				resAttributes, postionType, postionTypeID));
	}
	
	/**
	 * The arguments reach ResourceFailStatTask reordered: listID goes ahead of rank and topicId.
	 * Keep that order in step if either signature changes.
	 */
	public static void reportStatExtended(String displayID, String clickPos, String thirdName, String fourthName, int rank,
			int topicId, int listID) {
		ExecutorUtils.executeCached(new ResourceFailStatTask(displayID, clickPos, thirdName, fourthName,
				listID, rank, topicId));
	}
	
	/**
	 * The int position becomes the task's resType, while the clickPos string fills Position and
	 * must parse as an int. For example, clickPos "3" yields Position 3.
	 */
	public static void reportStatWithId(String displayID, int topicId, String clickPos, int position, int resType, int eventType, int listID) {
		// The same statistic as reportStatBasic, with the resource type given: topicId is the stat
		// type, listID the attributes, resType and eventType the position type and its id.
		ExecutorUtils.executeCached(new ResourceStatTask(displayID, clickPos, topicId,
				listID, resType, eventType, position));
	}

	/**
	 * listID is passed before eventType and resType, in a different order from this method's
	 * parameters.
	 */
	public static void reportStatFull(String displayID, int subjectId, String position, String widgetId, String refId,
			int eventType, int resType, int listID) {
		ExecutorUtils.executeCached(new SubjectStatTask(displayID, subjectId, position, widgetId, refId,
				listID, eventType, resType));
	}

	/**
	 * Same as StatReporter.urlEncode: "+" becomes "%20", and if encoding throws, the result is "".
	 */
	static String urlEncode(String s) {
    	String r = "";
    	try {
    		r = URLEncoder.encode(new StringBuilder(String.valueOf(s)).toString(), "UTF-8").replaceAll("\\+", "%20");
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return r;
    }

	// 按分类名称取分类ID，未匹配时返回传入的ID
	public static int getCategoryId(int oriId, String categoryName) {
		// An empty name returns categoryOther (13), whatever oriId is.
		if (StringUtils.isEmpty((CharSequence)categoryName)) {
			return categoryOther;
		}

		// Matching uses exact equals, so surrounding spaces or variant spellings fall through to
		// oriId. No name maps to categoryAll or categoryOther.
		if ("动漫游戏".equals(categoryName)) {
			return categoryAnime;
		} else if ("浪漫爱情".equals(categoryName)) {
			return categoryRomance;
		} else if ("自然风光".equals(categoryName)) {
			return categoryNature;
		} else if ("动物萌宠".equals(categoryName)) {
			return categoryAnimals;
		} else if ("世界名车".equals(categoryName)) {
			return categoryCars;
		} else if ("手绘艺术".equals(categoryName)) {
			return categoryArt;
		} else if ("另类个性".equals(categoryName)) {
			return categoryAlternative;
		} else if ("体育运动".equals(categoryName)) {
			return categorySports;
		} else if ("城市建筑".equals(categoryName)) {
			return categoryCity;
		} else if ("节日祝福".equals(categoryName)) {
			return categoryHoliday;
		} else if ("欧美潮流".equals(categoryName)) {
			return categoryEuroTrend;
		} else if ("商务优雅".equals(categoryName)) {
			return categoryBusiness;
		}
		// For example, getCategoryId(7, "x") returns 7.
		return oriId;
	
	}
	
}
