/*
 * Builds the list of activities that can handle an intent and can put a downloadable recommended
 * app at the top. The constructor queries the package manager, keeps only matches ranked like the
 * first one, sorts them by label and groups equal labels. It then adds a recommendation unless the
 * source is navigation or widget. getView binds rows, loads icons lazily and, for the
 * recommendation, shows a download button whose text follows item.state. createIntent turns a
 * chosen row into an explicit intent.
 */
package com.nd.hilauncherdev.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.app.dockrecommend.DockRecommendApp;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.recommend.WifiPreDownloader;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 选择打开方式的应用列表,可在顶部附加一个可下载的推荐应用
 */
public class ResolveListAdapter extends BaseAdapter {
    /**
     * Shared with the icon, click and download tasks, which read it through their adapter field.
     */
    final Context context;
    private final Intent baseIntent;
    private PackageManager packageManager;

    private final LayoutInflater inflater;

    /**
     * Raw list of ResolveItem; the recommendation, when present, sits at index 0.
     */
    private List items = new ArrayList();

    /**
     * Compared by DownloadTask to pick a download source code; it is never null after
     * construction, though setSource may store null.
     */
    String source;

    /**
     * Created on the thread that constructs the adapter; IconLoadTask posts finished icons here.
     */
    Handler handler = new Handler();

    public ResolveListAdapter(final Context context, Intent intent, Intent extraIntent, String source) {
        this.context = context;

        packageManager = context.getPackageManager();
        // The copy has its component cleared, so the query returns every matching activity instead
        // of one explicit target, and the caller's intent stays unchanged.
        baseIntent = new Intent(intent);
        baseIntent.setComponent(null);

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.source = source == null ? "" : source;

        // GET_RESOLVED_FILTER fills in each result's filter, and MATCH_DEFAULT_ONLY keeps only
        // activities that accept the default category.
        List<ResolveInfo> list = packageManager.queryIntentActivities(baseIntent,
                PackageManager.MATCH_DEFAULT_ONLY
                        | PackageManager.GET_RESOLVED_FILTER);

        if (list != null) {
            int N = list.size();
            if (N > 0) {
                // Only display the first matches that are either of equal
                // priority or have asked to be default options.
                ResolveInfo r0 = list.get(0);
                // Everything from the first entry whose priority or isDefault differs from entry 0
                // is removed, even if later entries match again. Example: priorities 0, 0, -1, 0
                // leave N at 2, because at i = 2 the while loop deletes indices 2 and 3 and the
                // for loop then ends.
                for (int i = 1; i < N; i++) {
                    ResolveInfo ri = list.get(i);
                    Log.v(
                            "ResolveListActivity",
                            r0.activityInfo.name + "=" +
                                    r0.priority + "/" + r0.isDefault + " vs " +
                                    ri.activityInfo.name + "=" +
                                    ri.priority + "/" + ri.isDefault);
                    if (r0.priority != ri.priority ||
                            r0.isDefault != ri.isDefault) {
                        while (i < N) {
                            list.remove(i);
                            N--;
                        }
                    }
                }

                // Sorting by label places activities with the same label next to each other, which
                // the grouping below relies on.
                if (N > 1) {
                    ResolveInfo.DisplayNameComparator rComparator =
                            new ResolveInfo.DisplayNameComparator(
                                    packageManager);
                    Collections.sort(list, rComparator);
                }

                items = new ArrayList();
                ResolveInfo r = list.get(0);
                CharSequence title = r.loadLabel(packageManager);
                int start = 0;
                // Runs of equal labels become one group. Example: labels A, B, B give addGroup(0,
                // 0) with A inside the loop, then the final call after the loop adds (1, 2) with
                // B.
                for (int i = 1; i < N; i++) {
                    // A missing label falls back to the package name, so the equals check below
                    // never sees null.
                    if (title == null) title = r.activityInfo.packageName;
                    r = list.get(i);
                    CharSequence nextTitle = r.loadLabel(packageManager);
                    if (nextTitle == null) {
                        nextTitle = r.activityInfo.packageName;
                    }
                    if (!nextTitle.equals(title)) {
                        addGroup(list, start, i - 1, list.get(start), title);
                        start = i;
                        title = nextTitle;
                    }
                }
                addGroup(list, start, N - 1, list.get(start), title);
            }
        }

        // 非导航和小部件来源时,在列表顶部加入推荐下载的应用
        if (!"from_nav".equals(source) && !"from_widget".equals(source)) {
            // The test uses the parameter, so a null source also gets the recommendation.
            addExtraItem(extraIntent);
        }
    }

    /**
     * Adds entries start to end of list, both inclusive, as rows that share one title.
     */
    private void addGroup(List list, int start, int end,
                          ResolveInfo r0, CharSequence title) {
        final int NA = end - start + 1;
        // A lone activity needs no second line, so packageName stays null and bindView hides that
        // line.
        if (NA == 1) {
            items.add(new ResolveItem(this, r0, title, null, null, false, null, null));
        } else {
            boolean usePkg = false;
            CharSequence startApp = r0.activityInfo.applicationInfo.loadLabel(
                    packageManager);
            if (startApp == null) usePkg = true;
            // App labels become the second line only if all of them exist and differ; one missing
            // or repeated label switches the whole group to package names. Example: two activities
            // from apps both labelled Mail show their package names.
            if (!usePkg) {
                HashSet<CharSequence> duplicates =
                        new HashSet<CharSequence>();
                duplicates.add(startApp);
                for (int j = start + 1; j <= end; j++) {
                    ResolveInfo jr = (ResolveInfo) list.get(j);
                    CharSequence jApp = jr.activityInfo.applicationInfo.loadLabel(
                            packageManager);
                    if (jApp == null || duplicates.contains(jApp)) {
                        usePkg = true;
                        break;
                    } else {
                        duplicates.add(jApp);
                    }
                }
                duplicates.clear();
            }
            for (; start <= end; start++) {
                ResolveInfo ri = (ResolveInfo) list.get(start);
                if (usePkg) {
                    items.add(new ResolveItem(this, ri, title, ri.activityInfo.packageName, null, false, null, null));
                } else {
                    items.add(new ResolveItem(this, ri, title, ri.activityInfo.applicationInfo.loadLabel(packageManager), null, false, null, null));
                }
            }
        }
    }

    /**
     * 把需要加入的加入列表中
     *
     * @param extraIntent
     */
    private void addExtraItem(Intent extraIntent) {
        // Adds a row only when a recommendation matches the intent's URI and its package is not
        // installed.
        if (extraIntent != null) {

            // 判断是否应该添加应用
            DockRecommendApp app = DockRecommendManager.findAppByIntent(context, extraIntent.toUri(0));

            if (app == null) {
                return;
            } else {
                String pckName = app.getPckName();
                String title = app.getName();
                String url = app.getIconUrl();
                String downloadUrl = app.getDownloadUrl();

                // 包不可用才添加
                if (!PackageUtil.isPackageInstalled(context, app.getPckName())) {
                    // The recommendation has no ResolveInfo and is downloadable; url is its icon
                    // URL and hint its download URL.
                    ResolveItem item = new ResolveItem(this, null, title, pckName, null, true, url, downloadUrl);
                    item.description = app.getDesc();

                    // Inserting at 0 keeps the recommendation as the first row.
                    if (items.size() > 0) {
                        items.add(0, item);
                    } else {
                        items.add(item);
                    }

                }
            }
        }
    }

    /**
     * Returns null for the downloadable row, which has no activity to start, so callers must
     * handle null.
     */
    public Intent createIntent(int position) {
        if (null == items) {
            return null;
        }

        ResolveItem item = (ResolveItem) items.get(position);

        if (item.downloadable) {
            return null;
        }

        Intent intent = new Intent(item.intent != null ? item.intent : baseIntent);
        // FORWARD_RESULT passes the caller's result target on to the started activity, and
        // PREVIOUS_IS_TOP treats the chooser as about to finish.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

        ActivityInfo ai = item.resolveInfo.activityInfo;
        // Setting the component makes the intent explicit, so it opens exactly the chosen
        // activity.
        intent.setComponent(new ComponentName(
                ai.applicationInfo.packageName, ai.name));

        return intent;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getResolveItem(position);
    }

    public ResolveItem getResolveItem(int position) {
        return (ResolveItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 更新某个item的状态
     */
    public void updateDownloadState(String pckName, int state, int progress) {
        // Matching uses String.equals, so a row matches only when item.packageName is a String
        // with equal text, as addExtraItem stores it. The list is redrawn only when some row
        // changed.
        boolean hasItem = false;
        for (int i = 0; i < getCount(); i++) {
            ResolveItem item = getResolveItem(i);
            if (item.downloadable) {
                if (pckName.equals(item.packageName)) {
                    item.state = state;
                    item.progress = progress;
                    hasItem = true;
                }
            }
        }
        if (hasItem) {
            notifyDataSetChanged();
        }
    }

    /**
     * 判断某个可下载的item是否存在
     */
    public boolean isDownloading(String pckName) {
        // Ignores state despite its name: returns true for any downloadable row with that package.
        boolean hasItem = false;
        for (int i = 0; i < getCount(); i++) {
            ResolveItem item = getResolveItem(i);
            if (item.downloadable) {
                if (pckName.equals(item.packageName)) {
                    hasItem = true;
                }
            }
        }
        return hasItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row view when one is given, so bindView must reset every view it
        // touches.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.maindock_resolve_list_item, parent, false);
        }
        // A bind error is printed and the row is still returned, possibly showing stale content.
        try {
            bindView(convertView, (ResolveItem) items.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private final void bindView(View view, ResolveItem item) {
        TextView text = (TextView) view.findViewById(R.id.text1);
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        View downloadview = view.findViewById(R.id.download);
        TextView downloadtext = (TextView) view.findViewById(R.id.download_text);
        text.setText(item.label);
        if (item.packageName != null) {
            text2.setVisibility(View.VISIBLE);
            text2.setText(item.packageName);

            if (StringUtils.isEmpty(item.description)) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(item.description);
            }
        } else {
            text2.setVisibility(View.GONE);
            desc.setVisibility(View.GONE);
        }
        // The icon is cached on the item, so this block runs once per item; the local or logo icon
        // shows until the network icon arrives.
        if (item.icon == null) {
            if (item.resolveInfo != null) {
                item.icon = item.resolveInfo.loadIcon(packageManager);
            } else {
                item.icon = context.getResources().getDrawable(R.drawable.logo);
            }

            // 异步加载网络图标
            if (!TextUtils.isEmpty(item.url)) {
                // Only rows with an icon URL start a network load, and in this adapter only the
                // recommendation has one.
                ExecutorUtils.executeCached(new IconLoadTask(this, item, icon));
            }
        }
        icon.setImageDrawable(item.icon);
        // The tag lets IconApplyTask skip a view that has since been rebound to another item.
        icon.setTag(item);

        // 下载更新或者安装
        downloadtext.setText(R.string.common_button_download);
        // The download text is reset above, and the button is hidden here for ordinary rows,
        // because a recycled view may carry an earlier row's state.
        if (!item.downloadable) {
            downloadview.setVisibility(View.GONE);
        } else {

            // The recommendation shows its description instead of its package name.
            text2.setVisibility(View.GONE);

            downloadview.setVisibility(View.VISIBLE);

            String fileName = item.packageName.toString() + ".apk";

            File file = new File(AppDataPaths.DOWNLOAD_DIR + fileName);

            // 存在直接安装
            if (file.exists()
                    && ApkUtils.isValidApk(context, AppDataPaths.DOWNLOAD_DIR
                    + fileName)) {
                // A valid APK already at the download path, or a package the pre-downloader holds,
                // forces state 3 on every bind and overrides any download state.
                item.state = 3;
            }

            // 判断是否在预下载内存中
            if (WifiPreDownloader.getInstance().shouldPreDownload(item.packageName.toString())) {
                item.state = 3;
            }

            // 显示进度、下载进度、安装等
            if (item.state == 5) {
                downloadtext.setText(R.string.common_installed);
            } else if (item.state == 3) {
                downloadtext.setText(R.string.common_button_install);
            } else if (item.state == 4) {
                downloadtext.setText(R.string.common_button_downloading);
            } else if (item.state == 0) {
                downloadtext.setText(item.progress + " % ");
            } else {
                downloadtext.setText(R.string.common_button_download);
            }

            // A new listener on each bind captures the current item, file and text view.
            downloadview.setOnClickListener(new DownloadClickListener(this, item, file, downloadtext, fileName));
        }
    }

    // 自定义方法--------------------------------------------

    public void setSource(String source) {
        // Affects only later DownloadTask runs; the recommendation added at construction is not
        // re-evaluated.
        this.source = source;
    }
}
