/*
 * Runs plugin activities inside an ActivityGroup. startActivity looks up the requested class
 * through PluginUtils, turns the intent into a plugin intent with PluginLauncher, and records each
 * id it starts. dispatchDestroy later walks those recorded ids and calls onDestroy by reflection
 * on each activity that is still found. The other lifecycle dispatches pass straight to
 * LocalActivityManager.
 */
package app.activitymanager;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.plugin.PluginLauncher;
import com.baidu.dynamicloader.plugin.PluginErrorNotifier;
import com.baidu.dynamicloader.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PluginActivityManager extends LocalActivityManager
{
	private String pluginDir;
	
	private String pluginName;
	
	/**
	 * Holds the ids of started activities, in launch order, for use only by dispatchDestroy.
	 * Starting the same id twice adds it twice.
	 */
	private List startedActivities = new ArrayList();
	
	private ActivityGroup group;

	
	public PluginActivityManager(Activity activity, boolean singleThread, String pluginDirPath, String pluginNameParam)
	{
		super(activity, singleThread);     
		// The cast requires the host activity to be an ActivityGroup; any other Activity throws
		// ClassCastException here.
		this.group = (ActivityGroup) activity;
		this.pluginDir = pluginDirPath;
		this.pluginName = pluginNameParam;
	}

	@Override
	public Window startActivity(String id, Intent intent) 
	{
        // An empty class name means the plugin has no activity for this intent. The check below is
        // true only for an empty string, and that case shows an error message and returns null.
        String activity = PluginUtils.getClassName(this.pluginDir, intent);
        Window window = null;
        
        // 加载用户提供的插件，找不到进入此处
        if("".contains(activity))
        {
        	// 通知用户
        	PluginErrorNotifier.showMessage(this.group, R.string.plugin_err_activity_not_found);
        }
        else
        {
        	String pkg = PluginLauncher.getCurrentProcessName(this.group);
        	try
			{
				// The id is recorded only after the plugin intent is built, so a
				// ClassNotFoundException leaves the list unchanged.
				Intent pluginIntent = PluginLauncher.buildPluginIntent(this.group, pluginDir, pluginName, activity, intent, pkg);
				startedActivities.add(id);
				window = super.startActivity(id, pluginIntent);
			} 
        	catch (ClassNotFoundException e)
			{
				e.printStackTrace();
				PluginErrorNotifier.showMessage(this.group, R.string.plugin_err_coding_wrong);
				// A plugin class that cannot be loaded closes the whole host group, not just this
				// child.
				this.group.finish();
			}
        }    	
        
        // This is null when the class name was empty or the plugin class failed to load.
        return window;
	}

	@Override
	public void dispatchDestroy(boolean finish)
	{
        Iterator iterator =  startedActivities.iterator();;
        
        while(iterator.hasNext())
        {
        	Object o = iterator.next();
        	Activity container = this.getActivity((String)o);
        	
        	if(container != null)
        	{
        		try
				{
        			// onDestroy is protected on Activity, so it is called through reflection with
        			// setAccessible. invoke still runs the subclass override.
        			java.lang.reflect.Method onDestroy = Activity.class.getDeclaredMethod("onDestroy");
        			onDestroy.setAccessible(true);
        			onDestroy.invoke(container);
				}
        		catch(Exception e)
        		{
        			// Both Exception and Error are logged per activity, so one failing teardown
        			// does not stop the loop.
        			e.printStackTrace();
        		}
        		catch(Error e)
        		{
        			e.printStackTrace();
        		}
        	}
        }

	}

	@Override
	public void dispatchCreate(Bundle state) 
	{
		super.dispatchCreate(state);
	}

	@Override
	public void dispatchResume() 
	{
		super.dispatchResume();
	}
	
	@Override
	public void dispatchPause(boolean finishing) 
	{
		super.dispatchPause(finishing);
	}
	
	@Override
	public void dispatchStop() 
	{
		super.dispatchStop();
	}

	@Override
	public HashMap dispatchRetainNonConfigurationInstance() 
	{
		return super.dispatchRetainNonConfigurationInstance();
	}
}
