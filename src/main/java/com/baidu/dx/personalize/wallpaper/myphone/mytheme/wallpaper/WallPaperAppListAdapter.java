/*
 * Lists the installed apps that can set a wallpaper and launches the chosen one. The constructor
 * queries activities for the SET_WALLPAPER action once. It skips any whose label equals this app's
 * name and any package the activity reports as a gallery, and stores an AppInfo with package,
 * label and icon for each of the rest. getView binds those to recycled rows. onItemClick either
 * starts the app's SET_WALLPAPER activity or, for a gallery package, opens the image picker with
 * request code 99.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ImagePicker;
import com.nd.hilauncherdev.kitset.util.SystemUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class WallPaperAppListAdapter extends BaseAdapter
        implements AdapterView.OnItemClickListener {

    final WallPaperOhterActivity activity;
    /**
     * 可设置壁纸的应用列表
     */
    private List items;
    /**
     * 系统包名管理对象
     */
    private PackageManager packageManager;

    /**
     * 布局加载器
     */
    private LayoutInflater inflater;


    public WallPaperAppListAdapter(WallPaperOhterActivity activity, Context context) {
        super();

        this.activity = activity;
        Log.i("WallPaperOhterActivity", "FloderAdapter");
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();

        // 查询可设置壁纸的应用
        Intent intent = new Intent();

        // The intent has only an action, so the query returns every activity that handles it,
        // whatever its package.
        intent.setAction("android.intent.action.SET_WALLPAPER");

        this.packageManager = activity.getPackageManager();
        List resolveInfos = packageManager
                .queryIntentActivities(intent, 65536);

        for (Iterator iterator = resolveInfos.iterator(); iterator
                .hasNext(); ) {
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            String str = packageManager
                    .getApplicationLabel(resolveInfo.activityInfo.applicationInfo)
                    .toString();

            // Entries are compared by label, so this app's own activity is left out only when its
            // label equals the application_name string.
            if (context.getString(R.string.application_name).equals(str)) {
                continue;
            }
            if(activity.isGalleryPackage(resolveInfo.activityInfo.packageName))
            {
                continue;
            }

            AppInfo appInfo = new AppInfo(activity);
            appInfo.packageName = resolveInfo.activityInfo.packageName;
            appInfo.label = packageManager
                    .getApplicationLabel(resolveInfo.activityInfo.applicationInfo)
                    .toString();
            // Icons are loaded once here, so getView only sets an already loaded Drawable.
            appInfo.icon = resolveInfo.loadIcon(packageManager);
            items.add(appInfo);
        }
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return getAppInfo(location);
    }

    public AppInfo getAppInfo(int location) {
        return (AppInfo) items.get(location);
    }

    @Override
    public long getItemId(int location) {
        return location;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AppViewHolder holder = null;
        if (view == null) {
            // Inflating with parent and false applies the parent's layout parameters without
            // attaching the row. The row's checkbox has no use in this list, so it is hidden once
            // at inflation.
            view = this.inflater.inflate(R.layout.wallpaper_myphone_mybackup_backupdata_item, parent, false);

            holder = new AppViewHolder(this);

            holder.icon = (ImageView) view.findViewById(R.id.item_image);
            holder.label = (TextView) view.findViewById(R.id.item_text);
            CheckBox ck = (CheckBox) view.findViewById(R.id.ck_item);
            ck.setVisibility(View.GONE);

            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }

        AppInfo appInfo = getAppInfo(position);
        holder.icon.setImageDrawable(appInfo.icon);
        holder.label.setText(appInfo.label);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        String packageName = getAppInfo(position).packageName;
        // Other apps get the SET_WALLPAPER intent pinned to their package and launched through
        // startActivityChecked. Gallery packages go through ImagePicker with request code 99
        // instead.
        if (!activity.isGalleryPackage(packageName)) {
            Intent intent = new Intent();
            intent.setPackage(getAppInfo(position).packageName);
            intent.setAction("android.intent.action.SET_WALLPAPER");
            SystemUtil.startActivityChecked(activity, intent);
        } else {
            ImagePicker.pickImageFromGallery(activity, 99);
        }
    }
}
