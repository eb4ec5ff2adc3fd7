/*
 * A Runnable that, when executed, passes its stored context, flags, name and value unchanged to
 * HttpRequest2.send on whichever thread runs it.
 */
package com.nd.hilauncherdev.kitset;

import android.content.Context;

import com.nd.hilauncherdev.net.HttpRequest2;

class ContextTask implements Runnable {
	private final Context context;
	private final int flags;
	private final String name;
	private final int value;
	
	ContextTask(final Context context, final int flags, final String name, final int value){
		this.context = context;
		this.flags = flags;
		this.name = name;
		this.value = value;
	}

	@Override
	public void run() {
		HttpRequest2.send(this.context, flags, name, value);
	}

}
