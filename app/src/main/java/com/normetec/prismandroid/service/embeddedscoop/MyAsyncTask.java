package com.normetec.prismandroid.service.embeddedscoop;

import android.os.Handler;
import android.os.Looper;

/**
 * A task whose work runs off the main thread and whose result is handed on on it.
 */
public abstract class MyAsyncTask<Params, Progress, Result> {

	protected abstract Result doInBackground(Params... params);

	/**
	 * Called on the main thread with the result of doInBackground.
	 */
	protected void onPostExecute(Result result) {
	}

	@SafeVarargs
	public final MyAsyncTask<Params, Progress, Result> execute(final Params... params) {
		// The handler is bound to the main looper, not to the calling thread, so execute may be
		// called from any thread.
		final Handler main = new Handler(Looper.getMainLooper());
		// Each execute starts a new thread, and nothing cancels it. If doInBackground throws, the
		// thread dies and onPostExecute never runs.
		new Thread(() -> {
			final Result result = doInBackground(params);
			main.post(() -> onPostExecute(result));
		}, getClass().getSimpleName()).start();
		return this;
	}
}
