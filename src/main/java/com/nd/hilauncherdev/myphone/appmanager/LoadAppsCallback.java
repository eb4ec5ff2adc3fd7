/*
 * When size loading finishes, posts message 2 to the activity's handler after 100 ms so the lists
 * redraw with sizes. Cancellation does nothing.
 */
package com.nd.hilauncherdev.myphone.appmanager;

/**加载应用回调*/
class LoadAppsCallback implements ProgressCallback{
	
	final LoadAppsTask loadTask;
	
	LoadAppsCallback(LoadAppsTask loadTask) {
		this.loadTask = loadTask;
	}

	public void onFinished(){
		loadTask.activity.handler.sendEmptyMessageDelayed(2,100L);
		return;
    }

    public void onCancelled() {
    	
    }
}
