/*
 * Shows a dialog-style screen whose title, body text and two button labels all come from the
 * launching intent's extras. The left button gets a PackageClickListener built with this activity
 * and the "packname" extra, and the right button gets a DismissClickListener for this activity.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.daldato.dxhome.R;

public class ApkNotInstallDialogActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before bindViews runs, because findViewById searches the content
		// view and would return null earlier.
		setContentView(R.layout.activity_dialog_layout);

		bindViews();

		Intent intent = getIntent();
		if (intent != null) {
			String dialogTitle = intent.getStringExtra("title");
			titleView.setText(dialogTitle);
			String dialogContent = intent.getStringExtra("content");
			contentView.setText(dialogContent);
			String leftBtStr = intent.getStringExtra("leftbtstr");
			leftButton.setText(leftBtStr);
			String rightBtnStr = intent.getStringExtra("rightbtstr");
			rightButton.setText(rightBtnStr);
			String pkgName = intent.getStringExtra("packname");
			
			// Listeners are attached only inside the intent check, so without an intent neither
			// button reacts to clicks.
			leftButton.setOnClickListener(new PackageClickListener(this,pkgName));
			rightButton.setOnClickListener(new DismissClickListener(this));
		}
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.common_dialog_top_title);
		contentView = (TextView) findViewById(R.id.common_dialog_content);

		leftButton = (Button) findViewById(R.id.common_dialog_left_button);
		rightButton = (Button) findViewById(R.id.common_dialog_right_button);
	}

	private TextView titleView;
	private TextView contentView;
	private Button leftButton;
	private Button rightButton;

}
