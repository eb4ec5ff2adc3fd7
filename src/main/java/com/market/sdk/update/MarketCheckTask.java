/*
 * Runs the market update check off the UI thread. The background step asks the MarketChecker for
 * the check URL, has the UpdateRequest load it, and returns the resulting UpdateInfo. Back on the
 * UI thread, a non-null result is posted to the Handler with what set to 10001, which
 * UpdateHandler's matching case turns into a prompt dialog. AsyncTask allows only one execute per
 * instance, so each check needs a new task.
 */
package com.market.sdk.update;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.market.sdk.update.model.UpdateInfo;

final class MarketCheckTask extends AsyncTask<Integer, Integer, UpdateInfo>
{
	private MarketChecker owner;
	
	private Handler handler;
	
	private UpdateRequest request;
	
	MarketCheckTask(MarketChecker owner, Handler handler, UpdateRequest request)
	{
		this.owner = owner;
		this.handler = handler;
		this.request = request;
	}
	
	/**
	 * Override this method to perform a computation on a background thread. The
	 * specified parameters are the parameters passed to {@link #execute}
	 * by the caller of this task.
	 * 
	 * This method can call {@link #publishProgress} to publish updates
	 * on the UI thread.
	 * 
	 * @param params
	 *            The parameters of the task.
	 * 
	 * @return A result, defined by the subclass of this task.
	 * 
	 * @see #onPreExecute()
	 * @see #onPostExecute
	 * @see #publishProgress
	 */
	@Override
	protected UpdateInfo doInBackground(Integer... params)
	{
		// The URL is built and loaded inside the background step, so the network work never runs
		// on the UI thread.
		String softwareUpdateInfoUrl = owner.buildUpdateInfoUrl();
		request.load(softwareUpdateInfoUrl);
		
		return request.getUpdateInfo();
	}

	
	/**
	 * <p>
	 * Runs on the UI thread after {@link #doInBackground}. The specified result
	 * is the value returned by {@link #doInBackground}.
	 * </p>
	 * 
	 * <p>
	 * This method won't be invoked if the task was cancelled.
	 * </p>
	 * 
	 * @param result
	 *            The result of the operation computed by {@link #doInBackground}.
	 * 
	 * @see #onPreExecute
	 * @see #doInBackground
	 */
	@Override
	protected void onPostExecute(UpdateInfo result)
	{
		// A null result produces no message, so no dialog is shown.
		if(result == null)
			return;

		Message message = Message.obtain();
		message.what = 10001;
		
		message.obj= result;

		handler.sendMessage(message);
	}
}
