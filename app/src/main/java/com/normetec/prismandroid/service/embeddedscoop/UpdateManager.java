package com.normetec.prismandroid.service.embeddedscoop;

import android.content.Context;
import android.preference.PreferenceManager;

import com.normetec.prismandroid.service.HttpClientBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the tablet configuration from the scoop server at the "server_url" preference.
 */
public class UpdateManager {

	private final Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * Asks the server for the configuration newer than the given date (-1 for any) and writes it as
	 * update.json in the update folder; the server answers 204 when it has none newer.
	 */
	public void updateOneTime(long lastModification) throws IOException {
		// With no preference stored, the empty string is not a URL. HttpUrl.get then throws
		// IllegalArgumentException, not IOException.
		String serveur = PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", "");
		// The result is the server URL with a "configuration" path segment and the query
		// lastModification=-1, or the given date.
		HttpUrl url = HttpUrl.get(serveur).newBuilder().addPathSegment("configuration")
				.addQueryParameter("lastModification", String.valueOf(lastModification)).build();
		Request request = new Request.Builder().url(url).build();
		try (Response response = HttpClientBuilder.build().newCall(request).execute()) {
			if (!response.isSuccessful()) {
				throw new IOException("configuration refused by " + url + " : " + response.code());
			}
			// A 204 also counts as successful, so it must be tested after isSuccessful. It leaves
			// any existing update.json untouched.
			if (response.code() == 204) {
				return;
			}
			File tmp = new File(EmbeddedScoopCommonUtils.getFileUpdateDirectory(), "update.json.tmp");
			// The body goes to a temporary file first. Readers only look for update.json, so a
			// download cut short leaves at most update.json.tmp behind.
			Files.copy(response.body().byteStream(), tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
			Files.move(tmp.toPath(), new File(EmbeddedScoopCommonUtils.getFileUpdateDirectory(), "update.json").toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
