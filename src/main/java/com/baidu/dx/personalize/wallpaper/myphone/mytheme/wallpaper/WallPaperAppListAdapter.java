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

/**
 * Lists the apps that can handle the set-wallpaper action, and on a click hands the choice to that
 * app or to the gallery picker.
 */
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
        Intent localIntent = new Intent();

        localIntent.setAction("android.intent.action.SET_WALLPAPER");

        this.packageManager = activity.getPackageManager();
        // Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that take the
        // default category are listed.
        List localList = packageManager
                .queryIntentActivities(localIntent, 65536);

        for (Iterator localIterator = localList.iterator(); localIterator
                .hasNext(); ) {
            ResolveInfo localResolveInfo = (ResolveInfo) localIterator.next();
            String str = packageManager
                    .getApplicationLabel(localResolveInfo.activityInfo.applicationInfo)
                    .toString();

            // Skips this app itself by comparing application labels, so an app with the same label
            // is dropped as well.
            if (context.getString(R.string.application_name).equals(str)) {
                continue;
            }
            // Gallery apps are left out of this list, so the activity can offer them on their own.
            if(activity.isGalleryPackage(localResolveInfo.activityInfo.packageName))
            {
                continue;
            }

            AppInfo localAppInfo = new AppInfo(activity);
            localAppInfo.packageName = localResolveInfo.activityInfo.packageName;
            // The label is read a second time, not reused from str; both reads give the same
            // value.
            localAppInfo.label = packageManager
                    .getApplicationLabel(localResolveInfo.activityInfo.applicationInfo)
                    .toString();
            localAppInfo.icon = localResolveInfo.loadIcon(packageManager);
            items.add(localAppInfo);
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

    /**
     * Throws IndexOutOfBoundsException when location is outside 0..getCount()-1.
     */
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
        // Row views are reused; the holder set by setTag is the only way back to the child views.
        if (view == null) {
            view = this.inflater.inflate(R.layout.wallpaper_myphone_mybackup_backupdata_item, parent, false);

            holder = new AppViewHolder(this);

            holder.icon = (ImageView) view.findViewById(R.id.item_image);
            holder.label = (TextView) view.findViewById(R.id.item_text);
            CheckBox ck = (CheckBox) view.findViewById(R.id.ck_item);
            // The shared row layout has a checkbox that is never needed in this list.
            ck.setVisibility(View.GONE);

            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }

        AppInfo localAppInfo = getAppInfo(position);
        holder.icon.setImageDrawable(localAppInfo.icon);
        holder.label.setText(localAppInfo.label);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        String packageName = getAppInfo(position).packageName;
        // Gallery packages are filtered out in the constructor, so the else branch runs only if
        // that check gives another result now.
        if (!activity.isGalleryPackage(packageName)) {
            Intent localIntent = new Intent();
            localIntent.setPackage(getAppInfo(position).packageName);
            localIntent.setAction("android.intent.action.SET_WALLPAPER");
            // setPackage limits the intent to the chosen app, so no chooser dialog comes up.
            SystemUtil.startActivityChecked(activity, localIntent);
        } else {
            // Request code 99 comes back to the activity's onActivityResult.
            ImagePicker.pickImageFromGallery(activity, 99);
        }
    }
}
