/*
 * Converts Chinese characters to pinyin by finding which of five numeric ranges each character
 * code falls in and reading that range's table at the character's offset from the range start. A
 * table entry may hold several readings joined by delimiterChar. toPinyin keeps these joined,
 * toPinyinArray splits them, and the first-reading methods keep only the first. Runs of ASCII
 * letters and digits pass through as single units, and other characters are dropped.
 * insertSeparator and splitBySyllable cut Latin pinyin back into syllables by using matchesPrefix
 * over the PolyphoneTable list.
 */
package com.nd.hilauncherdev.kitset;

import com.nd.hilauncherdev.kitset.pinyin.FifthTable;
import com.nd.hilauncherdev.kitset.pinyin.FirstTable;
import com.nd.hilauncherdev.kitset.pinyin.FourthTable;
import com.nd.hilauncherdev.kitset.pinyin.PinyinTable;
import com.nd.hilauncherdev.kitset.pinyin.PolyphoneTable;
import com.nd.hilauncherdev.kitset.pinyin.ThirdTable;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinUtils
{
	
	public static String[] cachedWords = null;
	public static String separator = " ";	//音节分隔符
	public static char delimiterChar = ',';	//多音字读音分隔符
	
    private static int rangeA = 19968;
    private static int rangeB = 24167;
    private static int rangeC = 28367;
    private static int rangeD= 32567;
    private static int rangeE = 36767;
    private static int rangeEnd = 40869;	//汉字范围上界（含）
	
    /**
     * 转为拼音，每个音节后带分隔符
     */
	public static String toPinyin(String word)
	{
		if(StringUtils.isEmpty((CharSequence) word)) {
			return "";
		}
		// Each table is fetched once, before the loop; the first code of a band reads index 0.
		String[] rangeATable = FirstTable.getReadings();
		String[] rangeBTable = PinyinTable.getPinyins();
		String[] rangeCTable = ThirdTable.getPinyins();
		String[] rangeDTable = FourthTable.getPinyins();
		String[] rangeETable = FifthTable.getPinyins();
		StringBuilder sb = new StringBuilder();
		char c;
		int len = word.length();
		for(int i=0; i < len; i++)
		{
			c = word.charAt(i);
			char h = word.charAt(i);
			if(h >= rangeA  && h < rangeB) {
				sb.append(rangeATable[h-rangeA]).append(separator);
			} else if(h >= rangeB  && h < rangeC) {
				sb.append(rangeBTable[h-rangeB]).append(separator);
			} else if(h >= rangeC  && h < rangeD) {
				sb.append(rangeCTable[h-rangeC]).append(separator);
			} else if(h >= rangeD  && h < rangeE) {
				sb.append(rangeDTable[h-rangeD]).append(separator);
			} else if(h >= rangeE  && h <= rangeEnd) {
				sb.append(rangeETable[h-rangeE]).append(separator);
			} else {
				// A letter or digit starts a run that is copied whole. A separator follows the run
				// only if it ends before the string does, so "a1-b" gives "a1 b": the hyphen is
				// dropped and there is no trailing separator.
				if(isLatinOrDigit(c)) {
					sb.append(c);
					while(i < len - 1) {
						h = word.charAt(++i);
						if(isLatinOrDigit(h)) {
							sb.append(h);
						}else {
							sb.append(separator);
							// Steps back so that the loop's increment lands on the character that
							// ended the run, letting it be converted or dropped.
							--i;
							break;
						}
					}
				}
			}
		}
		return sb.toString();
	}
	
    /**
     * 取每个汉字拼音（多音字取第一个读音）及每段字母数字的首字符
     */
	public static String toFirstLetters(String word) {
		String letters = "";
		// Empty input gives null here and so an empty result; each element adds the first
		// character of its first reading or of its letter-digit run.
		String[][] pys = toPinyinArray(word);
		if(pys != null) {
			for(String[] s : pys) {
				letters += s[0].charAt(0);
			}
		}
		
		return letters;
	}
	
	/**
	 * 转为拼音数组，每个元素为一个汉字的各个读音，或一段连续的字母数字
	 */
	public static String[][] toPinyinArray(String word) {
		if(StringUtils.isEmpty((CharSequence) word)) {
			return null;
		}
		List<String[]> list =  new ArrayList<String[]>();
		char c;
		int len = word.length();
		for(int i=0; i < len; i++)
		{
			c = word.charAt(i);
			char h = word.charAt(i);
			if(h >= rangeA  && h < rangeB) {
				list.add(splitByComma(FirstTable.getReadings()[h-rangeA]));
			} else if(h >= rangeB  && h < rangeC) {
				list.add(splitByComma(PinyinTable.getPinyins()[h-rangeB]));
			} else if(h >= rangeC  && h < rangeD) {
				list.add(splitByComma(ThirdTable.getPinyins()[h-rangeC]));
			} else if(h >= rangeD  && h < rangeE) {
				list.add(splitByComma(FourthTable.getPinyins()[h-rangeD]));
			} else if(h >= rangeE  && h <= rangeEnd) {
				list.add(splitByComma(FifthTable.getPinyins()[h-rangeE]));
			} else {	//非汉字，只保留字母和数字
				if(isLatinOrDigit(c)) {
					StringBuilder append = new StringBuilder();
					append.append(c);
					while(i < len - 1) {
						h = word.charAt(++i);
						if(isLatinOrDigit(h)) {
							append.append(h);
						}else {
							--i;
							break;
						}
					}
					if(append.length() > 0) {
						list.add(splitByComma(append.toString()));
					}
				}
			}
		}
		return list.toArray(new String[list.size()][]);
	}
	
	/**
	 * Splits at each delimiterChar and skips empty pieces, so "a,,b," gives ["a","b"].
	 */
	private static String[] splitByComma(String s) {
		int start = 0;
		int end = 0;
		List list = new ArrayList();
		int len = s.length();
		while(end < len) {
			if(s.charAt(end) == delimiterChar) {
				String a = s.substring(start, end);
				if(a.length() > 0) {
					list.add(a);
				}
				start = end + 1;
				end = start;
				continue;
			}
			++end;
		}
		if(start < len) { //最后一个
			String a = s.substring(start, end);
			if(a.length() > 0) {
				list.add(a);
			}
		}
		return (String[]) list.toArray(new String[list.size()]);
	}
	
	public static boolean isLatinOrDigit(char c)
      {
		  if((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			  return true;
		  }
          return false;
      }
    
	/**
	* 将字符串转为不带分隔符的拼音，多音字取第一个读音
	*/
	public static String toSimplePinyin(String inputString) {
	    String simplePinyin = toPinyin(inputString);
	    StringBuffer sBuffer = new StringBuffer("");
	    // With no delimiter present, removing separators is enough. Otherwise each syllable keeps
	    // only the text before its first delimiter, and split treats separator as a regular
	    // expression.
	    if(simplePinyin.lastIndexOf(delimiterChar) == -1){
	        // 不包含多音字
	        sBuffer.append(simplePinyin.replace(separator, ""));
	    } else {
	        String[] pinyinArr = simplePinyin.split(separator);
	        for(String temp : pinyinArr){
	            if(temp.lastIndexOf(delimiterChar) == -1) {
	                sBuffer.append(temp);
	            } else {
	                sBuffer.append(temp.split(String.valueOf(delimiterChar))[0]);
	            }
	        }
	    }
	    return sBuffer.toString().trim();
   }

	/**
	* 转为拼音后按多音字读音分隔符拆分
	*/
	public static String[] splitPinyin(String pinyin)
	{
		// Splits the whole converted string at every delimiter, not per character, so a piece can
		// span several syllables and their separators.
		return toPinyin(pinyin).split(String.valueOf(delimiterChar));
	}

	/**
	 * 在拼音串的音节之间插入分隔符，末尾也带分隔符
	 */
	public static String insertSeparator (String src, String separator) {
		int startIndex = 0;
		int endIndex = 0;
		String outputString = "";
		String[] polyphoneArray = PolyphoneTable.getSyllables();
		int srcLen = src.length();

		// Grows the current segment while it is still a prefix of some syllable, and cuts just
		// before the character that breaks this. For "abc", where "ab" starts a syllable but "abc"
		// does not, the output is "ab" + separator + "c" + separator. If the first character
		// starts no syllable, an empty segment is written, which gives a leading separator.
		while (endIndex < srcLen){
			if(!matchesPrefix(polyphoneArray, src.substring(startIndex, endIndex + 1))){
				outputString += src.substring(startIndex, endIndex) + separator;
				startIndex = endIndex;
			}
			if(endIndex == srcLen - 1){
				outputString += src.substring(startIndex, endIndex + 1 ) + separator;
			}
			endIndex++;
		}	
		return outputString;
	}
	
	/**
	 * 拼音串按音节切分
	 */
	public static String[] splitBySyllable(String src) {
		List<String> list = new ArrayList<String>();
		int startIndex = 0, endIndex = 0;
		String[] polyphoneArray = PolyphoneTable.getSyllables();
		int srcLen = src.length();

		while (endIndex < srcLen){
			// Uses the same greedy cut as insertSeparator, but empty segments are skipped.
			if(!matchesPrefix(polyphoneArray, src.substring(startIndex, endIndex + 1))){
				String part = src.substring(startIndex, endIndex);
				if(part != null && part.length() > 0) list.add(part);
				startIndex = endIndex;
			}
			if(endIndex == srcLen - 1){
				list.add(src.substring(startIndex, endIndex + 1 ));
			}
			endIndex++;
		}
		
		return list.toArray(new String[0]);
	}

	/**
	 * 正则表达式匹配中文
	 */
	  public static boolean containsChinese(String taskString)
	   {

	     // Returns true as soon as one character in the range is found; the pattern is compiled on
	     // every call.
	     String regex = "[\\u4e00-\\u9fa5]";
	     Pattern p = Pattern.compile(regex);
	     Matcher m = p.matcher(taskString);
	     return m.find();
	  }

	/**
	 * binary search，查找以 key 为前缀的音节
	 */
	public static boolean matchesPrefix(final String[] strs, final String key){ 
		// strs must be sorted ascending. Entries beginning with key sort at or after key and
		// before any larger entry that does not begin with it, so moving right only when midVal is
		// smaller keeps every match inside low..high.
		boolean matchFlag = false;
		int low = 0;
		int high = strs.length - 1;
		while (low <= high)
		{
			int mid = (low + high) >>> 1;
			String midVal = strs[mid];
			try{
				// key becomes part of a regular expression, so its characters act as regex syntax;
				// a pattern error is printed and the search goes on as if midVal did not match.
				if(midVal.matches(key + "[a-zA-Z]*")){
					matchFlag = true;
					break;
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			if(midVal.compareTo(key) < 0)
				// go right mid
				low = mid + 1;
			else // go left mid
				high = mid - 1;
		}
		return matchFlag;
	}
	
	public static String[] splitChar(char c) {
	    char t[] = {c};
	    return splitPinyin(new String(t));
	}
	
	public static String toUpperSimplePinyin(String src) {
	    return toSimplePinyin(src).toUpperCase();
	}
}
