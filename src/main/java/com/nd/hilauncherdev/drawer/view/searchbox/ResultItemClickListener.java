/*
 * Keeps the VoiceRecognitionResultView it was built with and receives item clicks from an
 * AdapterView; the click handler body is empty, so a tap changes nothing here.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final VoiceRecognitionResultView view;

	ResultItemClickListener(VoiceRecognitionResultView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
