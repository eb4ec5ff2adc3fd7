/*
 * Fetches and stores the time window and landing URL for a navigation ad campaign, and answers
 * whether the current time falls inside that window. getInstance lazily creates a shared instance;
 * on each launcher start it runs run() on a new background thread, which puts the last stored
 * config version into the request URL, downloads the JSON and writes version, start, end and url
 * into LauncherPrefs. isInActivePeriod reads only those stored values.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.content.Context;

import com.nd.hilauncherdev.framework.network.HttpFetcher;
import com.nd.hilauncherdev.exception.JsonConfig;
import com.nd.hilauncherdev.exception.WrappedException;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NavAdConfigManager implements LauncherStartListener, Runnable{


    private static NavAdConfigManager instance;

    public static NavAdConfigManager getInstance(){

        // Locking makes the null check and the construction one step, so concurrent first calls
        // get the same instance.
        synchronized (LOCK){
            if(instance == null){
                instance = new NavAdConfigManager();
            }
            return instance;
        }


    }

    private static Object LOCK = new Object();

    private String configUrl = "https://config.launcher.example/commonuse/clientconfig.ashx?cname=DxhomeNav1111Ads&ver=%s";


    @Override
    public void run() {

        int ver = LauncherPrefs.getInstance().getNav1111Ads();
        // The stored version fills the single %s slot, so each request sends the version the
        // client last saved.
        String url  = String.format(configUrl,ver);

        String json = HttpFetcher.getContent(url);

        if(!StringUtils.isEmpty((CharSequence) json)){
            try{

                JsonConfig config = new JsonConfig(
                        StringUtils.cleanJson(json));

                // The version is saved before the other fields are read, so if a later read
                // throws, the new version stays stored with the old start, end and url.
                int newVer = config.getInt("version");
                LauncherPrefs.getInstance()
                        .setNav1111Ads(newVer);
                String startFlag  = config.getString("start");
                String endFlag  = config.getString("end");

                String jumpUrl = config.getString("url");

                LauncherPrefs.getInstance().setNav1111AdsStartTime(startFlag);
                LauncherPrefs.getInstance().setNav1111AdsEndTime(endFlag);

                LauncherPrefs.getInstance().setNav1111AdsJumpUrl(jumpUrl);

            }catch(WrappedException e){
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onLauncherStart(Context paramContext) {
       new Thread(this).start();
    }

    public static boolean isInActivePeriod(){

        String startTime = LauncherPrefs.getInstance().getNav1111AdsStartTime();
        String endTime = LauncherPrefs.getInstance().getNav1111AdsEndTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = dateFormat.parse(startTime);
            Date endDate = dateFormat.parse(endTime);
            Date nowDate = new Date();


            // Both differences must be non-negative: now equal to start or end still counts as
            // active, while now one second past end gives diffEnd = -1000 and returns false.
            long diffStart = nowDate.getTime()- startDate.getTime();

            long diffEnd = endDate.getTime() - nowDate.getTime();

            if(diffStart < 0 || diffEnd<0){
                return false;
            }
            return true;


        } catch (Exception e) {
            // A missing or malformed stored time ends up here, and the method reports inactive.
            e.printStackTrace();
        }

        return false;
    }


}
