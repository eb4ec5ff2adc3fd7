/*
 * Runs the detail loading for a hotword detail view on the handler's thread. loadDetailAsync posts
 * a DetailBackgroundRunnable, which passes a DetailCheckRunnable on to an executor. That check
 * then sends message 1 or 0 back here, and handleMessage fills in the view's fields for message 1
 * and hides the loading dialog for either message. cancelLoad drops a pending post and any queued
 * message 1.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.ThumbnailLoader;
import com.wallpaper.locker.app.R;

import java.lang.ref.WeakReference;

class DetailInfoHandler extends Handler {

    /**
     * Strong reference, used here only for its context to read string resources and load the
     * thumbnail.
     */
    final HotwordDetailInfoView detailView;

    /**
     * Weak reference to the view whose fields are filled in, so a pending message does not keep
     * that view alive.
     */
    public WeakReference viewRef;

    /**
     * The same runnable instance is posted and removed, which is what lets cancelLoad find it.
     */
    private Runnable hideRunnable = new DetailBackgroundRunnable(this);

    public DetailInfoHandler(HotwordDetailInfoView view, HotwordDetailInfoView detailView1)
    {
        this.detailView = view;
        this.viewRef = new WeakReference(detailView1);
    }

    public void loadDetailAsync()
    {
        post(this.hideRunnable);
    }

    public void cancelLoad()
    {
        // A check already running on the executor is not stopped, and a message 0 still arrives
        // and hides the dialog.
        removeMessages(1);
        removeCallbacks(this.hideRunnable);
    }

    @Override
    public void handleMessage(Message msg) {

        HotwordDetailInfoView detailView1 = (HotwordDetailInfoView) this.viewRef.get();

        if (detailView1 != null) {
            if (msg.what == 1) {
                Spanned span = null;
                String text = detailView1.hotword.getDescription();
                // A missing description gives empty text instead of passing null to Html.fromHtml.
                if (text == null) {
                    span = Html.fromHtml("");
                } else {
                    span = Html.fromHtml(text);
                }
                detailView1.descText.setText(span == null ? "" : span);
                detailView1.nameText.setText(detailView1.hotword.getTitle());
                // The label comes from a string resource and the hotword's size is appended
                // straight after it, e.g. label "Size:" and size "3.2M" give "Size:3.2M".
                StringBuilder sizeText = new StringBuilder(String.valueOf(detailView.context.getString(R.string.searchbox_size)));
                sizeText.append(detailView1.hotword.getSize());
                detailView1.sizeText.setText(sizeText.toString());
                StringBuilder versionText = new StringBuilder(String.valueOf(detailView.context.getString(R.string.searchbox_version)));
                versionText.append(detailView1.hotword.getVersion());
                detailView1.versionText.setText(versionText.toString());
                DetailBitmapCallback iconCallback = new DetailBitmapCallback(this, detailView1);
                // The returned bitmap is set at once, and iconCallback later sets a non-null icon
                // that arrives through the listener.
                Bitmap bitmap = ThumbnailLoader.getInstance().loadThumbnail(this.detailView.context, detailView1.hotword.getIconUrl(), 100, iconCallback);
                detailView1.iconView.setImageBitmap(bitmap);
            }
            // Reached for every message while the view is still alive, so message 0 also hides the
            // dialog.
            detailView1.loadingDialog.hide();
            super.handleMessage(msg);
        }
    }

}
