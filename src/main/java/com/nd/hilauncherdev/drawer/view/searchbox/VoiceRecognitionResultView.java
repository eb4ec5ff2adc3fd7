/*
 * A ListView of voice recognition results that installs its own ResultItemClickListener once it
 * has been inflated.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class VoiceRecognitionResultView extends ListView {

    public VoiceRecognitionResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Set in onFinishInflate, so a view built in code without inflation gets no listener here.
		setOnItemClickListener(new ResultItemClickListener(this));
		super.onFinishInflate();
	}
}
