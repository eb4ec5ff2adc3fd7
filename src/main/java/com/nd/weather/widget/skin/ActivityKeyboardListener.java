package com.nd.weather.widget.skin;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A loaded widget skin: its description, and where its images are (a folder on storage, or a
 * folder of the app's assets).
 */
public final class ActivityKeyboardListener {

	public SkinSettings settings;
	/** The folder of the skin's images, ending with "/". */
	public String basePath;
	public boolean fromFile;
	public AssetManager assetManager;

	/** The description file of a skin for the widget type (0 the 4x1 widget, else the 4x2). */
	static String descriptionName(int widgetType) {
		// Any type other than 0 reads the 4x2 description.
		return widgetType == 0 ? "widget_4x1.json" : "widget_4x2.json";
	}

	/** The skin in a folder of the app's assets, e.g. "weather_skin/". */
	public static ActivityKeyboardListener fromAssets(Context context, String folder, int widgetType) throws Exception {
		ActivityKeyboardListener skin = new ActivityKeyboardListener();
		skin.assetManager = context.getAssets();
		skin.fromFile = false;
		// Used as given, so the folder must end with "/" for the joined paths to work.
		skin.basePath = folder;
		InputStream in = skin.assetManager.open(folder + descriptionName(widgetType));
		skin.settings = SkinSettings.parse(read(in));
		return skin;
	}

	/** The skin in a folder on storage. */
	public static ActivityKeyboardListener fromFolder(String folder, int widgetType) throws Exception {
		ActivityKeyboardListener skin = new ActivityKeyboardListener();
		skin.fromFile = true;
		// Adds the "/" when missing: "skins/blue" becomes "skins/blue/".
		skin.basePath = folder.endsWith("/") ? folder : folder + "/";
		skin.settings = SkinSettings.parse(read(new FileInputStream(new File(skin.basePath + descriptionName(widgetType)))));
		return skin;
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end; the loop also stops on 0.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Closes the stream it is given, even when reading fails.
			in.close();
		}
	}
}
