/*
 * Bound service that returns one LocalThemeServiceImpl on every bind; the impl reads the context
 * field, which onCreate sets to this service.
 */
package com.baidu.dx.personalize.theme;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class LocalThemeService  extends Service{

	
	 private LocalThemeServiceStub binder = new LocalThemeServiceImpl(this);
	 
	 Context context;
		@Override
		public IBinder onBind(Intent intent) {
			return binder;
		}

		@Override
		public void onCreate() {
			super.onCreate();
			context = this;
		}
}
