package com.normetec.prismandroid.stacktraces;

import android.util.Log;

import com.normetec.prismandroid.logs.PrismLogs;
import com.normetec.prismandroid.service.HttpClientBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the logs and the kept stack traces to the monitoring server.
 */
public class ExceptionHandler {

	private static final String TAG = "ExceptionHandler";

	/**
	 * Works off the calling thread; a stack trace is deleted once the server has answered.
	 */
	public static Thread submitLogs() {
		Thread thread = new Thread(() -> {
			// The logs are uploaded first, before any stack trace.
			PrismLogs.uploadLogs2();
			File[] files = DefaultExceptionHandler.getRepertoire()
					.listFiles((dir, name) -> name.endsWith(DefaultExceptionHandler.EXTENSION));
			// listFiles gives null when the folder does not exist, as before any trace has been
			// kept.
			if (files == null) {
				return;
			}
			for (File file : files) {
				try {
					FormBody body = new FormBody.Builder()
							.add("stacktrace", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
							.add("name", file.getName()).build();
					Request request = new Request.Builder().url(PrismLogs.getURLStacktraces()).post(body).build();
					try (Response response = HttpClientBuilder.build().newCall(request).execute()) {
						// The file is deleted whatever the HTTP status, once any response has been
						// received.
						file.delete();
					}
				} catch (Exception e) {
					// A failed send keeps the file, so it is sent again on the next call.
					Log.e(TAG, "Unable to send " + file.getName(), e);
				}
			}
		});
		thread.start();
		return thread;
	}
}
