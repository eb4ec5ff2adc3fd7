/*
 * A folder icon view for the choose dialog that draws its label with its own dithered,
 * anti-aliased Paint in gray #707070 at the app name size from settings.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

public class AppChooseItemFolderView extends FolderIconTextView {
	
	public AppChooseItemFolderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppChooseItemFolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppChooseItemFolderView(Context context) {
		super(context);
	}

	@Override
	protected void drawLabel(Canvas canvas, Paint paint) {
		// The paint passed in is not used; a new one is built on every draw.
		Paint _paint = new Paint();
		_paint.setDither(true);
		_paint.setAntiAlias(true);
		String textColor = "#707070"; //颜色
		int color = Color.parseColor(textColor);
		_paint.setColor(color);
		
		float textSize = SettingsPreference.getInstance().getAppNameSize();
		_paint.setTextSize(textSize);
		super.drawLabel(canvas, _paint);
	}
}
