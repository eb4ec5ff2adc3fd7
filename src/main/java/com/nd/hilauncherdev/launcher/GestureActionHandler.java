/*
 * Maps the launcher's up and down swipes to actions chosen in LauncherSettings, where each
 * direction has an action code and a stored app. onGestureUp and onGestureDown both go through
 * performGestureAction, which does nothing while the scrolling flag is set; onScrollStarted and
 * onScrollFinished set and clear that flag, so a start with no matching finish keeps all gestures
 * blocked. Codes 1 and 3 launch the stored app's intent, code 2 dispatches a launcher item built
 * from the intent's action, and code 4 expands the status bar on down or updates the menu on up.
 */
package com.nd.hilauncherdev.launcher;

import android.graphics.Rect;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

/**
 * 手势动作事件处理
 */
public class GestureActionHandler {

    /**
     * The activity used to start intents, to dispatch launcher actions and to reach the menu
     * dialog.
     */
    private Launcher launcher;

    /** Whether the workspace pages are scrolling (gestures are ignored meanwhile). */
    private boolean scrolling;
    
    GestureActionHandler(Launcher launcher){
        this.launcher = launcher;
    }

    public void onGestureUp() {
        performGestureAction("settings_personal_gesture_up");
    }

    public void onGestureDown(int height) {
        performGestureAction("settings_personal_gesture_down");
    }

    public void onGestureReset(int height) {
    }

    /** A page scroll of the workspace began: vertical moves belong to it until it ends. */
    public void onScrollStarted() {
        scrolling = true;
    }

    /** The workspace settled on a page. */
    public void onScrollFinished(int screen) {
        scrolling = false;
    }

    /**
     * gesture must be one of the two settings keys; any other string leaves action at -1, and
     * nothing happens.
     */
    private void performGestureAction(String gesture) {
    	if (scrolling) {
    		return;
    	}
    	SerializableAppInfo app = null;
    	// -1 stands for no action, both for an unknown gesture and for a setting that returns -1.
    	int action = -1;
        if ("settings_personal_gesture_down".equals(gesture)){ 
        	action = com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().getGestureDown();
        }else if("settings_personal_gesture_up".equals(gesture)){
        	action = com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().getGestureUp();
        }
        // Codes other than 1 to 4 match no case and are ignored.
        if(action != -1){
            switch(action){
            case 1:
            	if ("settings_personal_gesture_up".equals(gesture)){ 
                	app = com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().getGestureUpApp();
                }else if("settings_personal_gesture_down".equals(gesture)){
                	app = com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().getGestureDownApp();
                }
            	if(app != null){
                    if(app.intent!=null) {
                        // A zero-size Rect at (10,10) is given as the source bounds, so the
                        // started activity receives bounds even though no icon view is involved.
                        Rect r = new Rect(10, 10, 10, 10);
                        app.intent.setSourceBounds(r);
                        com.nd.hilauncherdev.kitset.util.ActivityLauncher.launch(launcher,app.intent);
                    }
                }
            	break;
            case 2:
            	if ("settings_personal_gesture_up".equals(gesture)){ 
                	app = com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().getGestureUpApp();
                }else if("settings_personal_gesture_down".equals(gesture)){
                	app = com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().getGestureDownApp();
                }
                if(app != null){
                	// Here app.intent must be non-null, because its action string is read directly
                	// to choose the item that createFromAction builds.
                	final com.nd.hilauncherdev.launcher.info.ShortcutInfo shortcutInfo = LauncherItemFactory.createFromAction(launcher, app.intent.getAction());
                    // A new LauncherActionHandler for this shortcut is registered before the
                    // shortcut is dispatched.
                    launcher.appManager.register(new com.nd.hilauncherdev.app.LauncherActionHandler(shortcutInfo));
               	    launcher.appManager.dispatch(launcher, shortcutInfo, 0);
                }
                break;
            case 3:
            	if ("settings_personal_gesture_up".equals(gesture)){ 
                	app = com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().getGestureUpApp();
                }else if("settings_personal_gesture_down".equals(gesture)){
                	app = com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().getGestureDownApp();
                }
                if(app != null){
                    if(app.intent!=null) {
                        Rect r = new Rect(10, 10, 10, 10);
                        app.intent.setSourceBounds(r);
                        com.nd.hilauncherdev.kitset.util.ActivityLauncher.launch(launcher,app.intent);
                    }
                }
                break;
            case 4:
            	
            	// For code 4 the direction picks the effect: down expands the system status bar,
            	// and up refreshes the menu dialog and logs a statistics event.
            	if("settings_personal_gesture_down".equals(gesture)) {
            	    com.nd.hilauncherdev.kitset.util.LauncherStateUtils.expandStatusBar(launcher);
            	}
            	else if("settings_personal_gesture_up".equals(gesture)){
                    launcher.getMenuDialog().updateMenu();
                	StatisticsAgent.onEvent(launcher, 14070301, "");
                }
            	break;

            }
        }
      
    }

}
