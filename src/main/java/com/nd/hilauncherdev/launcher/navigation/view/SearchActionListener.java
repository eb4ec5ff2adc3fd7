/*
 * Handles a tap on a marquee hotword link by branching on its type string. Type "5" opens the
 * hotword detail popup for an app, "6" opens the URL in a particular browser when that package is
 * installed, "7" launches a component, "8" starts an intent parsed from the URL, and any other
 * type opens the URL through DefaultLauncherHelper. Every branch then records the same statistics
 * event.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;
import com.nd.hilauncherdev.widget.baidu.MarqueeLinkListener;
import com.wallpaper.locker.app.R;

class SearchActionListener implements MarqueeLinkListener {

    final NavigationView owner;

    SearchActionListener(NavigationView view) {
        owner = view;
    }

    @Override
    public void onLinkClick(String type, String url, String eId) {

        // Without a connection every type except "8" stops here with a toast, since only type "8"
        // starts a local intent instead of loading web content.
        if (!DeviceUtil.isNetworkConnected(owner.getContext()) && !"8".equals(type)) {
            String errorMsg = (owner.getContext()).getString(R.string.searchbox_network_not_available);
            Toast.makeText(owner.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        if ("5".equals(type)) {
            // The request carries the link id as identification and the link text as title; the
            // description is an app-store detail address filled with that id and the OS version.
            DownloadRequest request = new DownloadRequest();
            request.setIdentification(eId);
            request.setTitle(url);
            request.setDescription(String.format("http://appstore.example/soft/phone/detail.aspx?act=226&iv=2&pid=106&identifier=%s&mt=4&osv=%s",
                    eId, DeviceUtil.getOsVersion()));
            owner.showHotwordDetail(request);
            StatisticsAgent.onEvent(owner.getContext(), 14070701, "");
        } else if ("6".equals(type)) {
            // If the specific browser package is missing, or launching it throws, the URL goes to
            // DefaultLauncherHelper.openUrl instead.
            if (PackageUtil.isPackageInstalled(owner.getContext(), "com.baidu.browser.apps")) {
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.setClassName("com.baidu.browser.apps", "com.baidu.browser.apps.BrowserActivity");
                    owner.getContext().startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    //打开浏览器
                    DefaultLauncherHelper.openUrl(owner.getContext(), url, "from_nav");
                }
            } else {
                DefaultLauncherHelper.openUrl(owner.getContext(), url, "from_nav");
            }
            StatisticsAgent.onEvent(owner.getContext(), 14070701, "");
        } else if ("7".equals(type)) {
            AppLinkOpener.launchComponent(owner.getContext(), url);
            StatisticsAgent.onEvent(owner.getContext(), 14070701, "");
        } else if ("8".equals(type)) {
            Intent intent = null;
            try {
                // The URL is read as an intent URI; a parse or launch failure is printed and the
                // statistics event is still recorded.
                intent = Intent.parseUri(url, 0);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves the intent to be resolved by its action,
                // data and categories instead of naming a target directly.
                intent.setComponent(null);
                intent.setSelector(null);
                // Any read or write URI grant flags carried in the parsed URI are stripped before
                // the activity starts.
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                SystemUtil.startActivitySafely(owner.getContext(), intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatisticsAgent.onEvent(owner.getContext(), 14070701, "");
        } else {
            //打开浏览器
            DefaultLauncherHelper.openUrl(owner.getContext(), url, "from_nav");
            // Types not matched above, null included, fall through to opening the URL in a
            // browser.
            StatisticsAgent.onEvent(owner.getContext(), 14070701, "");
        }
    }
}
