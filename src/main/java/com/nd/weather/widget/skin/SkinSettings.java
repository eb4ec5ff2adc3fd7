package com.nd.weather.widget.skin;

import android.graphics.Rect;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget skin's description (its JSON file): the bitmap's size, where its images and icons come
 * from, the image elements (clock digits, weather icons, pictures) and the text styles.
 */
public final class SkinSettings {

	/** 1: the clock digits are the app's own; 0: they come from the skin (or the skin loader). */
	public int sourceType;
	/** 1: the weather icons are the app's own set; 0: the skin's. */
	public int iconSource;
	public CheckableSkinElement backgroundElement = new CheckableSkinElement();

	private int width;
	private int height;
	private boolean local;
	private boolean remote;
	private boolean backgroundSkipped;
	private final List<CheckableSkinElement> elements = new ArrayList<CheckableSkinElement>();
	private final List<SkinStyle> styles = new ArrayList<SkinStyle>();

	/**
	 * Reads a skin description: width, height, local (digits not from the skin folder), remote
	 * (icons from the weather server), sourceType, iconSource, skipBackground, elements [{name,
	 * rect [l, t, r, b], label}] and styles [{name, text, x, y, size, color, align, maxLength,
	 * shadow {radius, dx, dy, color}}].
	 */
	public static SkinSettings parse(String json) throws JSONException {
		JSONObject data = new JSONObject(json);
		SkinSettings settings = new SkinSettings();
		settings.width = data.getInt("width");
		settings.height = data.getInt("height");
		settings.local = data.optBoolean("local", true);
		settings.remote = data.optBoolean("remote", false);
		settings.sourceType = data.optInt("sourceType", 1);
		settings.iconSource = data.optInt("iconSource", 0);
		settings.backgroundSkipped = data.optBoolean("skipBackground", false);
		settings.backgroundElement.name = "BACKGROUND";
		settings.backgroundElement.rect = new Rect(0, 0, settings.width, settings.height);
		JSONArray elements = data.optJSONArray("elements");
		for (int i = 0; elements != null && i < elements.length(); i++) {
			JSONObject item = elements.getJSONObject(i);
			CheckableSkinElement element = new CheckableSkinElement();
			element.order = i;
			element.name = item.getString("name");
			element.label = item.optString("label", "");
			JSONArray rect = item.getJSONArray("rect");
			element.rect = new Rect(rect.getInt(0), rect.getInt(1), rect.getInt(2), rect.getInt(3));
			settings.elements.add(element);
		}
		JSONArray styles = data.optJSONArray("styles");
		for (int i = 0; styles != null && i < styles.length(); i++) {
			JSONObject item = styles.getJSONObject(i);
			SkinStyle style = new SkinStyle();
			style.order = i;
			style.name = item.optString("name", "ND_CUSTOM");
			style.text = item.getString("text");
			style.x = item.getInt("x");
			style.y = item.getInt("y");
			style.fontSize = item.optInt("size", 16);
			style.textColor = Color.parseColor(item.optString("color", "#ffffff"));
			style.align = item.optString("align", "left");
			style.maxLength = item.optInt("maxLength", 0);
			JSONObject shadow = item.optJSONObject("shadow");
			style.hasShadow = shadow != null;
			if (shadow != null) {
				style.shadowRadius = shadow.optInt("radius", 1);
				style.shadowDx = shadow.optInt("dx", 1);
				style.shadowDy = shadow.optInt("dy", 1);
				style.shadowColor = Color.parseColor(shadow.optString("color", "#000000"));
			}
			settings.styles.add(style);
		}
		return settings;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isLocal() {
		return local;
	}

	public boolean isRemote() {
		return remote;
	}

	public boolean isBackgroundSkipped() {
		return backgroundSkipped;
	}

	public List<CheckableSkinElement> getElements() {
		return elements;
	}

	public List<SkinStyle> getStyles() {
		return styles;
	}
}
