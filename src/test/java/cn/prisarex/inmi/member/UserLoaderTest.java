/*
 * Tests UserLoader's lookup by uid, which answers through a callback: a user in memory comes back
 * synchronously, a user on disk is read back and then also held in memory, and an empty or corrupt
 * cache file answers null. setUp nulls the loader's static caches and helpers so each test starts
 * from fresh ones. load records the callback's data in result and raises answered; loaded reads
 * the user as the first element of that data.
 */
package cn.prisarex.inmi.member;

import static org.junit.Assert.*;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.bean.User;
import com.cache.disk.core.store.CacheKey;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Loading a user by uid: memory first, then the disk cache. */
@RunWith(RobolectricTestRunner.class)
public class UserLoaderTest {

	private UserLoader loader;
	/**
	 * One-slot holder so the lambda in load can store the callback's data.
	 */
	private final Object[] result = new Object[1];
	/**
	 * volatile so a callback that runs on another thread is seen by the Backend.await polls.
	 */
	private volatile boolean answered;

	@Before
	public void setUp() {
		// The caches are static and taken from the first Application: take this test's.
		for (String field : new String[] { "memoryCache", "diskCache", "cacheManager", "api", "executor" }) {
			// These names must match UserLoader's static fields; renaming one there means changing
			// this list.
			ReflectionHelpers.setStaticField(UserLoader.class, field, null);
		}
		loader = new UserLoader();
	}

	private void load(String uid) {
		loader.loadUser(uid, data -> {
			result[0] = data;
			answered = true;
		});
	}

	private User loaded() {
		// Fails with a ClassCastException or NullPointerException when the callback gave null or
		// no list.
		return (User) ((List<?>) result[0]).get(0);
	}

	@Test
	public void aUserInMemoryIsReturnedAtOnce() {
		User user = new User("30001", "mem", "Mem", null, "1", null);
		loader.putInMemory(user);
		// No await here: the test expects the callback to have run before loadUser returns.
		load("30001");
		assertSame(user, loaded());
	}

	@Test
	public void aUserOnDiskIsReadBackAndKeptInMemory() {
		loader.cacheUser(new User("30002", "disk", "磁盘", null, "2", null));
		// Empties memory after caching, so the load has to go to the disk copy.
		UserLoader.memoryCache.clear();
		load("30002");
		Backend.await(() -> answered);
		assertEquals("磁盘", loaded().nickname);
		assertNotNull(UserLoader.memoryCache.get("30002"));
	}

	@Test
	public void anEmptyCacheFileAnswersNullAndIsDropped() throws Exception {
		CacheKey key = new CacheKey();
		key.setUid("30003");
		File file = UserLoader.diskCache.getFile(key);
		// A zero-length file at the very path the disk cache uses for uid 30003.
		new FileOutputStream(file).close();
		load("30003");
		Backend.await(() -> answered);
		assertNull(result[0]);
		assertFalse(file.exists());
	}

	@Test
	public void aCorruptCacheFileStillAnswers() throws Exception {
		CacheKey key = new CacheKey();
		key.setUid("30004");
		FileOutputStream out = new FileOutputStream(UserLoader.diskCache.getFile(key));
		// Truncated JSON, so reading it fails.
		out.write("{\"uid\": [".getBytes("UTF-8"));
		out.close();
		load("30004");
		Backend.await(() -> answered);
		// The callback must still be called, with null, or the await above never ends.
		assertNull(result[0]);
	}
}
