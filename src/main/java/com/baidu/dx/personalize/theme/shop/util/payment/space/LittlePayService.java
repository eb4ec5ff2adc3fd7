/*
 * Accepts purchase requests through intents, turns each into a queued task, and lets a background
 * worker find a download address for it before handing the item to DownloadService. onStartCommand
 * fills the blocking queue; PayQueueThread takes tasks, calls fetchDownloadUrl and posts results
 * as messages to ServiceMessageHandler, which calls startDownload or stopSelf, or shows an error
 * toast. The queue and the running and stopping flags are shared between the worker and the
 * service; onCreate must create the queue before the worker or onStartCommand use it.
 */
package com.baidu.dx.personalize.theme.shop.util.payment.space;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.dx.personalize.theme.shop.shop3.down.DownloadService;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.util.json.node.JsonNode;
import com.baidu.dx.personalize.theme.shop.util.json.node.JsonParser;
import com.baidu.dx.personalize.theme.shop.util.json.node.JsonPath;
import com.baidu.dx.personalize.theme.shop.util.json.node.exception.NodeException;
import com.baidu.dx.personalize.theme.shop.util.json.node.exception.ParseException;
import com.baidu.dx.personalize.theme.shop.util.json.node.exception.PathException;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <pre>
 * class: LittlePayService
 * function: 购买主题的入口和队列处理逻辑
 * </pre>
 */
public class LittlePayService extends Service {

    /**
     * binder
     */
    private final IBinder binder = new LocalBinder(this);

    /**
     * task queue
     */
    LinkedBlockingQueue taskQueue = null;

    /**
     * running state
     */
    boolean running = true;

    /**
     * stopping flag
     */
    boolean stopping;

    /**
     * service's handler
     */
    Handler handler = new ServiceMessageHandler(this);

    /**
     * work thread
     */
    private Thread workerThread = new PayQueueThread(this);

    /**
     * Values for the message's what field: the worker posts them and ServiceMessageHandler
     * switches on them.
     */
    static final int START_DOWNLOAD = 100;
    static final int STOP_SERVICE = 101;
    static final int DOWNLOAD_URL_ERROR = 102;

    /**
     * Attempts per task: with 2, a task with no address is queued once more, and the error is
     * reported after its second attempt.
     */
    static final int RETRY_COUNT = 2;


    public IBinder onBind(Intent intent) {
        return binder;
    }


    public void onCreate() {
        super.onCreate();
        stopping = false;
        // Created before the worker starts, because the worker reads the queue on its first pass.
        taskQueue = new LinkedBlockingQueue();
        workerThread.start();
    }


    public void onDestroy() {
        super.onDestroy();
        // Ends the worker loop the next time it checks this flag.
        running = false;
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!workerThread.isAlive()) {
            workerThread.start();
        }
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // A stop request queues nothing; the worker asks the service to stop once it finds the
        // queue empty.
        if (intent.getBooleanExtra("stop", false)) {
            stopping = true;
            return super.onStartCommand(intent, flags, startId);
        }
        String url = intent.getStringExtra("ndaction");
        // not used
        intent.getStringExtra("themeid");
        // not used
        intent.getStringExtra("title");
        // Without an address there is nothing to parse, so the request is dropped.
        if (url == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        PayTask task = new PayTask(this);
        task.url = url;
        // Some extras land in fields of other names: version goes to the category and cid to the
        // tag, and startDownload maps them back under the same keys.
        ThemeDetail product = new ThemeDetail();
        product.setId(intent.getStringExtra("id"));
        product.setName(intent.getStringExtra("name"));
        product.setPrice(intent.getStringExtra("price"));
        product.setMarketUrl(intent.getStringExtra("marketurl"));
        product.setLargePostersUrl(intent.getStringExtra("largePostersUrl"));
        product.setCategory(intent.getStringExtra("version"));
        product.setTag(intent.getStringExtra("cid"));
        task.product = product;
        try {
            taskQueue.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 
     * fetchDownloadUrl()
     * 
     * @param url
     * @return the download url, or null if the result code is not "0" or no url is present
     */
    final String fetchDownloadUrl(String url) throws ParseException, PathException, NodeException {
        String downloadUrl = null;
        // An address is returned only when result.resultState.code holds the string 0; it then
        // comes from the first node at result.data.item.downloadUrl.
        JsonNode responseNode = JsonParser.parse(url);
        if (((JsonNode) JsonPath.query(responseNode, "result.resultState.code").get(0)).getValue()
                .equals("0")) {
            List cacheList = JsonPath.query(responseNode, "result.data.item.downloadUrl");
            if (cacheList != null && !cacheList.isEmpty()) {
                JsonNode tempNode = (JsonNode) (cacheList.get(0));
                downloadUrl = tempNode.getValue();
            }
        }
        return downloadUrl;
    }


    /**
     * 
     * startDownload(开始下载流程)
     */
    final void startDownload(String url, ThemeDetail product) {
        // Two extras leave under keys other than those read in onStartCommand: name leaves as
        // title, and marketurl leaves as marketUrl.
        Intent intent = new Intent(LittlePayService.this, DownloadService.class);
        intent.putExtra("count", 1);
        intent.putExtra("url", url);
        intent.putExtra("id", product.getId());
        intent.putExtra("title", product.getName());
        intent.putExtra("largePostersUrl", product.getLargePostersUrl());
        intent.putExtra("price", product.getPrice());
        intent.putExtra("marketUrl", product.getMarketUrl());
        intent.putExtra("version", product.getCategory());
        intent.putExtra("cid", product.getTag());
        startService(intent);
    }
}
