/*
 * Handles a click on a marquee hotword link by its type code: a detail popup, a browser, an in-app
 * component, an intent URI, or a default URL opener for any other type. Every branch records the
 * same statistics event and then returns. With no network, every type except "8" stops at a toast
 * instead.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;
import com.wallpaper.locker.app.R;

class WidgetActionHandler implements MarqueeLinkListener {

	final WidgetView widget;
	
    public WidgetActionHandler(WidgetView widget) {
		this.widget = widget;
	}

	@Override
    public void onLinkClick(String type, String url, String title) {
        if (!DeviceUtil.isNetworkAvailable(widget.context) && !"8".equals(type)) {
            String msg = widget.context.getString(R.string.searchbox_network_not_available);
            Toast.makeText(widget.context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // 详情对话框
        if ("5".equals(type)) {
            // title is used as the file name and url as the alt key. The request's title field
            // holds a store detail address with a fixed id, the hotword title and the OS version
            // filled into its three placeholders.
            DownloadRequest item = new DownloadRequest();
            item.setFileName(title);
            item.setAltKey(url);
            item.setTitle(String.format(
                    "http://appstore.example/soft/phone/detail.aspx?act=226&iv=2&pid=%s&identifier=%s&mt=4&osv=%s",
                    "106", title, DeviceUtil.getOsVersion()));
            widget.showDetail(item);
            //统计
            StatisticsAgent.recordEvent(widget.context, 14070701, "");
            return;
        }

        // 浏览器
        if ("6".equals(type)) {
        	// If the named browser package is installed, its activity is targeted explicitly with
        	// the url, after an http prefix is added when needed. If that launch throws,
        	// SystemUtil.openUrl is tried with the same url. Without the package, the url goes to
        	// DefaultLauncherHelper without any prefix.
        	if (PackageUtil.isPackageInstalled(widget.context, "com.baidu.browser.apps")){// 检测百度浏览器
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    Uri content_url = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(content_url);
                    intent.setClassName("com.baidu.browser.apps",
                            "com.baidu.browser.apps.BrowserActivity");
                    widget.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemUtil.openUrl(widget.context, url);
                }
            } else {
                DefaultLauncherHelper.openUrl(widget.context, url, "from_widget");
            }
            //统计
            StatisticsAgent.recordEvent(widget.context, 14070701, "");
            return;
        }

        // 深层链接
        if ("7".equals(type)) {
            // Here url is a "ClassName:tab" string for launchComponent, not a web address.
            AppLinkOpener.launchComponent(widget.context, url);
            //统计
            StatisticsAgent.recordEvent(widget.context, 14070701, "");
            return;
        }

        // 应用
        if ("8".equals(type)) {
            try{
                // Parses an intent: URI and adds CATEGORY_BROWSABLE. It clears component and
                // selector, so the intent resolves implicitly and only matches activities that
                // declare the browsable category.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                SystemUtil.startActivitySafely(widget.context, intent);
            }catch (Exception e){
                // A malformed URI is only logged, and the statistic below is still recorded.
                e.printStackTrace();
            }
            //统计
            StatisticsAgent.recordEvent(widget.context, 14070701, "");
            return;
        }

        //默认
        DefaultLauncherHelper.openUrl(widget.context, url, "from_widget");
        //统计
        StatisticsAgent.recordEvent(widget.context, 14070701, "");
    }

}
