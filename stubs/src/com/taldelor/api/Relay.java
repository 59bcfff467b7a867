/*
 * Stand-in for the chat SDK's connection to its service (and, for the Getui stand-in, the push
 * service's), which no registry serves: plain HTTP calls to the backend stand-in's /chat/ and
 * /getui/ routes (stubs/server/backend/ChatRelay). The service is found on the host that the
 * app's host config comes from (the system property inmi.hostconfig.url points it at this
 * machine). It is not the SDK's code.
 */
package com.taldelor.api;

import cn.prisarex.inmi.host.HostConstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class Relay {

	private Relay() {
	}

	/** A query value, URL-encoded. */
	public static String enc(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Calls path (e.g. "/chat/fetch?user=10001") on the service, POSTing body when it is not null,
	 * and returns the reply's body; an error reply throws IOException.
	 */
	public static String call(String path, String body) throws IOException {
		URI host = URI.create(HostConstant.HOST_DOWNLOAD_URL);
		URL url = new URL(host.getScheme() + "://" + host.getRawAuthority() + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try {
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			String reply = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
			if (code >= 400) {
				throw new IOException(code + " " + reply);
			}
			return reply;
		} finally {
			connection.disconnect();
		}
	}
}
