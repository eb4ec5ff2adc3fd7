/*
 * Hosts the T9 search screen. onCreate inflates the layout, keeps the T9Workspace, applies system
 * UI flags on matching ROMs, registers a package install and remove receiver, and logs a show
 * event. onDestroy unregisters that same receiver, so the two calls must stay paired. finish reads
 * the workspace's search state and current screen to log a fail or gone event before closing, and
 * the static start method opens the screen with a transition chosen by the caller.
 */
package com.nd.hilauncherdev.drawer.t9;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.wallpaper.locker.app.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * t9搜索界面
 */
public class T9SearchActivity extends HiActivity {
    T9Workspace workspace;
    /**
     * Created with this activity, registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t9_search_main);
        workspace = (T9Workspace)findViewById(R.id.root_view);
        applyMeizuSystemUiFlags(workspace);
        
        registerPackageReceiver();//注册应用安装卸载监听器
        
        StatisticsAgent.onEvent(this, 14121703, "show");
        ViewUtils.onActivityCreated(this);
    }
    
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package add and remove broadcasts carry a package-scheme data URI, so the filter needs
        // this scheme to match them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(packageReceiver);//注销应用安装卸载监听器
    }

    /**
     * Does nothing when context is null; isFromSearch picks whether the caller's exit animation is
     * t9_hold or 0.
     */
    public static void start(Activity context, boolean isFromSearch) {
        if(context != null) {
            Intent intent = new Intent(context, T9SearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            
            if(isFromSearch){
                context.overridePendingTransition(R.anim.t9_fade, R.anim.t9_hold);
            }else{
                context.overridePendingTransition(R.anim.t9_fade, 0);
            }
        }
    }
    
    @Override
    public void finish() {
        if(workspace.isSearching()){
            // Fail is logged only while searching, with no app launched from the results and the
            // workspace on screen 1.
            if(false == workspace.hasLaunchedApp() && workspace.getCurrentScreen() == 1){
                StatisticsAgent.onEvent(this, 14121703, "fail");
            }
        }
        
        // Gone covers the non-searching case on screen 1, so fail and gone never both fire in one
        // call.
        if(false == workspace.isSearching() && workspace.getCurrentScreen() == 1){
            StatisticsAgent.onEvent(this, 14121703, "gone");
        }
        super.finish();
    }
    
    /**
     * 魅族机型上通过反射设置系统UI标志（隐藏导航栏）
     * 
     * @param view
     */
    private void applyMeizuSystemUiFlags(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String romVerson = DeviceUtil.getRomInfo();
            // Matches the lower-cased ROM info against the substring checked here, and skips the
            // call when StringUtils reports the info as empty.
            if (!StringUtils.isEmpty((CharSequence) romVerson) && romVerson.toLowerCase().contains("meizu")) {
                try {
                    // The fixed value 2050 is passed as-is through reflection, and every exception
                    // from lookup or invocation is printed and ignored, so the activity continues
                    // without the flags.
                    Method method = view.getClass().getMethod("setSystemUiVisibility", int.class);
                    method.invoke((Object) view, 2050);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
