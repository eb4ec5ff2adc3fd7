/*
 * Tracks which Handlers wait for each downloaded image file and notifies them once the download
 * reports back. registerHandler records a handler under the file name taken from the notice's
 * image URL and starts a DownloadThread; dispatchMessage later forwards the result to every
 * handler for that name and forgets them. getInstance must be called first, as it creates the
 * shared map.
 */
package com.nd.calendar.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weather.model.WeatherNotice;
import com.nd.calendar.util.FileNameUtils;

import java.util.HashMap;
import java.util.Iterator;

public final class RequestDispatcher
{
    /**
     * Maps file name to a map of Handler to the message what value to use for it.
     */
    private static HashMap requestMap;
    private static RequestDispatcher instance;
	
	Context context;
	
    public static RequestDispatcher getInstance(Context context)
    {
        if (instance == null)
        {
        	instance = new RequestDispatcher();
        	// Only the first caller's context is stored; later calls return the same instance.
        	instance.context = context;
            requestMap = new HashMap();
        }
        return instance;
    }
    
    static void dispatchMessage(String key, Message message)
    {
        if (key == null)
            return;

        synchronized (requestMap)
        {
            HashMap ptr = (HashMap) requestMap.get(key);
            if (ptr == null)
                return;

            Handler handler = null;
            for (Iterator iterator = ptr.keySet().iterator(); iterator.hasNext();)
            {
                handler = (Handler) iterator.next();
                if (handler != null)
                {
                    try
                    {
                    	Message msg = handler.obtainMessage(((Integer)ptr.get(handler)).intValue(),
                    			message.arg1,
                    			message.arg2,
                    			message.obj);
                        handler.sendMessage(msg);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            // Removing the entry means each registered handler is notified at most once per
            // download.
            requestMap.remove(key);
        }
    }
	
	public boolean registerHandler(WeatherNotice entry, Handler handler)
	{
        if (entry == null)
            return false;

        String fileName = FileNameUtils.fileNameFrom(entry.getImgUrl());
        if (fileName == null)
            return false;

        synchronized (requestMap)
        {
            HashMap cur = (HashMap)requestMap.get(fileName);
            if (cur == null)
            {
                cur = new HashMap();
                requestMap.put(fileName, cur);
            }
            
            // A handler already waiting for this file is not added again and starts no second
            // thread; each new handler, even for the same file, starts its own DownloadThread.
            if (!cur.containsKey(handler))
            {
                cur.put(handler, 4);
                new DownloadThread(this, entry).start();
            }
        }
        return true;
	}
}
