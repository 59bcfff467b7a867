/*
 * Hostname verifier whose verdict for each host and session is whatever the default verifier,
 * captured when the instance is built, returns.
 */
package cn.prisarex.inmi.cache;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {

	// 创建时取得的系统默认校验器，避免本类被设为默认后递归调用自身
	private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// 当前方法必须要重写，验证当前访问的hostname
		return defaultVerifier.verify(hostname, session);
	}
}
