/*
 * Holds a result row's views and observes the row's DownloadObservable so the action button
 * follows download state. SearchResultAdapter2.getView unbinds it on every rebind and binds it
 * again only for rows that show a download control. bindObservable detaches from any previous
 * observable first, so a recycled row stops receiving the old item's updates. update reads the
 * state from getTotalSize and maps it to a background or a text.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.wallpaper.locker.app.R;

import java.util.Observable;
import java.util.Observer;

class ResultViewHolder2 implements Observer {
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    Button actionButton;
    View divider;
    /**
     * The row's current item; IconLoadCallback compares its image URI to decide whether a late
     * thumbnail still belongs to this row.
     */
    SearchItem item;
    private Observable observable;
    final SearchAppTab tab;
    
    ResultViewHolder2(SearchAppTab tab) {
        this.tab=tab;
    }

    public void bindObservable(Observable observable) {
        if (this.observable != null) {
            this.observable.deleteObserver(this);
        }
        this.observable = observable;
        if (this.observable != null) {
            this.observable.addObserver(this);
            // Asks the observable to notify straight after binding, so the row can show the
            // current state before the next broadcast.
            this.observable.notifyObservers();
        }
    }
    
    public void unbindObservable() {
        if (observable != null)
            observable.deleteObserver(this);
        observable = null;
    }
    
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof DownloadObservable) {
            DownloadObservable item = (DownloadObservable) observable;
            // The state comes from getTotalSize and the percentage from getStatus, the same way
            // DownloadButtonClickListener reads this item.
            int status = item.getTotalSize();
            final Resources resources = tab.getContext().getResources();
            switch ( status ) {
                case -1:
                // States -1 and 6 restore the download background with no text; every other
                // handled state clears the background and shows text.
                case 6:
                    //设置成下载按钮状态
                    actionButton.setBackgroundResource(R.drawable.navigation_btn_download_selector);
                    actionButton.setText("");
                    break;
                case 0:
                    actionButton.setBackgroundDrawable(null);
                    // For example, a getStatus of 42 shows "42%".
                    actionButton.setText(item.getStatus()+"%");
                    break;
                case 1:
                    actionButton.setBackgroundDrawable(null);
                    actionButton.setText(resources.getString(R.string.searchbox_pause_with_progress, item.getStatus()));
                    break;
                case 2:
                    actionButton.setBackgroundDrawable(null);
                    actionButton.setText(resources.getString(R.string.searchbox_canceled));
                    break;
                case 3:
                    actionButton.setBackgroundDrawable(null);
                    actionButton.setText(resources.getString(R.string.searchbox_download_completed));
                    break;
                case 4:
                    actionButton.setBackgroundDrawable(null);
                    actionButton.setText(resources.getString(R.string.searchbox_waiting));
                    break;
                // Unlisted states leave the button as it was.
                default:
                    break;
            }
        }
    }
}
