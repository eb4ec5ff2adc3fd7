/*
 * Shows a text box prefilled with the caller's "name" extra, or a string resource when that extra
 * is missing, with all of its text selected, and returns the edited text as an activity result.
 * Confirm returns RESULT_OK with the new name and the caller's "id" extra unchanged. Cancel
 * returns RESULT_CANCELED, and clear empties the box.
 */
package com.nd.hilauncherdev.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.wallpaper.locker.app.R;

public class AppRenameActivity extends Activity implements View.OnClickListener {

	private EditText nameEdit;
	private String originalName;
	private long folderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_rename_activity);

		initViews();
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.folder_name);
		this.findViewById(R.id.confirm).setOnClickListener(this);
		this.findViewById(R.id.cancle).setOnClickListener(this);
		View clear = findViewById(R.id.clear);
		clear.setOnClickListener(this);
		Intent intent = getIntent();
		originalName = intent.getStringExtra("name");
		if (originalName == null) {
			originalName = getResources().getString(R.string.folder_name);
		}
		// Defaults to -1 when the caller passed no "id"; the value is only echoed back in the
		// result.
		folderId = getIntent().getLongExtra("id", -1);
		nameEdit.setText(originalName);
		Editable text = nameEdit.getText();
		// Selects the whole prefilled name so the first keystroke replaces it.
		Selection.setSelection(text, 0, text.length());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		nameEdit.requestFocus();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// The tag check comes before the id switch, so any clicked view carrying a String tag
		// fills the box with that text instead of running its button action.
		if (tag != null && tag instanceof String) {
			nameEdit.setText((String) tag);
			nameEdit.setSelection(((String) tag).length());
		} else {
			switch (v.getId()) {
			case R.id.clear:
				nameEdit.setText("");
				break;
			case R.id.confirm:
				returnResult();
				break;
			case R.id.cancle:
				setResult(RESULT_CANCELED);
				finish();
				break;
			default:
				break;
			}
		}
	}

	private void returnResult() {
		String name = nameEdit.getText().toString();
		// TextUtils.isEmpty also covers null, so the result's "name" extra is always a String,
		// possibly empty.
		if (TextUtils.isEmpty(name)) {
			name = "";
		}
		Intent intent = new Intent();
		intent.putExtra("name", name);
		intent.putExtra("id", folderId);
		setResult(RESULT_OK, intent);
		finish();
	}
}
