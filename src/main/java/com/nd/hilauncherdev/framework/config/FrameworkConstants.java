package com.nd.hilauncherdev.framework.config;

/**
 * Constants shared by the framework code.
 */
public class FrameworkConstants {

	/**
	 * Marks the exception of a database that is older than the data on the device (the message
	 * SQLiteOpenHelper gives when asked to downgrade); the crash handler offers a reinstall then.
	 */
	public static final String DOWNGRADE_EXCEPTION = "Can't downgrade database";
}
