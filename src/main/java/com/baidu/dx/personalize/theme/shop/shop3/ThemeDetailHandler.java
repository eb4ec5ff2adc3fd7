/*
 * Handler for the theme detail activity that applies results sent by background loaders. Message 1
 * carries a ThemeDetail and rebinds the screen, then starts a screenshot download and a same-theme
 * query. Message 3 carries the first same-theme items from ThemeListLoadThread for the gallery.
 * Message 5 carries a login session state. Since all of this runs on the handler's thread, the
 * views and activity fields are changed in one place.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.data.SessionManager;
import com.baidu.dx.personalize.theme.shop.shop3.data.SessionState;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.baidu.dx.personalize.theme.shop.util.ShopDataCache;

import java.util.List;

class ThemeDetailHandler extends Handler {
    final ThemeShopV2ThemeDetailMostActivity activity;
    ThemeDetailHandler(ThemeShopV2ThemeDetailMostActivity mostActivity) {
        this.activity = mostActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ThemeDetail themeDetail = (ThemeDetail) msg.obj;
                if (themeDetail != null) {
                    // The detail goes both to the shared ShopDataCache and to the activity, so
                    // code reading currentTheme sees the theme now on screen.
                    ShopDataCache.getInstance().currentTheme = themeDetail;
                    activity.themeInfo = themeDetail;
                    if (activity.isBaiduInApp) {
                        // When the activity's in-app flag is set and the same-theme id is null,
                        // empty or "0", the activity is marked paused. A download-button click is
                        // then posted to run after this message finishes.
                        if ((themeDetail.getSameThemeId() == null
                        		|| themeDetail.getSameThemeId().equals(""))
                                || themeDetail.getSameThemeId().equals("0")) {
                        	activity.isPaused = true;
                        	activity.handler.post(new ThemeDetailPostRunnable(this));
                        }
                    }
                    activity.themeId = activity.themeInfo.getThemeId();
                    ThemeDetailNewLargeImageAdapter imageAdapter =
                    		(ThemeDetailNewLargeImageAdapter) activity.largeGallery.getAdapter();
                    imageAdapter.setTheme(activity.themeInfo);
                    imageAdapter.notifyDataSetChanged();
                    activity.localThemeId = ShopDataStore.getInstance(
                    		activity.context).getFinishedThemeId(
                    		activity.themeInfo.getThemeId());
                    activity.bindThemeDetail(themeDetail);
                    // An empty fileName stands for a missing screenshot URL. It is still used to
                    // build the local path and is passed to the download thread as its id.
                    String fileName = "";
                    if (themeDetail.getScreenshotUrl() != null) {
                        fileName = themeDetail.getScreenshotUrl();
                    }
                    activity.screenshotPath = ThemeShopUtils.getLocalPath(fileName, ThemeShopUtils.IMAGE_CACHE_DIR);
                    // The screenshot URL doubles as the id given to LocalThemeFileThread, which
                    // downloads only when no file exists at screenshotPath.
                    new LocalThemeFileThread(this, activity.screenshotPath, fileName).start();
                    ThemeShopUtils.updateCache();
                    activity.loadSameThemes(themeDetail.getCategoryId(), themeDetail.getThemeId());
                } else {
                    // A null detail returns before super.handleMessage and leaves the screen
                    // unchanged.
                    return;
                }
                break;
            case 3:
                // The obj is cast unchecked to a list of ShopBaseItem, matching what
                // ThemeListLoadThread sends as message 3.
                @SuppressWarnings("unchecked")
				List<ShopBaseItem> themes = (List<ShopBaseItem>) msg.obj;
                ThemeDetailMostSameThemeAdapter sameAdapter =
                		(ThemeDetailMostSameThemeAdapter) activity.sameGallery.getAdapter();
                sameAdapter.addThemes(themes);
                sameAdapter.notifyDataSetChanged();
                // Centres the gallery. For example, with 3 items the selection is 3 / 2 = 1, the
                // middle one.
                activity.sameGallery.setSelection(sameAdapter.getCount() / 2);
                break;
            case 5:
                SessionState sessionResponse = (SessionState) msg.obj;
                // A null session state shows the login-failure toast. Otherwise the state is
                // handed to SessionManager.
                if (sessionResponse == null) {
                    Toast.makeText(activity.context,
                    		R.string.theme_shop_login_faile_tip, Toast.LENGTH_LONG).show();
                } else {
                    SessionManager.getInstance().setState(sessionResponse);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
