/*
 * Turns search keywords or typed addresses into URLs and loads them in an NDWebView. It also sets
 * the engine hint and logo on the search box, and starts in-app activities from a "class:tab"
 * string. buildSearchUrl does the core work, and both search methods load its result into the web
 * view. openUrl only adds a scheme before loading, while launchComponent builds an explicit Intent
 * instead. An engine number of -1 means the one saved in LauncherPrefs, and the same number
 * selects both the URL and the hint and logo.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.main.NDWebView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

import java.net.URLEncoder;

public class AppLinkOpener {

    /**
     * Starts from a format string supplied by settings (hotword or plain search), with the encoded
     * keywords as its only %s argument. The engine number can then replace that URL, and engines
     * with no case here, such as 0, keep the settings URL. Example: keywords "a b" are encoded to
     * "a+b" before formatting.
     */
    public static String buildSearchUrl(String keywords, int engine, boolean isHotword) {
        String keywordEncoded = URLEncoder.encode(keywords);
        String engineUrl = isHotword ? String.format(
                LauncherSettings.getInstance2().getBaiduHotwordUrl(), keywordEncoded) : String.format(
                LauncherSettings.getInstance2().getBaiduSearchUrl(), keywordEncoded);
        // Only -1 is mapped to the saved engine; any other value is used as given, with no range
        // check.
        if (-1 == engine) {
            engine = LauncherPrefs.getInstance().getWidgetSearchEngine();
        }
        switch (engine) {
            case 1:
                engineUrl = String.format("", keywordEncoded);
                break;
            case 2:
                engineUrl = String.format("", keywordEncoded);
                break;
            case 3:
                // Engine 3 chooses the host by region, and the keywords stay in the q parameter
                // either way.
                if (AppContextHolder.isChinaRegion()) {
                    engineUrl = String.format("http://www.google.com.hk/search?q=%s", keywordEncoded);
                } else {
                    engineUrl = String.format("http://www.google.com/search?q=%s", keywordEncoded);
                }
                break;
            default:
                break;
        }
        return engineUrl;
    }

    /**
     * Passes isHotword as false, so the plain search format from settings is the fallback URL.
     */
    public static String buildSearchUrlDefault(String keywords, int engine){
        return buildSearchUrl(keywords, engine, false);
    }

    /**
     * Only engines 0 to 3 change anything, and an unknown engine leaves both views as they were.
     * Either view may be null and is then skipped.
     */
    public static void applyEngineHint(int engine, ImageView logoView, TextView textView) {
        switch (engine) {
            case 0:
                if (textView != null) {
                    textView.setHint(R.string.searchbox_baidu_input_hint);
                }
                if (logoView!=null){
                    logoView.setImageResource(R.drawable.baidu_logo);
                }
                break;
            case 1:
                if (textView != null) {
                    textView.setHint(R.string.searchbox_easou_input_hint);
                }
                if (logoView!=null){
                    logoView.setImageResource(R.drawable.easou_logo);
                }
                break;
            case 2:
                if (textView != null) {
                    textView.setHint(R.string.searchbox_taobao_input_hint);
                }
                if (logoView!=null){
                    logoView.setImageResource(R.drawable.taobao_logo);
                }
                break;
            case 3:
                if (textView != null) {
                    textView.setHint(R.string.searchbox_google_input_hint);
                }
                if (logoView!=null){
                    logoView.setImageResource(R.drawable.google_logo);
                }
                break;
            default:
                break;
        }
    }

    public static int getSearchEngine(){
        return LauncherPrefs.getInstance().getWidgetSearchEngine();
    }

    /**
     * The context argument is not used. searchKey must not be null, because toString() is called
     * on it.
     */
    public static void searchWithEngine(Context context, CharSequence searchKey, int engine,
                                         boolean isHotWord, NDWebView webView) {
        String url = buildSearchUrl(searchKey.toString(), engine, isHotWord);
        webView.loadUrl(url);
    }

    public static void searchWithEngineDefault(Context context, CharSequence searchKey, int engine, NDWebView webView) {
        String url = AppLinkOpener.buildSearchUrlDefault(searchKey.toString(), engine);
        webView.loadUrl(url);
    }

    public static void openUrl(Context context, String url, int engine, NDWebView webView) {
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
    }

    /**
     * Expects "ClassName:tab" and starts that class inside this app's own package, with an integer
     * "tab" extra when a second part exists. Example: "a.b.C:2" starts a.b.C with tab=2. A tab
     * that is not a number is only logged, and the activity still starts without the extra.
     */
    public static void launchComponent(Context ctx, String componentAndArgument) {
        if (componentAndArgument == null) {
            return;
        }
        String[] links = componentAndArgument.split(":");
        // An input of ":" splits into an empty array, because split drops trailing empty strings;
        // this return keeps links[0] from throwing.
        if (links.length <= 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(ctx.getPackageName(), links[0]);
        if (links.length > 1) {
            try {
                intent.putExtra("tab", Integer.valueOf(links[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SystemUtil.startActivitySafely(ctx, intent);
    }
}
