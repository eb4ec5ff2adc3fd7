/*
 * Holds the paths, provider Uri and handler message codes shared by the ring module. ringDir and
 * listenCacheDir are built from the launcher base directory once, when the class loads. Message
 * codes count up from msgCodeBase, so msgPlayStart is 1001 and msgPlayStop is 1002. The fields
 * that are not final can be reassigned, and reassigning one does not update any value derived from
 * it.
 */
package com.baidu.dx.personalize.ring.model;

import android.net.Uri;

import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * 铃声Ring模块常量
 */
public class RingConstants {

    /**
     * 我的铃声的根目录
     */
    public static final String ringRootDir = LauncherApp.getBaseDir() + "/myphone/myring";

    /**
     * 铃声Provider的Uri
     */
    public static final Uri ringProviderUri = Uri
            .parse("content://com.nd.android.myphone.ndring/rings");

    /**
     * ringRootDir + "/ring/"<br>
     * 用来存储铃声文件
     */
    public static String ringDir = ringRootDir + "/ring/";

    /**
     * ringRootDir + "/.cache/listen/"
     */
    public static String listenCacheDir = ringRootDir + "/.cache/listen/";

    /**
     * mediaPlayer的hanlder消息码基数
     */
    public static int msgCodeBase = 1000;

    /**
     * 无音乐文件选中
     */
    public static int noPosition = -1;

    /**
     * 播放开始
     */
    public static int msgPlayStart = msgCodeBase + 1;

    /**
     * 播放停止
     */
    public static int msgPlayStop = msgCodeBase + 2;

    public static String ringFunctionKey = "ring_new_function";

}
