/*
 * Writes each throwable passed to logException to its own file under the app's files folder, after
 * the Android release and device model lines. ExceptionHandler later lists that folder by the same
 * extension, sends the files and deletes them.
 */
package com.normetec.prismandroid.stacktraces;

import android.util.Log;

import com.normetec.prismandroid.vue.util.PrismUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Keeps stack traces as files, one a throwable, until ExceptionHandler sends them.
 */
public class DefaultExceptionHandler {

	private static final String TAG = "DefaultExceptionHandler";
	static final String EXTENSION = ".stacktrace";

	static File getRepertoire() {
		return new File(PrismUtils.getPrismContext().getFilesDir(), "stacktraces");
	}

	public static void logException(Throwable throwable) {
		File dir = getRepertoire();
		// Creates the folder on first use; the result is ignored, so a failure only surfaces as
		// the IOException caught below.
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + "-" + System.nanoTime() + EXTENSION);
		try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
			writer.println(G.ANDROID_VERSION);
			writer.println(G.PHONE_MODEL);
			throwable.printStackTrace(writer);
		} catch (IOException e) {
			Log.e(TAG, "Unable to keep the stack trace", e);
		}
	}
}
