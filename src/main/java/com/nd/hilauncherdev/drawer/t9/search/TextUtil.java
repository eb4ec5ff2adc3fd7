/*
 * String helpers used by the T9 search: empty and separator checks, a CJK range test, an
 * equality-based array search, and a line filter.
 */
package com.nd.hilauncherdev.drawer.t9.search;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextUtil {

	private static final String formatter = "\u00a0 `~!@#$%^&*()-+._\"\\=|{}':;',//[//]<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f";

	/**
	 * 验证给定文本是否为空。
	 */
	public static boolean isEmpty(String text) {
		if (text == null || text.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isSeparator(char c) {
		// Separators are exactly the characters of formatter; T9Matcher and PinyinItem skip or
		// quote them.
		return (formatter.indexOf(c) != -1);
	}

	public static boolean isChinese(char c) {
		// The upper bound is exclusive, so 0x9fa5 itself is not counted.
		return c >= 0x4e00 && c < 0x9fa5;
	}


	/**
	 * 查找value在targets中的下标，未找到返回-1。
	 */
	public static int indexOf(Object[] targets, Object value) {
		for (int i = 0; i < targets.length; i++) {
			Object target = targets[i];
			// Identity is checked first, so a null value finds the first null element; otherwise
			// value.equals decides.
			boolean equals = target == value;
			if (!equals && value != null) {
				equals = value.equals(target);
			}
			if (equals)
				return i;
		}
		return -1;
	}

	/**
	 * 取出s中不包含exceptStr的行，最多保留reserveLines行；s为空时返回null。
	 */
	public static String filterLines(String s, String exceptStr,
			int reserveLines) {
		String resultStr = null;
		if (StringUtils.isEmpty(s)) {
			return resultStr;
		}
		StringBuffer buffer = new StringBuffer();
		ByteArrayInputStream bais = null;
		BufferedReader br = null;
		try {
			bais = new ByteArrayInputStream(s.getBytes());
			br = new BufferedReader(new InputStreamReader(bais));
			String line = "";
			int count = 0;
			// reserveLines caps the kept lines, and a newline follows a kept line only while the
			// count is under the cap. Lines a, x, b, c with exceptStr "x" and reserveLines 2 give
			// "a", newline, "b". If the input ends first, the result ends with a newline; a cap of
			// 0 or 1 still keeps one line.
			while ((line = br.readLine()) != null) {
				if (!line.contains(exceptStr)) {
					buffer.append(line);
					count++;
					if (count < reserveLines) {
						buffer.append("\n");
					} else {
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bais != null) {
					bais.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		resultStr = buffer.toString();
		return resultStr;
	}
}
