/*
 * Runs one numbered job from a ListenerAsyncTask on a background thread behind a cancelable
 * progress dialog, then returns the result on the UI thread with the same number.
 */
package com.cyreTra.Util;

import android.content.Context;
import android.os.AsyncTask;

public class TaskProcess_2 extends AsyncTask<Integer, String, String> {

	private Context myContext;
	private ListenerAsyncTask myEvent;
	private int myCASE;
	private MyProcessBar ProgressBar;

	public TaskProcess_2(Context myContext, ListenerAsyncTask myEvent) {
		this.myContext = myContext;
		this.myEvent = myEvent;
	}

	@Override
	protected void onPreExecute() {
		// Without network the task is cancelled, yet the dialog below is still shown; onCancelled
		// then dismisses it.
		if (!HELP.isNetworkAvailable(myContext)) {
			cancel(true);
		}
		ProgressBar = new MyProcessBar(myContext);
		ProgressBar.setCancelable(true);
		ProgressBar.show();
	}

	@Override
	protected void onCancelled() {
		if (ProgressBar != null && ProgressBar.isShowing()) {
			ProgressBar.dismiss();
		}
	}

	@Override
	protected String doInBackground(Integer... CASE) {
		// Only the first argument is used; storing it lets onPostExecute pass the same number
		// back.
		myCASE = CASE[0];
		return myEvent._doInBackground(myCASE);
	}

	@Override
	protected void onPostExecute(String result) {
		// A null or empty result shows a retry prompt instead of calling the listener.
		if (result == null || result.equals("")) {
			HELP.MsgBox_Simple(myContext, "",
					"Could you check your data? And click try again.", "OK");
		} else {
			myEvent._onPostExecute(myCASE, result);
		}
		if (ProgressBar != null && ProgressBar.isShowing()) {
			ProgressBar.dismiss();
		}
	}

	public interface ListenerAsyncTask {
		public String _doInBackground(int CASE);

		public void _onPostExecute(int CASE, String value);
	}
}
