package cn.prisarex.inmi.util;

import android.net.Uri;

/** Makes typed or stored addresses loadable. */
public class UrlHelper {

	/** Puts a scheme in front of an address that has none (host:port/... has none): https when secure, else http. */
	public static String normalize(String url, boolean secure) {
		String trimmed = url.trim();
		if (Uri.parse(trimmed).getScheme() != null && !trimmed.matches("[^:/?#]+:\\d+([/?#].*)?")) {
			return trimmed;
		}
		return (secure ? "https://" : "http://") + trimmed;
	}

	/** An address typed into the browser, made loadable. */
	public static String formatUrl(String url) {
		return normalize(url, false);
	}
}
