package com.nd.hilauncherdev.menu.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wallpaper.locker.app.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParser;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one download-manager tab. Each row (a DownloadItemView) follows its task's state
 * broadcasts itself; its button pauses a running task, continues a paused or failed one and
 * does a finished one's next step (its file type's DownloadParser).
 */
class DownloadAdapter extends BaseAdapter {

    private final Context context;
    private final DownloadManager2 downloadManager;
    private final List<BaseDownloadInfo> items = new ArrayList<BaseDownloadInfo>();

    DownloadAdapter(Context context, DownloadManager2 downloadManager) {
        this.context = context;
        this.downloadManager = downloadManager;
    }

    /**
     * Elements must be BaseDownloadInfo. The raw list is copied unchecked, so a wrong element
     * fails only when its row is built. None of these methods calls notifyDataSetChanged; callers
     * do.
     */
    void setData(List downloads) {
        items.clear();
        items.addAll(downloads);
    }

    void remove(BaseDownloadInfo info) {
        // Removes by equals, the first match only.
        items.remove(info);
    }

    void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when a row is removed and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. Every field below is set on each bind, so a reused row keeps nothing
        // of its previous task.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.download_manager_item, parent, false);
        final BaseDownloadInfo info = items.get(position);
        // The tag ties the row to the task it now shows. On a recycled row it replaces the old
        // task.
        row.setTag(R.id.common_view_holder, info);
        ((TextView) row.findViewById(R.id.download_item_title)).setText(info.getTitle());
        ((ProgressBar) row.findViewById(R.id.download_progress)).setProgress(info.progress);
        TextView state = (TextView) row.findViewById(R.id.app_item_state);
        TextView button = (TextView) row.findViewById(R.id.app_item_fun_btn);
        // The parser can be null. A finished task then gets an empty button that does nothing.
        final DownloadParser parser = DownloadParserFactory.fromType(info.getFileType()).getParser();
        ((TextView) row.findViewById(R.id.app_item_progress_desc)).setText(info.getState() == BaseDownloadInfo.STATE_FINISHED
                ? context.getString(R.string.download_finished) : info.downloadSize + "/" + info.totalSize);
        switch (info.getState()) {
            case BaseDownloadInfo.STATE_DOWNLOADING:
                // A progress of 42 shows as "42%".
                state.setText(info.progress + "%");
                button.setText(R.string.myphone_download_parse);
                break;
            case BaseDownloadInfo.STATE_WAITING:
                state.setText(R.string.download_waiting);
                button.setText(R.string.myphone_download_parse);
                break;
            case BaseDownloadInfo.STATE_FINISHED:
                state.setText("");
                button.setText(parser == null ? "" : parser.getActionText(info));
                break;
            // Paused, failed and any other state offer to continue.
            default:
                state.setText(R.string.myphone_download_parse);
                button.setText(R.string.common_button_continue);
                break;
        }
        // A new listener on each bind replaces the recycled row's, so the click acts on this row's
        // task.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at click time, not bind time. A task that changed state since
                // the last bind still gets the right action.
                int s = info.getState();
                if (s == BaseDownloadInfo.STATE_DOWNLOADING || s == BaseDownloadInfo.STATE_WAITING) {
                    downloadManager.pauseDownload(info.getIdentification());
                } else if (s != BaseDownloadInfo.STATE_FINISHED) {
                    downloadManager.resumeDownload(info.getIdentification());
                } else if (parser != null) {
                    parser.doAction(context, info);
                }
            }
        });
        return row;
    }
}
