/*
 * Stores the chosen lock-screen package in private shared preferences and keeps the same value in
 * a static field for quick reads.
 */
package com.baidu.dx.personalize.lock.dxlock;

import android.content.Context;
import android.content.SharedPreferences;

public class LockPreference {

    public static String chosenLockScreen = null;

	
	public static void saveChosenLockScreen(Context context, String lockscreenPackageName){
		
		// Holding the class lock keeps the static field and the stored value changing together
		// across threads, and commit writes them synchronously. A null package is stored as
		// "no_lock_screen", the same marker that getLockList can append.
		synchronized (LockPreference.class) {
			SharedPreferences shared = context.getSharedPreferences(
					"open_shared_pre", Context.MODE_PRIVATE);
			if(lockscreenPackageName == null){
				lockscreenPackageName = "no_lock_screen";
			}
			// 更新所选锁屏
			chosenLockScreen = lockscreenPackageName;
			shared.edit()
					.putString("pref_key_choose_lockscreen",
							lockscreenPackageName).commit();
		}
		
	}
}
