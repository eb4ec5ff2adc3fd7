/*
 * Chooses which update service to return based on a remote configuration. DefaultUpdateManager is
 * returned when the response is empty, when its launcher_updater key equals "lc", or when decoding
 * or parsing throws. Any other key value gives the SoftUpdateManager singleton.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;
import android.os.Handler;

import com.bd.launcher.module.update.DefaultUpdateManager;
import com.nd.hilauncherdev.exception.JsonConfig;
import com.nd.hilauncherdev.framework.network.HttpFetcher;
import com.nd.hilauncherdev.kitset.config.RemoteConfigLoader;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.ServiceState;

public class UpdateManagerFactory {
    public static ServiceState createUpdater(Context context, Handler handler) {
        ServiceState updater = null;
        String response = HttpFetcher.fetch(String.format(RemoteConfigLoader.configUrl, 0));
        if (StringUtils.isEmpty(response)) {
            updater = DefaultUpdateManager.createUpdater(context, handler);
        } else {
            try {
                // The response goes through StringUtils.decode before JSON parsing. Any exception
                // from decoding, parsing or reading the key reaches the catch below, which falls
                // back to the default updater.
                JsonConfig jsonConfig = new JsonConfig(StringUtils.decode(response));
                String softKey = jsonConfig.getString("launcher_updater");
                // Putting the literal first keeps a null key from throwing; a null value therefore
                // selects SoftUpdateManager, just as "other" would.
                if ("lc".equals(softKey)) {
                    updater = DefaultUpdateManager.createUpdater(context, handler);
                } else {
                    updater = SoftUpdateManager.getInstance(context, handler);
                }
            } catch (Exception e) {
                e.printStackTrace();
                updater = DefaultUpdateManager.createUpdater(context, handler);
            }
        }
        return updater;
    }
}
