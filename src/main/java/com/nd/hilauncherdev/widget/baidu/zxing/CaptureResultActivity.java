/*
 * Shows the text of a scanned code and decides what the main button does with it. onCreate
 * re-decodes the raw extra, shows it, and sorts it into a contact card, a URL or plain text for
 * search. Some URLs are handed straight to another app, and the screen finishes before any button
 * is wired. Otherwise the access, share, scan and back buttons each get a listener holding this
 * activity and the final text. progressDialog is created only when handleDownload starts a
 * background download, and onDestroy dismisses it.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.shop.weixin.OpenURLActivity;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.wallpaper.locker.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity for displaying QRcode capture results.
 */
public class CaptureResultActivity extends Activity {
	
	private final String logTag = "CaptureResultActivity";
	/**
	 * Mode codes handed to AccessClickListener to pick the access button's action.
	 */
	private final int modeOpenLink = 0;
	private final int modeAddContact = 1;
	private final int modeSearch = 2;
	private final int modeUnused3 = 3;
	private final int modeUnused4 = 4;
	
	/**
	 * Null until showProgressDialog runs; each call replaces it with a new dialog.
	 */
	ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baidu_widget_scan_code_result);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        	String uri = bundle.getString("SCAN_RESULT");
        	try{
        		// Turning each char back into one ISO-8859-1 byte recovers the raw bytes, which
        		// are then tried as UTF-8.
        		String decodedString = new String(uri.getBytes("ISO-8859-1"), "UTF-8");
        		// When the decoded text is nothing but '?', uri keeps the scanner's original
        		// string.
        		if (isOnlyQuestionMarks(decodedString)) {
        			Log.i(logTag, "only contains ?");
        		} else {
        			// Any malformed UTF-8 byte turns into char 65533, which isValidText rejects,
        			// so such text is decoded again as GB2312.
        			if (isValidText(decodedString)) {
        				uri = decodedString;
        			} else {
        				uri = new String(uri.getBytes("ISO-8859-1"), "GB2312");
        				Log.i(logTag, "Decoded by GB2312");
        			}
        		}
                TextView textView = (TextView) findViewById(R.id.result_link);
                textView.setText(uri);
            }catch (Exception e) {
            	Log.e(logTag, e.toString());
            }
        	int mode;
        	// Checks run in order: contact card first, then URL, and anything else becomes a
        	// search.
        	if (VCardParser.isVCard(uri)) {
        		TextView access_tv = ((TextView) findViewById(R.id.access_tv));
        		access_tv.setText(R.string.widget_baidu_scan_result_add_contact);
        		mode = modeAddContact;
        	} else if (isUrl(uri)) {
        		mode = modeOpenLink;
        		String url = extractUrl(uri);
        		boolean networkAvailable = DeviceUtil.isNetworkAvailable(this);
        		// Without a network this URL is not handed off; it falls through as a plain link.
        		if (isHiapkDownloadUrl(url)) {
        			if (networkAvailable) {
        				openHiapkMarket(url);
        				// Returning after finish skips the button wiring below, because the screen
        				// is going away.
        				finish();
        				return;
        			}
        		} else if (isPandaThemeUrl(url)) {
        			openThemeActivity(url);
        			finish();
        			return;
        		} else if (is91Url(url) && networkAvailable) {
        			// When handleDownload finds no usable app, it starts a background download and
        			// the screen stays open behind the progress dialog.
        			handleDownload(url, false);
        		}
            } else {
        		TextView access_tv = ((TextView) findViewById(R.id.access_tv));
        		access_tv.setText(R.string.common_button_search);
        		mode = modeSearch;
            }
        	findViewById(R.id.access).setOnClickListener(new AccessClickListener(this, mode, uri));
        	Resources resources = getResources();
        	findViewById(R.id.share).setOnClickListener(new ShareClickListener(this, resources, uri));
            findViewById(R.id.qrcode_scan).setOnClickListener(new ScanClickListener(this));
            findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));
            
        }
    }
    
    /**
     * Chars are unsigned, so the test fails only for 65533 and 65535; any other text returns true.
     */
    private boolean isValidText(String str) {
    	char[] chars = str.toCharArray();
    	for (int i = 0; i < chars.length; i++) {
    		if ((chars[i] >= 0 && chars[i] < 65533) || (chars[i] > 65533 && chars[i] < 65535)) {
    			
    		} else {
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
     * Returns true only for a non-empty run of '?' once whitespace is removed; for example "? ?\n"
     * becomes "??" and gives true, and "  " gives false.
     */
    public final boolean isOnlyQuestionMarks(String url) {
    	if(url == null) {
			return false;
		}
    	// 去掉空白字符
    	url = findMatcher(url, "\\s*|\t|\r|\n").replaceAll("");
		if (url.length() == 0) {//排除空串
			return false;
		}
		char[] chars = url.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] != '?') {
				return false;
			}
		}
		return true;
    }
    
    /**
     * Null gives false; find() matches anywhere in the text unless the pattern starts with '^'.
     */
    private boolean matches(String str, String pattern) {
    	if (str == null) {
    		return false;
    	}
    	return findMatcher(str, pattern).find();
    }
    
    static Matcher findMatcher(String str, String pattern) {
    	return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(str);
    }
    
    final String extractUrl(String str) {
    	Matcher matcher = findMatcher(str, "(ftp://|http://|https://){1}(.*)");
    	if (matcher.find()) {
    		return matcher.group();
    	}
    	return null;
    }
    
    /**
     * Null is ignored. A failure such as no app handling the scheme is logged instead of crashing.
     */
    final void openUri(String url) {
    	if (url != null) {
			try{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			startActivity(intent);
    		}catch(Exception e){
    			Log.e(logTag, e.toString());
    		}
        }
    }

    private boolean isUrl(String url) {
    	return matches(url, "(ftp://|http://|https://){1}(.*)");
    }
    
    /**
     * True only when the market package is installed and the URL has the download prefix; the '^'
     * ties that prefix to the start of the text.
     */
    final boolean isHiapkDownloadUrl(String url) {
    	if (PackageUtil.isPackageInstalled(this, "com.hiapk.marketpho")) {
    		if (matches(url, "^(http://apk\\.hiapk\\.com/m/downloads\\?){1}(.*)")) {
    			return true;
    		}
    	} 
		return false;
    }
    
    private boolean isPandaThemeUrl(String url) {
		return matches(url, "^(http://pandahome\\.sj\\.91\\.com/iphonetheme/detail_wap\\.aspx\\?){1}(.*)");
    }
    
    private void openThemeActivity(String url) {
        Intent intent = new Intent(this, OpenURLActivity.class);
        intent.putExtra("openThemeUrl", url);
        startActivity(intent);
    }

    /**
     * Needs plain http, a host with no '/', '?', '#', '@' or backslash that ends in the domain
     * given, then a '/'.
     */
    final boolean is91Url(String url) {
    	return matches(url, "^(http://[^/?#@\\\\]+\\.91\\.com/){1}(.*)");
    }
    
    final void openHiapkMarket(String url) {
		Matcher matcher = findMatcher(url, "^(http://apk\\.hiapk\\.com/m/downloads\\?){1}(.*)");
		url = matcher.find() ? "himarket://details?" + matcher.group(2) : url; 
    	openUri(url);
    }
    
    /**
     * Gives a details link built from a resource id, or null when neither pattern matches. In the
     * second pattern, "...f_id=123&x=1" gives resid=123, but f_id with no '&' after it does not
     * match.
     */
    private String get91MarketUrl(String url) {
    	Matcher m = findMatcher(url, "(http://apk.91.com/s){1}(.*)");
        String url_id = null;
        if (m.find()) {
        	url_id = m.group(2);
        }else{
        	m = findMatcher(url, "(http://pcib.sj.91.com/soft/Controller.ashx\\?action=readfile&f_id=){1}(\\d*)(&.*)");
            if (m.find()) {
            	url_id = m.group(2);
            }
        }
        if (url_id != null) {
        	url = "91market://details?resid=" + url_id;
        }else{
        	url = null;
		}
		return url;
    }
    
    /**
     * The app must be installed with version code 52 or higher.
     */
    private boolean isPandaSpaceInstalled() {
    	if(PackageUtil.isPackageInstalled(this, "com.dragon.android.pandaspace")){
    		int versionCode = DeviceUtil.getAppVersionCode(this, "com.dragon.android.pandaspace");
    		return versionCode >= 52;
    	}
    	return false;
    }
    
    /**
     * The app is opened directly only when it qualifies and an id was found. In every other case a
     * download runs on the cached executor, and pandaOpen is passed through unchanged.
     */
    final void handleDownload(String url, boolean pandaOpen) {
    	String url_new = get91MarketUrl(url);
    	if (isPandaSpaceInstalled() && url_new != null) {
    		openUri(url_new);
			finish();
    	} else {
        	showProgressDialog();
        	ExecutorUtils.executeCached(new DownloadRunnable(this, url, pandaOpen));
    	}
    }
    
    private void showProgressDialog() {
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setMessage(getString(R.string.widget_baidu_scan_download_hint));
    	progressDialog.setCancelable(true);
    	progressDialog.show();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Dismissing here keeps a dialog that is still showing from outliving its window.
    	if (progressDialog != null) {
    		progressDialog.dismiss();
    	}
    }
}
