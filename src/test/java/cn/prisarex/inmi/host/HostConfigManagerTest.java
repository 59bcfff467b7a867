/*
 * Tests how HostConfigManager fills its API, play and log hosts. Two tests write a JSON config
 * into the cache directory under HostConstant.HOST_FILE_NAME and have a fresh manager read it; one
 * goes through getInstance after Backend.useHosts. A well-formed file sets each host from the one
 * entry in its list, while a truncated file leaves the HostConstant defaults.
 */
package cn.prisarex.inmi.host;

import static org.junit.Assert.assertEquals;

import cn.prisarex.inmi.Backend;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostConfigManagerTest {

	/**
	 * Writes the config text as the cache file, then reads it with a new manager and returns the
	 * bean it holds afterwards.
	 */
	private HostBean parse(String config) throws Exception {
		File file = new File(StorageUtils.getCacheDirectory(RuntimeEnvironment.getApplication()), HostConstant.HOST_FILE_NAME);
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(config);
		}
		HostConfigManager manager = new HostConfigManager(RuntimeEnvironment.getApplication());
		// A sentinel URL, so the loop below can tell when the read has replaced the API host,
		// whether from the file or from the defaults.
		manager.getHostBean().setApiUrl("http://127.0.0.1:1/before");
		manager.readCacheHostCofingFile();
		// Polls at most 100 times 20 ms, about 2 s; if the sentinel survives, the bean still ends
		// in "/before" and the caller's asserts fail.
		for (int i = 0; i < 100 && manager.getHostBean().getApiUrl().endsWith("/before"); i++) {
			Thread.sleep(20);
		}
		return manager.getHostBean();
	}

	@Test
	public void takesTheHostsFromTheConfigFile() throws Exception {
		HostBean hosts = parse("{\"api_url\":[\"http://127.0.0.1:8085\"],\"play_url\":[\"http://127.0.0.1:8080\"],\"me2log_url\":[\"http://127.0.0.1:9\"]}");
		assertEquals("http://127.0.0.1:8085", hosts.getApiUrl());
		assertEquals("http://127.0.0.1:8080", hosts.getPlayUrl());
		assertEquals("http://127.0.0.1:9", hosts.getMe2log_url());
	}

	@Test
	public void downloadsTheConfigThatTheSettingPointsAt() {
		// Only the play and log hosts are asserted against Backend.baseUrl(); the API host is left
		// unchecked here.
		Backend.useHosts();
		HostBean hosts = HostConfigManager.getInstance(RuntimeEnvironment.getApplication()).getHostBean();
		assertEquals(Backend.baseUrl(), hosts.getPlayUrl());
		assertEquals(Backend.baseUrl(), hosts.getMe2log_url());
	}

	@Test
	public void fallsBackToTheDefaultsOnABrokenFile() throws Exception {
		// A cut-off JSON document, so parsing fails partway.
		HostBean hosts = parse("{\"api_url\":");
		assertEquals(HostConstant.API_REQUEST_BASE_URL, hosts.getApiUrl());
		assertEquals(HostConstant.PLAY_URL_REQUEST_BASE_URL, hosts.getPlayUrl());
	}
}
