/*
 * Detects vCard text and turns it into an ACTION_INSERT intent on the contacts provider, with the
 * card's fields as extras. Each field is pulled out with a multiline regex through
 * CaptureResultActivity.findMatcher, and only the first matching line is used. Any exception is
 * logged, and the partly filled intent is still returned.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VCardParser {
	
	public static boolean isVCard(String str) {
		if (str == null) {
			return false;
		}
		// (?ms) lets ^ and $ match at line breaks and lets . cross lines, so BEGIN:VCARD and
		// END:VCARD must each stand on their own line, in any letter case.
		Pattern pattern = Pattern.compile("(?ms)^BEGIN:VCARD$.+?^END:VCARD$", Pattern.CASE_INSENSITIVE);
		return pattern.matcher(str).find();
	}

	public static Intent parseVCard(String str) {
		Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
		try {
			Matcher matcher = CaptureResultActivity.findMatcher(str, "(?m)^FN:(.*)(\\r\\n)*$");
			if (matcher.find()) {
				intent.putExtra("name", matcher.group(1));
			}
			// N is read after FN, so when a card has both, its value replaces the name extra.
			matcher = CaptureResultActivity.findMatcher(str, "(?m)^N:(.*)(\\r\\n)*$");
			if (matcher.find()) {
				String name = matcher.group(1);
				if (name.contains(";")) {
					// "Doe;John;;;" becomes "John Doe". The limit of -1 keeps trailing empty
					// fields, so any value containing ';' gives at least two elements.
					String[] array = name.split(";", -1);
					name = new StringBuilder(String.valueOf(array[1])).append(" ").append(array[0]).toString().trim();
				}
				intent.putExtra("name", name);
			}
			matcher = CaptureResultActivity.findMatcher(str, "(?m)^TEL.*:(.*)(\\r\\n)*$");
			if (matcher.find()) {
				intent.putExtra("phone", matcher.group(1));
			}
			matcher = CaptureResultActivity.findMatcher(str, "(?m)^EMAIL.*:(.*)(\\r\\n)*$");
			if (matcher.find()) {
				intent.putExtra("email", matcher.group(1));
			}
			matcher = CaptureResultActivity.findMatcher(str, "(?m)^ADR.*:(.*)(\\r\\n)*$");
			if (matcher.find()) {
				intent.putExtra("postal", matcher.group(1));
			}
			matcher = CaptureResultActivity.findMatcher(str, "(?m)^ORG.*:(.*)(\\r\\n)*$");
			if (matcher.find()) {
				intent.putExtra("company", matcher.group(1));
			}
			matcher = CaptureResultActivity.findMatcher(str, "(?m)^TITLE.*:(.*)(\\r\\n)*$");
			if (matcher.find()) {
				intent.putExtra("job_title", matcher.group(1));
			}
		} catch (Exception e) {
			Log.e("VCardParser", e.toString());
		}
		return intent;
	}
	
}
