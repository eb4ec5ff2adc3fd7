/*
 * Previews wallpapers from an online list and drives their download, apply, crop and delete
 * actions. initData takes the list and start index from the intent, and finishes with a failure
 * toast when either is unusable. It then builds the gallery from preview URLs, binds the buttons,
 * sets their state and registers a receiver for download broadcasts. refreshButtons puts the
 * button bar in one of three states: the file is already saved at getLocalPath, a download is
 * queued or running according to DownloadManager2, or it is not downloaded. currentItem decides
 * which item's buttons are shown, and DownloadProgressReceiver matches broadcasts against it and
 * updates the same views. Downloads, deletes and applies run as tasks on a cached executor.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop.CropWallpaperActivity;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.HttpUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import android.content.BroadcastReceiver;
import android.util.Log;

/**
 * desc: 网络壁纸查看界面
 */
public class MyPhoneOnlineImagePreviewActivity extends Activity implements OnClickListener {

    public static HashMap cache = new HashMap();
    /**
     * The item whose title and buttons are shown; it is first taken from the list at currentIndex.
     */
    WallpaperItem currentItem;
    List wallpaperList;
    Context context;
    int currentIndex;
    /**
     * bottomInfoLayout holds the action buttons and downloadingLayout the progress row. Each
     * refreshButtons path that gets past the null check leaves exactly one of the two visible.
     */
    LinearLayout bottomInfoLayout, downloadingLayout, applyLayout, downloadLayout, deleteLayout, editLayout;
    TextView downloadingText;
    TextView progressText;
    ProgressBar progressBar;
    private Gallery gallery;
    private OnlineImageAdapter adapter;
    private ProgressDialog progressDialog;
    private View previewView;
    private View previewOverlay;
    LayoutInflater layoutInflater;
    HeaderView headerView;
    Handler handler = new Handler();
    /**
     * Created once, registered at the end of initData and unregistered in onDestroy.
     */
    private MyPhoneOnlineImagePreviewActivity.DownloadProgressReceiver downloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_myphone_wp_imagepreview);

        initData();
    }

    private void initData() {
        context = this;
        layoutInflater = this.getLayoutInflater();
        Intent intent = getIntent();
        currentIndex = intent.getIntExtra("currentImageIndex", 0);
        wallpaperList = new ArrayList();
        type = intent.getIntExtra("type", 0);

        // Replaces the empty list made above with the intent's list, which may be null.
        wallpaperList = intent.getParcelableArrayListExtra("listResult");

        // A missing or empty list, or an index past the end, ends the activity after the toast.
        // With 3 items, index 3 fails because the last valid index is 2.
        if (wallpaperList == null || wallpaperList.size() == 0
                || currentIndex > (wallpaperList.size() - 1)) {
            Toast.makeText(this, getResources().getString(R.string.myphone_loading_fail), 0).show();
            finish();
            return;
        } else
            currentItem = (WallpaperItem) wallpaperList.get(currentIndex);

        // initButtons must run before refreshButtons, which changes the views it finds. The
        // receiver is registered last, once the views it updates exist.
        initViews();
        initButtons();
        refreshButtons();

        registerDownloadReceiver();
    }

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setSortIcon(R.drawable.wallpaper_common_setting);
        headerView.setTitle(getTitleText());
        headerView.setBackClickListener(new CloseOnlineActivityListener(this)
        );

        gallery = (Gallery) findViewById(R.id.detail_image_large);

        ArrayList<String> localPic = new ArrayList<String>();
        // The gallery shows each item's previewUrl, while downloads and the local path use url.
        for (Iterator it = wallpaperList.iterator(); it.hasNext(); )
            localPic.add(((WallpaperItem) it.next()).previewUrl);

        adapter = new OnlineImageAdapter(this, gallery);
        adapter.addItems(localPic);

        gallery.setAdapter(adapter);
        gallery.setSelection(currentIndex);
        gallery.setOnItemSelectedListener(new OnlineItemSelectedListener(this));

        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.previewLayout);
        // Both overlays are attached to previewLayout and start hidden.
        previewOverlay = SdCardUtil.createSdCardMissingView(this, relativeLayout);
        previewOverlay.setVisibility(View.GONE);
        previewView = DialogViewFactory.createErrorInfoView(this, relativeLayout, 0x00000004);
        previewView.setVisibility(View.GONE);

    }

    private void initButtons() {
        applyLayout = (LinearLayout) findViewById(R.id.applyLayout);
        downloadLayout = (LinearLayout) findViewById(R.id.downloadLayout);
        deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
        editLayout = (LinearLayout) findViewById(R.id.editLayout);

        bottomInfoLayout = (LinearLayout) findViewById(R.id.buttom_info);
        downloadingLayout = (LinearLayout) findViewById(R.id.buttom_downloading);
        downloadingText = (TextView) findViewById(R.id.downloading_text);
        progressText = (TextView) findViewById(R.id.progress_text);
        progressBar = (ProgressBar) findViewById(R.id.downloading_progressBar);
        // A max of 100 lets the percentages from download records and broadcasts go straight into
        // setProgress.
        progressBar.setMax(100);

        applyLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        downloadingLayout.setOnClickListener(this);
    }

    /**
     * With no SD card the title is empty. Otherwise it is the item name, falling back to the
     * no-wallpaper string when currentItem is null or the name is blank, such as "  ", which trims
     * to empty.
     */
    final String getTitleText() {
        String title = "";

        if (!DeviceUtil.isSdCardAvailable(this)) {
            title = "";
        } else {
            title = context.getResources().getString(
                    R.string.myphone_online_no_wallpaper);
            if (currentItem == null) {
                return title;
            }

            String currentName = currentItem.name;
            if (currentName == null || currentName.trim().length() == 0) {
                return title;
            }

            title = currentName;
        }

        return title;
    }

    /**
     * Apply, crop and the existence check in refreshButtons all use this path:
     * HttpUtil.getSavePath applied to the url under the filter directory, with ".jpg" appended.
     */
    final String getLocalPath() {
        String imageUrl = currentItem.url.toString();
        return HttpUtil.getSavePath(imageUrl, WallpaperFiles.getFilterPath() + "/") + ".jpg";
    }

    private void startDownload(boolean isSimulateInfo) {
        try {

            // Switches to the progress row at 0% before the task starts. The waiting text is
            // overwritten at once by the downloading text, and an exception is only printed,
            // leaving the progress row showing.
            bottomInfoLayout.setVisibility(View.GONE);
            downloadingLayout.setVisibility(View.VISIBLE);
            downloadingText.setText(getString(R.string.font_waiting_for));
            downloadingText.setText(getString(R.string.font_downloading));
            progressBar.setProgress(0);
            progressText.setText("0%");

            String imageUrl = currentItem.url.toString();

            // WallpaperDownloadTask gets the activity and the item's url, and runs off the UI
            // thread.
            ExecutorUtils.executeCached(new WallpaperDownloadTask(this, imageUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteWallpaper() {
        // Reuses the dialog if it is already showing; DeleteWallpaperTask does the work with the
        // activity.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getResources().getString(R.string.myphone_hint_deleteing));
            progressDialog.show();
        }

        ExecutorUtils.executeCached(new DeleteWallpaperTask(this));
    }

    private void cropWallpaper(String path) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, CropWallpaperActivity.class);
        intent.putExtra("image_path", path);
        startActivity(intent);
    }

    private void applyWallpaper(String path) {
        // A new non-cancelable dialog replaces the field so dismissProgress closes it. A missing
        // file shows a toast and closes the dialog without starting ApplyWallpaperTask.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.wallpaper_apply_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        File f = new File(path);
        if (!f.exists()) {
            Toast.makeText(getApplicationContext(), context.getResources().getString(
                    R.string.myphone_online_no_wallpaper), Toast.LENGTH_SHORT).show();
            dismissProgress();
            return;
        }

        ExecutorUtils.executeCached(new ApplyWallpaperTask(this, path));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.downloadLayout) {
            StatisticsAgent.onEvent(context, 14071301,"");

            startDownload(false);

        } else if (id == R.id.applyLayout) {
            StatisticsAgent.onEvent(context, 14071304,"");

            // Apply and edit act on currentItem through its computed local path, not on the
            // gallery position.
            applyWallpaper(getLocalPath());
        } else if (id == R.id.deleteLayout) {
            deleteWallpaper();
        } else if (id == R.id.editLayout) {
            cropWallpaper(getLocalPath());
        } else if (id == R.id.buttom_downloading) {
            Intent intent = new Intent("com.daldato.dxhome.downloadmanager.SHOW");
            intent.putExtra("SHOW_TYPE", 4);
            startActivity(intent);
        }
    }

    /**
     * Dismisses the progress dialog if it is showing.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private int type = 0;
    /**
     * Last values read by parseDownloadInfo. They persist between calls, so a record missing a key
     * keeps the previous value.
     */
    private int downloadProgress = 0;
    private int downloadState = 0;

    /**
     * Shows the buttons for a downloaded wallpaper, a running download or a wallpaper still to download.
     */
    final void refreshButtons() {
        if (currentItem == null)
            return;

        // A saved file wins over any download record: apply and delete show, and download hides.
        File target = new File(getLocalPath());
        if (target.exists()) {
            bottomInfoLayout.setVisibility(View.VISIBLE);
            downloadingLayout.setVisibility(View.GONE);
            applyLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.INVISIBLE);

            return;
        }

        DownloadManager2 downloadManager2 = new DownloadManager2(context);
        BaseDownloadInfo downloadInfo = null;
        if (downloadManager2 != null && downloadManager2.isAvailable()) {
            // The record is keyed by "MYPHONE_MYWALLPAPER_ID_" plus the item id, the same key the
            // receiver compares with each broadcast's identification.
            downloadInfo = downloadManager2.getDownloadInfo("MYPHONE_MYWALLPAPER_ID_" + currentItem.id);

        }
        if (downloadInfo != null) {
            try {
                String extraInfo = "";
                // A null addition info becomes "", which selects the not-downloaded layout just
                // below.
                if (downloadInfo.getAdditionInfo() == null)
                    extraInfo = "";
                else
                    extraInfo = downloadInfo.getAdditionInfo() + "";
                if (extraInfo == null || "".equals(extraInfo)) {
                    bottomInfoLayout.setVisibility(View.VISIBLE);
                    downloadingLayout.setVisibility(View.GONE);
                    applyLayout.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.INVISIBLE);
                    editLayout.setVisibility(View.INVISIBLE);
                } else {
                    // For example, {"state":0,"progress":40} matches neither 4 nor 3, so the bar
                    // shows 40 and the text reads "40%". State 4 keeps the progress row with the
                    // waiting text.
                    parseDownloadInfo(extraInfo);
                    bottomInfoLayout.setVisibility(View.GONE);
                    downloadingLayout.setVisibility(View.VISIBLE);
                    if (downloadState == 4) {//下载队列等待下载
                        downloadingText.setText(getString(R.string.font_waiting_for));
                    } else if (downloadState == 3) {
                        // State 3 switches back to the action bar, with the download button shown.
                        bottomInfoLayout.setVisibility(View.VISIBLE);
                        downloadingLayout.setVisibility(View.GONE);
                        applyLayout.setVisibility(View.GONE);
                        downloadLayout.setVisibility(View.VISIBLE);
                        deleteLayout.setVisibility(View.INVISIBLE);
                        editLayout.setVisibility(View.INVISIBLE);
                    } else {
                        downloadingText.setText(getString(R.string.font_downloading));
                        progressBar.setProgress(downloadProgress);
                       progressText.setText(downloadProgress + "%");
                    }
                }

                return;

            } catch (Exception e) {

                // Any exception from reading the record falls back to the not-downloaded layout.
                bottomInfoLayout.setVisibility(View.VISIBLE);
                downloadingLayout.setVisibility(View.GONE);
                applyLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.INVISIBLE);
                editLayout.setVisibility(View.INVISIBLE);

                e.printStackTrace();

                return;

            }
        }

        // No record, or no available manager: only the download button is active.
        bottomInfoLayout.setVisibility(View.VISIBLE);
        downloadingLayout.setVisibility(View.GONE);
        applyLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.INVISIBLE);
        editLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the download state and progress from the given JSON text.
     */
    private void parseDownloadInfo(String content) {
        // Malformed JSON is printed and leaves both fields as they were. A missing key likewise
        // keeps that field's old value.
        try {
            JSONObject json = new JSONObject(content);
            if (json != null) {
                if (json.has("state")) {
                    downloadState = json.getInt("state");
                }
                if (json.has("progress")) {
                    downloadProgress = json.getInt("progress");
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        if (adapter != null)
            adapter.clear();
        // Pairs with registerDownloadReceiver. Exceptions are printed, so an unregistered receiver
        // does not crash onDestroy.
        unregisterDownloadReceiver();
    }

    private void registerDownloadReceiver() {
        try {
            if(downloadReceiver == null){
                downloadReceiver = new MyPhoneOnlineImagePreviewActivity.DownloadProgressReceiver(this);
            }
            IntentFilter filter = new IntentFilter("com.daldato.dxhome_APK_DOWNLOAD_STATE");
            // Listens for every download-state broadcast; filtering by item happens in onReceive.
            registerReceiver(downloadReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterDownloadReceiver() {
        try {
            if (downloadReceiver != null)
                unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity explicitly and only reacts to broadcasts whose identification matches
     * currentItem's download key. A missing identification throws inside the try, and the
     * exception is logged.
     */
    public static class DownloadProgressReceiver extends BroadcastReceiver {

        public DownloadProgressReceiver(final MyPhoneOnlineImagePreviewActivity activity) {
            this.activity = activity;
        }

        final MyPhoneOnlineImagePreviewActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getStringExtra("identification").equals(
                        "MYPHONE_MYWALLPAPER_ID_" + activity.currentItem.id)) {

                    // A missing state defaults to 6, which matches no branch below, so such a
                    // broadcast changes nothing.
                    int state = intent.getIntExtra("state", 6);// 状态

                    if (state == 0) {// 正在下载

                        int progress = intent.getIntExtra("progress", 0);
                        // A progress of 100 is not drawn; the bar keeps its last value until a
                        // state 3 or 2 broadcast switches layouts.
                        if (progress != 100) {
                            activity.downloadingText.setText(activity.getString(R.string.font_downloading));
                            activity.progressBar.setProgress(progress);
                            activity.progressText.setText(progress + "%");
                        }

                    } else if (state == 3) {
                        // State 3 shows the saved-file layout with apply and delete, matching
                        // refreshButtons when the file exists.
                        activity.bottomInfoLayout.setVisibility(View.VISIBLE);
                        activity.downloadingLayout.setVisibility(View.GONE);
                        activity.applyLayout.setVisibility(View.VISIBLE);
                        activity.downloadLayout.setVisibility(View.GONE);
                        activity.deleteLayout.setVisibility(View.VISIBLE);
                        activity.editLayout.setVisibility(View.INVISIBLE);
                    }else if (state == 2) {
                        // State 2 returns to the not-downloaded layout with the download button.
                        activity.bottomInfoLayout.setVisibility(View.VISIBLE);
                        activity.downloadingLayout.setVisibility(View.GONE);
                        activity.applyLayout.setVisibility(View.GONE);
                        activity.downloadLayout.setVisibility(View.VISIBLE);
                        activity.deleteLayout.setVisibility(View.INVISIBLE);
                        activity.editLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                Log.w("FontOnlineAdapter", "DownloadReceiver.onReceive exception:" + e.toString());
            }
        }
    }
}
