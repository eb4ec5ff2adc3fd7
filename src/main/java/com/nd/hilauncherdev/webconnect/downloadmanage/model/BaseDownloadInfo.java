package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.framework.network.ServiceState;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One download: what to fetch (identification, file type, url, title, where to save it), where it
 * stands (state, progress, sizes) and the extras its requester attached. Inside the download
 * service it also starts, pauses, resumes and cancels its own transfer. Two infos are equal when
 * their identifications are, which is how the queues look tasks up.
 */
public class BaseDownloadInfo {

    /** A state of a download, as broadcast in the "state" extra. */
    public static class DownloadState {
        private final int stateCode;

        /**
         * Package-private, so outside code gets states only through the getters below.
         */
        DownloadState(int stateCode) {
            this.stateCode = stateCode;
        }

        public int getStateCode() {
            return stateCode;
        }
    }

    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_WAITING = 4;
    /**
     * STATE_NONE has no DownloadState object; getState reports it when state is null.
     */
    public static final int STATE_NONE = 6;

    private static final DownloadState DOWNLOADING = new DownloadState(STATE_DOWNLOADING);
    private static final DownloadState PAUSE = new DownloadState(STATE_PAUSE);
    private static final DownloadState FAILED = new DownloadState(STATE_FAILED);
    private static final DownloadState FINISHED = new DownloadState(STATE_FINISHED);
    private static final DownloadState WAITING = new DownloadState(STATE_WAITING);

    public String id;
    private int fileType;
    private String downloadUrl;
    private String title;
    private String savedDir;
    private String savedName;
    private String iconPath;
    private DownloadState state;
    /**
     * New infos may use mobile data unless told otherwise; records store this as 1 or 0.
     */
    private boolean use3g = true;
    private String packageName;
    private int placeId;
    private int notifyType;
    private String analysisKey;
    private int analysisValue;
    private String additionInfo;
    /**
     * Both maps belong to this info; the copy constructor copies their entries rather than sharing
     * the maps.
     */
    private final HashMap<String, String> extras = new HashMap<String, String>();
    private final HashMap<String, String> additions = new HashMap<String, String>();
    private List<BaseDownloadInfo> subDownloads;
    private long finishTime;

    public int progress;
    /** Formatted amount downloaded and total size, as the broadcasts carry them. */
    public String downloadSize = "";
    public String totalSize = "";
    /** Set by pause: the task waits for an explicit resume. */
    public boolean paused;

    /** The request this info carries (url, file, key). */
    public DownloadRequest request;
    /** The transfer running for this info, if any. */
    public ServiceState downloadTask;
    public DownloadStateNotifier stateNotifier;

    /**
     * Set to an application context by start and resumeDownload; the copy constructor stores the
     * caller's context as given.
     */
    private transient Context context;

    /** A probe that only carries an identification, for queue lookups. */
    public BaseDownloadInfo(String identification) {
        // request stays null here, so getKey falls back to id and getPriority to 6.
        this.id = identification;
    }

    public BaseDownloadInfo(String identification, int fileType, String downloadUrl, String title,
                            String savedDir, String savedName, String iconPath) {
        this.id = identification;
        this.fileType = fileType;
        this.downloadUrl = downloadUrl;
        this.title = title;
        this.savedDir = savedDir;
        this.savedName = savedName;
        this.iconPath = iconPath;
        // The request copies these fields once, at construction.
        this.request = new DownloadRequest();
        request.setIdentification(identification);
        request.setUrl(downloadUrl);
        request.setTitle(title);
        request.setFileName(savedName);
        // Null when the saved directory or name is missing.
        request.setFilePath(getFilePath());
        request.setIconUrl(iconPath);
    }

    /** A copy of the service's info, bound to the caller's context. */
    public BaseDownloadInfo(BaseDownloadInfo info, Context context) {
        // The request is rebuilt, not shared with the source info.
        this(info.id, info.fileType, info.downloadUrl, info.title, info.savedDir, info.savedName, info.iconPath);
        this.state = info.state;
        this.use3g = info.use3g;
        this.packageName = info.packageName;
        this.additionInfo = info.additionInfo;
        // Entries are copied, so later puts on one info don't reach the other.
        this.extras.putAll(info.extras);
        this.additions.putAll(info.additions);
        this.progress = info.progress;
        this.downloadSize = info.downloadSize;
        this.totalSize = info.totalSize;
        this.finishTime = info.finishTime;
        this.context = context;
    }

    public String getIdentification() {
        return id;
    }

    public String getId() {
        return id;
    }

    public String getDownloadIdentification() {
        return id;
    }

    public String getDownloadPath() {
        return getFilePath();
    }

    /** A request carries no checksum of its file. */
    public String getDownloadCheckMd5() {
        return null;
    }

    public String getKey() {
        // Probe infos have no request, so their key is the identification.
        return request == null ? id : request.getCacheKey();
    }

    public int getFileType() {
        return fileType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSavedDir() {
        return savedDir;
    }

    public String getFileName() {
        return savedName;
    }

    public String getIconPath() {
        return iconPath;
    }

    /** The saved file: the directory joined with the file name. */
    public String getFilePath() {
        // Null when either part is missing; e.g. dir /sdcard/dl and name a.apk give
        // /sdcard/dl/a.apk.
        if (savedDir == null || savedName == null) {
            return null;
        }
        return new File(savedDir, savedName).getPath();
    }

    public String getSavedPath() {
        return getFilePath();
    }

    /** Lower runs first, as in the request. */
    public int getPriority() {
        // 6 for a probe without a request.
        return request == null ? 6 : request.getPriority();
    }

    public int getProgress() {
        return progress;
    }

    public DownloadState getDownloadState() {
        return state;
    }

    /** The state code; 6 when the info has no state yet. */
    public int getState() {
        return state == null ? STATE_NONE : state.getStateCode();
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    /** Sets the state from a broadcast state code. */
    public void setState(int stateCode) {
        // Unknown codes, e.g. 6, clear the state to null, which getState then reports as 6.
        this.state = stateFor(stateCode);
    }

    /**
     * Returns the shared constants, so equal codes always give the same object.
     */
    static DownloadState stateFor(int stateCode) {
        switch (stateCode) {
            case STATE_DOWNLOADING: return DOWNLOADING;
            case STATE_PAUSE: return PAUSE;
            case STATE_FAILED: return FAILED;
            case STATE_FINISHED: return FINISHED;
            case STATE_WAITING: return WAITING;
            default: return null;
        }
    }

    public DownloadState getDownloadingState() {
        return DOWNLOADING;
    }

    public DownloadState getWaitingState() {
        return WAITING;
    }

    public DownloadState getPauseState() {
        return PAUSE;
    }

    public DownloadState getFailedState() {
        return FAILED;
    }

    public DownloadState getFinishedState() {
        return FINISHED;
    }

    public boolean isUse3g() {
        return use3g;
    }

    public void setUse3g(boolean use3g) {
        this.use3g = use3g;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void setExtra(String key, String value) {
        putExtra(key, value);
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public void setExtras(Map map) {
        if (map != null) {
            for (Object e : map.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                // Keys and values become strings; a null key becomes "null" and a null value stays
                // null.
                extras.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
    }

    /** The requester's extras; they also travel as the addition text, in JSON, which readers parse back. */
    public void setExtraInfo(HashMap<String, String> map) {
        setExtras(map);
        // The JSON holds only this map and replaces any earlier addition text, so entries added by
        // putExtra are not in it.
        additionInfo = new JSONObject(map).toString();
    }

    public void putAdditionInfo(String key, String value) {
        // Kept only in memory: records store the addition text, not this map.
        additions.put(key, value);
    }

    /** Free text the service broadcast for this task (the "addition" extra). */
    public void setAdditionInfo(String additionInfo) {
        this.additionInfo = additionInfo;
    }

    public String getAdditionInfo() {
        return additionInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** The package set by the requester, null if none. */
    String packageName() {
        return packageName;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setAnalysisKey(String analysisKey) {
        this.analysisKey = analysisKey;
    }

    public void setAnalysisValue(int analysisValue) {
        this.analysisValue = analysisValue;
    }

    public void setSubDownloads(List<BaseDownloadInfo> subDownloads) {
        this.subDownloads = subDownloads;
    }

    public long getFinishTime() {
        return finishTime;
    }

    void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * The package of a downloaded APK: the one set by the requester, else read from the file.
     * Null when neither is known.
     */
    public String getPackageName(Context ctx) {
        // A package set by the requester wins over what the file says.
        if (packageName != null) {
            return packageName;
        }
        PackageInfo info = readArchive(ctx);
        return info == null ? null : info.packageName;
    }

    /** The version code of the downloaded APK, or -1 when the file can't be read. */
    public int getVersionCode(Context ctx) {
        PackageInfo info = readArchive(ctx);
        return info == null ? -1 : info.versionCode;
    }

    private PackageInfo readArchive(Context ctx) {
        String path = getFilePath();
        // Only an existing regular file is parsed; a missing context, path or file gives null.
        if (ctx == null || path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            // The package manager returns null for a file it can't parse; an exception is caught
            // to the same effect.
            return ctx.getPackageManager().getPackageArchiveInfo(path, 0);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- transfer control (inside the download service) ----

    /** Makes sure the target directory exists; the task waits until it is started. */
    public void prepare() {
        if (savedDir != null) {
            new File(savedDir).mkdirs();
        }
        // An existing state, e.g. PAUSE from a record, is kept here; start sets DOWNLOADING right
        // after.
        if (state == null) {
            state = WAITING;
        }
    }

    /** Stores or refreshes this task's record, so it survives a restart. */
    public void save(Context ctx) {
        // One row per identification: repeated saves update that row instead of inserting another.
        if (DownloadServiceHelper.hasRecord(ctx, this)) {
            DownloadServiceHelper.updateRecord(ctx, this);
        } else {
            DownloadServiceHelper.insertRecord(ctx, this);
        }
    }

    public void saveFinishTime(Context ctx, long time) {
        this.finishTime = time;
        save(ctx);
    }

    /** Starts (or continues from the partial file) the transfer and marks the task downloading. */
    public void start(Context ctx) {
        // Keeping the application context stops the info from holding on to a caller's activity or
        // service.
        this.context = ctx.getApplicationContext();
        // Clearing the user's pause lets ConnectivityChangeReceiver resume this task after a later
        // network cut.
        this.paused = false;
        prepare();
        DownloadQueue.enqueue(this);
        state = DOWNLOADING;
        new DownloadStateNotifier(context, this, DownloadServerService.sharedState).start();
    }

    public void start() {
        // Does nothing for an info that was never started or given a context.
        if (context != null) {
            start(context);
        }
    }

    /** Stops the transfer and keeps the partial file for a later resume. */
    public void pause() {
        // Set even when nothing runs, so ConnectivityChangeReceiver leaves the task alone until an
        // explicit resume. The state is not changed here.
        paused = true;
        ServiceState task = runningTask();
        if (task != null) {
            task.stop();
        }
    }

    public void pause(Context ctx) {
        pause();
    }

    /** Continues a paused task. */
    public void resume() {
        // No-op while a transfer still runs, and also without a context.
        if (runningTask() == null && context != null) {
            start(context);
        }
    }

    public void proceed() {
        resume();
    }

    public void resumeDownload(Context ctx) {
        // An earlier context is kept; ctx only fills in a missing one.
        if (context == null) {
            context = ctx.getApplicationContext();
        }
        resume();
    }

    /** Drops the partial file and downloads from the start. */
    public void restart() {
        // The transfer is stopped before its partial file is deleted.
        ServiceState task = runningTask();
        if (task != null) {
            task.stop();
        }
        String path = getFilePath();
        if (path != null) {
            // The partial file is the saved path plus TEMP_SUFFIX.
            new File(path + ServiceState.TEMP_SUFFIX).delete();
        }
        progress = 0;
        // Without a context start does nothing, but the partial file and progress are already
        // gone.
        start();
    }

    /** Stops the transfer, deletes the partial file and leaves the queues. */
    public void cancel() {
        ServiceState task = runningTask();
        if (task != null) {
            // A running task cleans up through its own cancel; the queue and file steps below
            // apply only when nothing runs. The record is untouched in both branches.
            task.cancel();
        } else {
            DownloadQueue.removeTask(id);
            String path = getFilePath();
            if (path != null) {
                new File(path + ServiceState.TEMP_SUFFIX).delete();
            }
        }
    }

    private ServiceState runningTask() {
        // When a notifier is set, downloadTask is not consulted, even if the notifier has stopped.
        ServiceState task = stateNotifier != null ? stateNotifier : downloadTask;
        return task != null && task.isRunning() ? task : null;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only id, so a probe finds the full info in queues and maps; two infos
        // without an id are equal.
        if (!(o instanceof BaseDownloadInfo)) {
            return false;
        }
        String other = ((BaseDownloadInfo) o).id;
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        // id is public: changing it while the info sits in a hash map or set loses it there.
        return id == null ? 0 : id.hashCode();
    }
}
