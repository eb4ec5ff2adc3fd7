/*
 * Rebuilds SystemSwitchActivity's switch grid when run. The activity posts it 200 ms after a
 * volume key press.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

class ActivityRefreshTask implements Runnable {
	final SystemSwitchActivity activity;
	ActivityRefreshTask(SystemSwitchActivity Activity) {
		activity = Activity;
	}

	@Override
    public void run() {
		activity.refreshSwitches();
    }
}
