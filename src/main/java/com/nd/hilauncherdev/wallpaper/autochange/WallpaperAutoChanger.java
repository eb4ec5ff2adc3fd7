/*
 * Process-wide singleton that holds the wallpaper library, the user's selection and the change
 * alarm. init or initAndSchedule starts a one-time job on the single-thread executor that loads
 * the saved selection and builds the item list. The UI then edits selectedPaths and selectAll in
 * memory, and saveSelection or reloadState writes or discards those edits on the same executor.
 * updateAlarm turns the stored interval into a wake-up alarm for WallpaperChangeService, and
 * changeWallpaperNow picks a random wallpaper from the selection, avoiding the current one when it
 * can.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ThumbnailUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoWallpaperItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Main singleton class responsible for automatically changing wallpapers
 * and maintaining related information
 */
public class WallpaperAutoChanger {

    /**
     * The same service intent is shared by scheduleAlarm and cancelAlarm so that a cancel matches
     * the scheduled alarm. Either method creates it on first use, and so do the start-up tasks.
     */
    PendingIntent alarmIntent;

    private static final WallpaperAutoChanger INSTANCE = new WallpaperAutoChanger();

    public static WallpaperAutoChanger getInstance() {
        return INSTANCE;
    }

    private WallpaperAutoChanger() {
    }

    /**
     * started is static and shared with initAndSchedule, so whichever is called first runs its
     * task and every later call to either does nothing.
     */
    public synchronized void init() {
        if (!started) {
            started = true;
            ExecutorUtils.executeSingle(new InitTask(this));
        }
    }

    public synchronized void initAndSchedule() {
        if (!started) {
            started = true;
            ExecutorUtils.executeSingle(new InitAndScheduleTask(this));
        }
    }

    /**
     * refreshWallpapers swaps this reference for a new list instead of editing the list, so a
     * caller holding the old list from getWallpaperItems keeps the old contents.
     */
    private ArrayList wallpaperItems = new ArrayList();

    public static final String DEFAULT_WALLPAPER_PATH
            = WallpaperFiles.getFilterPath() + "/default_wallpaper.jpg";

    /**
     * Explicit selection as file paths. The methods that change it lock on the list itself, and
     * selection queries ignore it while selectAll is true.
     */
    List selectedPaths = new ArrayList();
    public static boolean started = false;

    public boolean selectAll = false;


    /**
     * A null or empty stored string leaves the list empty. Otherwise the comma-separated paths are
     * added in stored order, with dx_wallpaper01 mapped to DEFAULT_WALLPAPER_PATH.
     */
    final void reloadSelection() {
        synchronized (selectedPaths) {
            selectedPaths.clear();
            selectAll = AutoChangeData.getInstance().isAllSelected();
            String paths = AutoChangeData.getInstance().getSelectedPaths();
            if (paths != null && !"".equals(paths)) {
                String[] splitted = paths.split(",");
                replaceDefaultName(splitted);
                selectedPaths.addAll(Arrays.asList(splitted));
            }
        }
    }

    /**
     * replace the default wallpaper name to target name if necessary
     * @param splits  splitted selected path
     */
    private void replaceDefaultName(String[] splits) {
        if (splits != null) {
            for (int i = 0; i < splits.length; i++) {
                String temp = splits[i];
                if (temp != null) {
                    // Only an exact match is replaced. The array is edited in place, so
                    // reloadSelection adds the mapped path.
                    if ("dx_wallpaper01".equals(temp)) {
                        splits[i] = DEFAULT_WALLPAPER_PATH;
                    }
                }
            }
        }
    }

    /**
     * A leading AutoWallpaperItem is not counted: [auto, a, b] and [a, b] both give 2.
     */
    public int countItems() {
        if (wallpaperItems.size() >= 1) {
            Object firstItem = wallpaperItems.get(0);
            if (firstItem instanceof AutoWallpaperItem) {
                return wallpaperItems.size() - 1;
            }
        }
        return wallpaperItems.size();
    }

    /**
     * Loading runs outside the lock; only the reference swap is synchronized, and it locks on the
     * old list object.
     */
    public void refreshWallpapers(boolean selected) {
        ArrayList newItems = loadWallpaperItems();
        if (selected) {
            moveSelectedToFront(newItems);
        }
        synchronized (wallpaperItems) {
            wallpaperItems = newItems;
        }
    }

    public ArrayList getWallpaperItems() {
        return this.wallpaperItems;
    }

    /**
     * The walk runs backwards so removals do not shift indexes not yet visited, and
     * AutoWallpaperItem entries are skipped. Each collected item is inserted at index 0, which
     * restores their order: [a, S1, b, S2] becomes [S1, S2, a, b].
     */
    private void moveSelectedToFront(ArrayList items) {
        List selectedItems = new ArrayList();
        if (items != null && items.size() > 0) {
            WallpaperItem wallpaperItem;
            for (int i = items.size() - 1; i >= 0; i--) {
                wallpaperItem = (WallpaperItem) items.get(i);
                if (wallpaperItem != null && wallpaperItem instanceof AutoWallpaperItem) {
                    continue;
                } else {
                    if (wallpaperItem != null
                            && WallpaperAutoChanger.getInstance().isSelected(wallpaperItem.url)) {
                        items.remove(wallpaperItem);
                        selectedItems.add(wallpaperItem);
                    }
                }
            }
        }
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(0, (WallpaperItem) selectedItems.get(i));
        }
    }

    /**
     * One item is built per file in the filter directory, followed by the items from
     * WallpaperFiles.loadWallpaperItems. Zero-length files are deleted together with their
     * thumbnail and skipped.
     */
    private ArrayList loadWallpaperItems() {
        ArrayList result = new ArrayList();

        String thumbPath = WallpaperFiles.getTempDirPath();
        List<String> existingThumbFiles = FileUtils.listFiles(
                thumbPath, FileUtils.FILE_FILTER, true);

        List itemList = new ArrayList();

        String path = WallpaperFiles.getFilterPath();
        List<String> filters = WallpaperFiles.listFilters();
        for (String filter : filters) {
            String filterPath = path + "/" + filter;
            if (new File(filterPath).length() == 0) {
                FileUtils.deleteFile(filterPath);
                String thumb = thumbPath + "/" + filter;
                FileUtils.deleteFile(thumb);
                continue;
            }
            WallpaperItem item = new WallpaperItem();

            // A cached thumbnail is reused, except for default_wallpaper.jpg, which always gets a
            // new one. If creating the thumbnail fails, the full image path becomes the checksum.
            if (!"default_wallpaper.jpg".equalsIgnoreCase(filter)
                    && existingThumbFiles.contains(filter)) {//如果缓存有图片就用，否则自己生成然后再利用
                item.checksum = thumbPath + "/" + filter;
            } else {
                item.checksum = null;
                String thumb = thumbPath + "/" + filter;
                if (ThumbnailUtil.createThumbnail(filterPath, thumb)) {
                    item.checksum = thumb;
                } else {
                    item.checksum = filterPath;
                }
            }

            // id mirrors checksum, url is the full image path, and previewUrl holds the formatted
            // file size.
            item.id = item.checksum;
            item.url = filterPath;
            item.previewUrl = WallpaperFiles.formatFileSize(new File(item.url).length());
            itemList.add(item);
        }
        itemList.addAll(WallpaperFiles.loadWallpaperItems());
        result.addAll(itemList);
        return result;
    }

    public void saveSelection() {
        ExecutorUtils.executeSingle(new SaveSelectionTask(this));
    }

    /**
     * moreThanMax is the number of selectable wallpapers. When an add brings the list to exactly
     * that size, selectAll turns on and false is returned; otherwise the result is true. Example:
     * with a limit of 3 and two selected, adding a third returns false.
     */
    public boolean toggleSelection(String path, int moreThanMax) {
        boolean result = true;
        synchronized (selectedPaths) {
            if (selectedPaths.contains(path)) {
                selectedPaths.remove(path);
            } else {
                selectedPaths.add(path);
                if (selectedPaths.size() == moreThanMax) {
                    selectAll = true;
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Memory is cleared at once and the stored string later on the executor; selectAll keeps its
     * value.
     */
    public void clearSelection() {
        synchronized (selectedPaths) {
            selectedPaths.clear();
        }
        ExecutorUtils.executeSingle(new ClearSelectionTask(this));

    }

    public boolean isSelected(String path) {
        if (getInstance().isAllSelected()) {
            return true;
        }
        return selectedPaths.contains(path);
    }

    public boolean isAllSelected() {
        return selectAll;
    }

    public int getSelectedCount() {
        if (isAllSelected()) {
            return countItems();
        } else {
            return selectedPaths.size();
        }
    }

    public void setAllSelected(Context context, boolean value) {
        selectAll = value;
    }

    public void setSelection(List selection) {
        synchronized (selectedPaths) {
            selectedPaths.clear();
            selectedPaths.addAll(selection);
        }
    }

    /**
     * Keeps only paths whose file still exists, and replaces the selection only when at least one
     * is missing. The scan runs from the end, so [a, b, c] with b missing becomes [c, a].
     */
    public void removeMissingFiles() {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            boolean changed = false;
            List validPaths = new ArrayList();
            String selectedPath = null;
            for (int i = selectedPaths.size() - 1; i >= 0; i--) {
                selectedPath = (String) selectedPaths.get(i);
                if (!new File(selectedPath).exists()) {
                    changed = true;
                } else {
                    validPaths.add(selectedPath);
                }
            }
            if (changed) {
                setSelection(validPaths);
            }
        }
    }


    /**
     * Sets a one-shot wake-up alarm at the absolute wall-clock time given in milliseconds. Setting
     * it again with the same PendingIntent replaces the earlier alarm.
     */
    public void scheduleAlarm(long when) {
        if (this.alarmIntent == null) {
            Intent startIntent = new Intent(AppContextHolder.getContext(),
                    WallpaperChangeService.class);
            startIntent.putExtra("command", 3);
            this.alarmIntent = PendingIntent
                    .getService(AppContextHolder.getContext(), 0, startIntent, PendingIntent.FLAG_IMMUTABLE);
        }
        AlarmManager alarmManager = (AlarmManager) AppContextHolder.getContext()
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, when, this.alarmIntent);
    }

    /**
     * At least 4 entries are needed in the raw list, counting any AutoWallpaperItem, so [auto, a,
     * b, c] passes.
     */
    public boolean hasMinimumItems() {
        if (isAllSelected()) {
            if (wallpaperItems == null || wallpaperItems.size() < 4) {
                return false;
            }
        } else {
            if (wallpaperItems == null || wallpaperItems.size() < 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * With select-all, a leading AutoWallpaperItem is not counted, so [auto, a] fails and [a, b]
     * passes.
     */
    public boolean hasTwoSelected() {
        if (isAllSelected()) {
            return countItems() >= 2;
        } else {
            return !(selectedPaths == null || selectedPaths.size() < 2);
        }
    }

    /**
     * The PendingIntent is built here if none exists, so cancelling works even before start-up has
     * run.
     */
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) AppContextHolder.getContext()
                .getSystemService(Context.ALARM_SERVICE);

        if (this.alarmIntent == null) {
            Intent startIntent = new Intent(AppContextHolder.getContext(),
                    WallpaperChangeService.class);
            startIntent.putExtra("command", 3);
            this.alarmIntent = PendingIntent
                    .getService(AppContextHolder.getContext(), 0, startIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        alarmManager.cancel(this.alarmIntent);

    }

    /**
     * Interval codes map to absolute times. Code 0 gives the next 08:00 local time; 1 gives 12
     * hours ahead and 2 gives 6 hours. Codes 4 to 9 give 1 hour, then 30, 15, 10, 5 and 1 minutes.
     * Code 3 or any other code gives 2 hours.
     */
    public static long computeNextChangeTime() {
        long result = 0;
        switch (AutoChangeData.getInstance().getChangeInterval()) {
            case 0:
                // next 8 o'clock in the morning
                Calendar today = Calendar.getInstance(Locale.getDefault());
                // From 08:00 onward the target moves to the next day: at 09:30 it becomes 08:00
                // tomorrow, and at 07:59 it becomes 08:00 today.
                if (today.get(Calendar.HOUR_OF_DAY) >= 8) {
                    today.add(Calendar.DAY_OF_YEAR, 1);
                }
                today.set(Calendar.HOUR_OF_DAY, 8);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                result = today.getTimeInMillis();
                break;
            case 1:
                result = System.currentTimeMillis() + 43200000;
                break;
            case 2:
                result = System.currentTimeMillis() + 21600000;
                break;
            case 4:
                result = System.currentTimeMillis() + 3600000;
                break;
            case 5:
                result = System.currentTimeMillis() + 1800000;
                break;
            case 6:
                result = System.currentTimeMillis() + 900000;
                break;
            case 7:
                result = System.currentTimeMillis() + 600000;
                break;
            case 8:
                result = System.currentTimeMillis() + 300000;
                break;
            case 9:
                result = System.currentTimeMillis() + 60000;
                break;
            default:
                result = System.currentTimeMillis() + 7200000;
        }
        return result;
    }

    public boolean isAutoChangeEnabled() {
        return AutoChangeData.getInstance().isAutoChangeEnabled();
    }

    /**
     * selected means auto-change is on. If the stored time has passed or lies more than 24 hours
     * ahead, the current time is stored and a new target is computed from the interval. The alarm
     * is always cancelled first, and set again only when at least one wallpaper counts as
     * selected.
     */
    public void updateAlarm(boolean selected) {
        if (selected) {
            long nextChangeTime = AutoChangeData.getInstance().getNextChangeTime();
            if (nextChangeTime <= System.currentTimeMillis()
                    || nextChangeTime > System.currentTimeMillis() + 86400000) {
                AutoChangeData.getInstance().setNextChangeTime(System.currentTimeMillis());
                nextChangeTime = WallpaperAutoChanger.computeNextChangeTime();
            }
            getInstance().cancelAlarm();
            if (getInstance().getSelectedCount() > 0) {
                getInstance().scheduleAlarm(nextChangeTime);
            }
        } else {
            getInstance().cancelAlarm();
        }
    }

    /**
     * The stored select-all flag is used here, not the in-memory one. With it set, the draw covers
     * the whole library by url, and an empty library gives the name default_wallpaper. Otherwise
     * the draw covers selectedPaths, and nothing changes when that list is empty.
     */
    public void changeWallpaperNow() {
        String nextWallpaper = null;
        String latestWallpaper = AutoChangeData.getInstance().getCurrentWallpaper();
        if (AutoChangeData.getInstance().isAllSelected()) {
            ArrayList wallpaperItems = getWallpaperItems();
            int wallpapers;
            WallpaperItem item;
            wallpapers = wallpaperItems.size();
            if (wallpapers == 0) {
                nextWallpaper = "default_wallpaper";
            } else {
                // The draw repeats while the pick equals the current wallpaper; the wallpapers > 1
                // condition stops a single-item library from repeating forever.
                do {
                    item = (WallpaperItem) wallpaperItems
                            .get(Math.abs(new Random().nextInt()) % wallpapers);
                    if (item != null) {
                        nextWallpaper = item.url;
                    }
                } while (wallpapers > 1 && nextWallpaper != null
                        && nextWallpaper.equals(latestWallpaper));
            }
        } else {
            List selectedPaths = WallpaperAutoChanger.getInstance().selectedPaths;
            int wallpapers = selectedPaths.size();
            if (wallpapers > 0) {
                do {
                    int index = Math.abs(new Random().nextInt()) % wallpapers;
                    nextWallpaper = (String) selectedPaths.get(index);
                } while (wallpapers > 1 && nextWallpaper != null
                        && nextWallpaper.equals(latestWallpaper));

            }
        }
        // The pick is stored as the current wallpaper so the next call avoids choosing it again.
        if (nextWallpaper != null) {
            ImageDownloader.setWallpaper(LauncherApp.getContext(), nextWallpaper);
            CropImageActivity.deleteTempWallpaper(LauncherApp.getContext());
            AutoChangeData.getInstance().setCurrentWallpaper(nextWallpaper);
        }
    }

    public void reloadState() {
        ExecutorUtils.executeSingle(new ReloadSelectionTask(this));
    }
}
