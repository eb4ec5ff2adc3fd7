/*
 * Sets the activity's popup label to the given percent followed by "%", so 50 becomes "50%".
 * onTouch posts it through the activity's handler on each drag move.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

class BrightnessPercentUpdater implements Runnable{
	final SystemSwitchActivity activity;
    private final int percent;
    BrightnessPercentUpdater(SystemSwitchActivity Activity,int progress) {
    	activity = Activity;
        percent = progress;
    }
    @Override
    public void run() {
        activity.popupText.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
    }
}
