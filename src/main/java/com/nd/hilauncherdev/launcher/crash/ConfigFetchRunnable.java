/*
 * Downloads the exception-handling config from the given URL on whatever thread runs it, stores it
 * on disk and has the owning ExpConfigManager reload its items from that stored file.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.Context;

import com.nd.hilauncherdev.framework.network.HttpFetcher;
import com.nd.hilauncherdev.kitset.config.ExpPrefs;

import java.net.URLEncoder;

class ConfigFetchRunnable
        implements Runnable {

    final ExpConfigManager owner;
    private final String url;
    private final Context context;
    private final ExpPrefs prefs;

    ConfigFetchRunnable(ExpConfigManager manager, String configUrl, ExpPrefs expPrefs, Context ctx) {
        this.owner = manager;
        this.url = configUrl;
        this.prefs = expPrefs;
        this.context = ctx;
    }

    public void run() {
        try {
            String response = HttpFetcher.fetch(this.url);
            if (response != null) {
                // Any non-null response clears the need-update flag, even one that is then dropped
                // for lacking the version and items words.
                this.prefs.setNeedUpdate(false);
                if ((response.contains("version")) && (response.contains("items"))) {
                    // Text is URL-encoded before saving; parseConfigItems decodes it again when
                    // loading.
                    ExpConfigManager.saveConfigFile(URLEncoder.encode(response));
                    this.owner.loadItems(this.context);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed fetch also clears the flag.
            this.prefs.setNeedUpdate(false);
        }
    }
}
