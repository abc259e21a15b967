package com.normetec.prismandroid.service;

import okhttp3.OkHttpClient;

/**
 * Builds the application's HTTP client.
 */
public class HttpClientBuilder {

	public static OkHttpClient build() {
		// A new client with OkHttp defaults on every call, so nothing is shared between callers.
		return new OkHttpClient();
	}
}
