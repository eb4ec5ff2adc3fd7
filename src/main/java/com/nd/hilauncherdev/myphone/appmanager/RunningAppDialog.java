/*
 * A one-button message dialog built from the myphone_iknow_dialog_view layout. onCreate sets the
 * text from the string resource id given at construction, so that id must be a valid string
 * resource. It also wires the button to DialogDismissListener.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

class RunningAppDialog extends Dialog{
	
	final AppUninstallActivity activity;
	private final int messageResId;
	public Button okButton;
	public TextView messageView;
	
	/**
	 * The activity is kept so that the button's listener can reach activity.confirmDialog.
	 */
	RunningAppDialog(AppUninstallActivity activity, Context context,int style,int messageResId) {
		super(context, style);
		this.activity = activity;
		this.messageResId = messageResId;
	}
	
	protected void onCreate(Bundle savedInstancestate){
		super.onCreate(savedInstancestate);
		setContentView(R.layout.myphone_iknow_dialog_view);
		messageView = (TextView)findViewById(R.id.app_running_dialog_text);
		messageView.setText(messageResId);
		okButton = (Button)findViewById(R.id.app_running_dialog_btn);
		okButton.setOnClickListener(new DialogDismissListener(this));
	}
}
