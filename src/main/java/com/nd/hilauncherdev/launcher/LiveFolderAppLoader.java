/*
 * Loads the app list through the AppDataFactory singleton. It then posts that list to the
 * ItemLoader inside a DeferredListLoader that also holds a reference to this object. Nothing is
 * loaded or posted when the provider is null or getInstance returns null.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.launcher.model.loader.ItemLoader;
import com.nd.hilauncherdev.launcher.model.loader.ItemProvider;

import java.util.List;

public class LiveFolderAppLoader {

	ItemProvider provider;
	private ItemLoader loader;

	public LiveFolderAppLoader(ItemProvider provider, ItemLoader loader) {
		this.provider = provider;
		this.loader = loader;
	}

	public void loadApps(Context context) {
		if(provider != null) {
			AppDataFactory factory = AppDataFactory.getInstance();
			if(factory != null) {
				List list = factory.loadApps(context);
				loader.post(new DeferredListLoader(this, list));
			}
		}
	} 
	
	
}
