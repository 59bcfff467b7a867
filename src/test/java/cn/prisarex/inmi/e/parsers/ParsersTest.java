/*
 * Feeds literal backend JSON replies to the video status, filter and play URL parsers and checks
 * the beans they build. The checks cover the defaults the parsers fill in, such as all choices,
 * fixed sorts, a zero point, and empty strings where the reply says null.
 */
package cn.prisarex.inmi.e.parsers;

import static org.junit.Assert.*;

import cn.prisarex.inmi.bean.FilterCategoryBean;
import cn.prisarex.inmi.bean.FilterTagBean;
import cn.prisarex.inmi.bean.HistoryBean;
import cn.prisarex.inmi.bean.VideoStatusBean;
import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverResult;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend replies the video screens and the player rest on. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Test
	public void videoStatusTakesThePartsPresentForThatVideo() throws Throwable {
		// Data is keyed by video id; for v9 only history and praise are present and favorite is
		// absent.
		String reply = "{\"status\":200,\"data\":{\"v9\":{\"history\":{\"history_id\":\"h1\",\"num\":\"3\",\"source\":\"null\"},"
				+ "\"praise\":{\"praise_id\":\"p1\",\"vid\":\"v9\"}}}}";
		VideoStatusBean status = new VideoStatusParser("v9").parseVideoStatus(reply).getData();
		HistoryBean history = status.getHistory();
		assertEquals("3", history.getNum());
		// A missing point reads as 0, and the string null as source becomes an empty string.
		assertEquals(0, history.getPoint());
		assertEquals("", history.getSource());
		assertNull(status.getFavorite());
		// Parsing for another id finds no entry, so data is null.
		assertNull(new VideoStatusParser("v8").parseVideoStatus(reply).getData());
	}

	@Test
	public void filterCategoriesGetTheFixedSortsAndAnAllChoiceFirst() throws Throwable {
		String reply = "{\"status\":200,\"data\":[{\"sid\":\"1\",\"category\":\"movie\",\"name\":\"电影\","
				+ "\"tags\":[{\"tag\":\"7\",\"name\":\"喜剧\"}],\"years\":[{\"year\":\"2014\",\"name\":\"2014\"}]}]}";
		FilterCategoryBean movie = new FilterParser().parseFilterCategories(reply).getData().get(0);
		assertEquals("movie", movie.getCategory());
		// The sorts are fixed whatever the reply holds: utime, plays, score.
		assertEquals("utime,plays,score", ids(movie.getSort()));
		// Each list gets an all choice first, with id -1 and name 全部, so one tag gives -1,7 and
		// lists missing from the reply hold only -1.
		assertEquals("-1,7", ids(movie.getTags()));
		assertEquals("全部", movie.getTags().get(0).getName());
		assertEquals("-1,2014", ids(movie.getYears()));
		assertEquals("-1", ids(movie.getAreas()));
		assertEquals("-1", ids(movie.getPlaytype()));
	}

	@Test
	public void realUrlsAreReadPerLanguageAndResolution() throws Throwable {
		// SD has a URL and the string null, other resolutions are empty arrays, and yueyu is an
		// empty object.
		String reply = "{\"status\":200,\"data\":[{\"id\":\"1\",\"vid\":\"v9\",\"num\":\"2\",\"url\":\"http://site/v\","
				+ "\"source\":\"youku\",\"sourceName\":\"优酷\",\"icon\":\"i\",\"filter\":\"\",\"playUrl\":{\"guoyu\":"
				+ "{\"Smooth\":[],\"SD\":[\"http://cdn/sd1\",\"null\"],\"HD\":[\"http://cdn/hd\"],\"Ultraclear\":[],\"Bluray\":[]},\"yueyu\":{}}}]}";
		PlayerStatusBean<List<UrlResolverResult>> bean = new PlayUrlParser().parsePlayUrls(reply);
		UrlResolverResult result = bean.getData().get(0);
		assertEquals("youku", result.source);
		assertEquals("2", result.num);
		// The null entry becomes an empty string, while empty arrays and missing resolutions both
		// read as null.
		assertArrayEquals(new String[] { "http://cdn/sd1", "" }, result.playUrl.guoyu.SD);
		assertArrayEquals(new String[] { "http://cdn/hd" }, result.playUrl.guoyu.HD);
		assertNull(result.playUrl.guoyu.Smooth);
		assertNull(result.playUrl.yueyu.SD);
	}

	private static String ids(List<FilterTagBean> tags) {
		// Joins the ids with commas so a whole list is checked in one assertion.
		return tags.stream().map(FilterTagBean::getId).collect(Collectors.joining(","));
	}
}
