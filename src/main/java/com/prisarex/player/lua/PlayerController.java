/*
 * Resolves an episode's playable addresses and plays them through the inherited player controller,
 * switching to another source whenever resolving or playback fails. playVideo resets state and
 * starts a resolve, and the result comes back to onSuccess or onError. onSuccess registers each
 * result's source in sources, picks the first result that is not marked failed and has a usable
 * language, ranks its definitions and plays the chosen URL array. checkAttached marks the current
 * source as failed (isSelected) and moves to the next one through setSource. setSource reuses a
 * cached result or resolves that source again. After onVideoAttached sets released, playVideo,
 * both resolve callbacks, checkAttached, playUrls and onCompletion do nothing.
 */
package com.prisarex.player.lua;

import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.model.Language;
import com.prisarex.player.model.PlayRealUrl;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.resolver.ResolverFactory;
import com.prisarex.player.resolver.ResultCallback;
import com.prisarex.player.resolver.UrlResolver;
import com.prisarex.player.toast.PlayLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own ResultCallback for the first resolve and for per-source resolves; the Lua
 * resolve reports to resolveListener instead.
 */
public class PlayerController extends
		ResolverController<PlayerStatusBean<List<UrlResolverResult>>>
		implements ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> {
	/** 解析结果listener */
	private ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> resolveListener;

	/** 当前语言 */
	private static final String LANG_GUOYU = "guoyu";
	/**
	 * Static, so every instance shares it. reset() sets it back to guoyu, and pickLanguage flips
	 * it between guoyu and yueyu.
	 */
	private static String currentLanguage = LANG_GUOYU;
	/** 默认清晰度 */
	private static final String DEFINITION_SMOOTH = "Smooth";
	/**
	 * Static and shared; buildDefinitions and setDefinition overwrite it.
	 */
	private static String currentDefinition = DEFINITION_SMOOTH;
	/** 当前播放连接的索引 */
	int playIndex = 0;

	// 当前视频
	VideoSeriesBean series;
	/**
	 * Decides which resolver createResolver builds, and a type of "3" makes play() ignore the
	 * saved position.
	 */
	private VideoBean video;
	// 解析结果
	List<UrlResolverResult> results;
	/**
	 * The result being played; setSource compares against it to skip a request for the same
	 * source, and re-resolves while it is null.
	 */
	UrlResolverResult selectedResult;
	/**
	 * Segment URLs for the chosen language and definition; playIndex points into it and
	 * onCompletion moves it forward.
	 */
	String[] playUrls;
	Language language;

	/**
	 * The sources entry being played; checkAttached marks it failed before choosing another.
	 */
	private PlayerSourceBean currentSource;

	/** 是否退出 */
	boolean released = false;

	/**
	 * Last state passed to onStateChanged; pause and seekTo check it.
	 */
	private int playState = 0;

	private long resolveStartTime;
	private long resolveEndTime;

	/**
	 * Grows over the successful resolves of one playVideo call and is cleared only by reset().
	 * isSelected true means the source has failed. Lookups with contains and indexOf, including
	 * findSource's probe that carries only a source, depend on PlayerSourceBean equality.
	 */
	protected List<PlayerSourceBean> sources = new ArrayList<PlayerSourceBean>();
	List<PlayerDefinitionBean> definitions = new ArrayList<PlayerDefinitionBean>();

	/**
	 * 解析剧集的播放地址并播放
	 */
	@Override
	public void playVideo(VideoSeriesBean series, VideoBean video) {
		// Ignored once released.
		if (!released) {
			this.series = series;
			this.video = video;
			if (this.series != null && this.video != null) {
				// An episode flagged as unplayable reports error 6 and never starts a resolve.
				if (this.series.isCanNotPlay()) {
					if (callback != null) {
						callback.onPlaybackError(6);
					}
				} else {
					// Clears the previous episode's sources, result, language and the shared
					// statics, so the old failure flags do not carry over.
					reset();
					UrlResolverBean param = new UrlResolverBean();
					param.setNum(series.num);
					param.setSource(series.source);
					param.setUrl(series.url);
					param.setVid(series.vid);
					resolveStartTime = System.currentTimeMillis();
					PlayLog.error("开始解析视频：" + param + "开始时间："
							+ resolveStartTime);
					// The result arrives in onSuccess or onError of this instance.
					createResolver(series).resolve(param, this);
				}
			} else {
				if (callback != null) {
					// Error 1 covers a missing series or video.
					callback.onPlaybackError(1);
				}
			}
		}
	}

	public PlayerController() {
		super();
		this.resolveListener = new UrlResolveCallback(this);
	}

	@Override
	public void onError(Throwable errorCode, Object... extras) {
		if (!released) {
			// A failed resolve is handled like a failed playback: the controller moves on to the
			// next source.
			checkAttached();
		}
	}

	@Override
	public void onSuccess(PlayerStatusBean<List<UrlResolverResult>> t,
			Object... extras) {
		if (!released) {
			resolveEndTime = System.currentTimeMillis();
			PlayLog.error("########解析视频完毕： 解析消耗时间："
					+ (resolveEndTime - resolveStartTime));
			// Only a status of 200 with a non-empty list counts as success; anything else falls
			// back to the next source.
			if (t == null || t.getStatus() != 200
					|| t.getData() == null || t.getData().size() <= 0) {
				PlayLog.error("解析地址为空:" + t);
				checkAttached();
			} else {
				// Cleared so that the check after the loop passes only if this pass finds URLs.
				playUrls = null;
				results = t.getData();
				if (callback != null) {
					callback.onUrlsResolved(results);
				}
				// Sources are registered only while a callback is set, and each source is added
				// once.
				if (callback != null && results != null && results.size() > 0) {
					for (UrlResolverResult result : results) {
						PlayerSourceBean sourceBean = new PlayerSourceBean();
						sourceBean.source = result.source;
						sourceBean.sourceName = result.sourceName;
						sourceBean.icon = result.icon;
						if (!sources.contains(sourceBean)) {
							sources.add(sourceBean);
						}
					}
					callback.onSourcesLoaded(sources);
				}
				String[] urls = null;
				PlayLog.error("解析地址的结果：" + results);
				// Scans the results in order and skips sources already marked failed. For each
				// result it tries, selectedResult and currentSource are overwritten, and the first
				// one whose language yields URLs wins. Example: [A (failed), B (Smooth empty, SD
				// with 2 URLs)] picks B with SD and 2 playUrls. If none yields URLs, playUrls
				// stays null and the check below calls checkAttached on the last result tried.
				for (int i = 0; i < results.size(); i++) {
					UrlResolverResult result = getResultAt(results, i);
					if (result != null) {
						PlayerSourceBean sourceBean = findSource(result.source,
								sources);
						if (sourceBean != null && sourceBean.isSelected) {
							continue;
						}
						selectedResult = result;
						currentSource = sourceBean;
						Language language = pickLanguage(result);
						if (language != null) {
							this.language = language;
							urls = buildDefinitions(language, definitions);
							PlayLog.error("!!!!!======获取当前语言的清晰度============="
									+ currentDefinition);
							if (urls != null && urls.length > 0) {
								resetIndex();
								playUrls = urls;
								break;
							}
						}
					}
				}
				if (selectedResult != null && playUrls != null
						&& playUrls.length > 0) {
					if (callback != null) {
						callback.onSourceSelected2(currentSource);
						callback.onDefinitionsLoaded(definitions, currentDefinition);
					}
					PlayLog.error(currentDefinition + "！！！！解析出来的清晰度列表："
							+ definitions);
					// 解析完毕，直接播放
					if (TextUtils.isEmpty(selectedResult.filter)) {
						// An empty filter means the URLs can be played directly, starting at
						// segment 0 (resetIndex) from the saved position series.point.
						PlayLog.error("playMedia：解析完毕，直接播放");
						playUrls(playUrls, playIndex, series.point);
					} else if (selectedResult.playUrl != null
							&& selectedResult.playUrl.guoyu != null
							&& selectedResult.playUrl.guoyu.SD != null
							&& selectedResult.playUrl.guoyu.SD.length > 0) {
						// A non-empty filter needs a second Lua resolve, which takes the first
						// guoyu SD URL as input and reports to resolveListener.
						UrlResolverBean vid = new UrlResolverBean();
						vid.setSource(selectedResult.source);
						vid.setUrl(selectedResult.url);
						vid.setLuaUrl(selectedResult.playUrl.guoyu.SD[0]);
						PlayLog.error("开始调用lua解析" + vid);
						createLuaResolver().resolve(vid, resolveListener);
					} else {
						PlayLog.error("没有可以播放的地址！");
						if (callback != null) {
							// Error 0 is the general "nothing playable" code.
							callback.onPlaybackError(0);
						}
					}
				} else {
					checkAttached();
				}
			}
		}
	}

	@Override
	public void pause() {
		// Forwards only in states 1, 2 and 3.
		if (playState == 3 || playState == 2 || playState == 1) {
			super.pause();
		}
	}

	@Override
	public int getDuration() {
		// Stores the duration in series so play() can tell whether the saved position has reached
		// the end.
		int time = getController().getDuration();
		if (series != null) {
			series.duration = time;
		}
		return time;
	}

	@Override
	public void play() {
		PlayLog.error("play engine start" + "\t" + series);
		if (series != null) {
			super.play();
			// With a saved position, the controller reports onDurationChanged(2) and then seeks.
			// Example: duration 120000 and point 120000 restart at 0, while point 50000 seeks to
			// 50000. A video type of "3" always starts at 0.
			if (series != null && series.point > 0) {
				if (callback != null) {
					callback.onDurationChanged(2);
				}
				if (series.point >= series.duration && series.duration > 0) {
					PlayLog.error("#############从头开始播放");
					getController().seekTo(0);
				} else {
					PlayLog.error("############有播放历史长度：" + series.point);
					if ("3".equals(video.type)) {
						getController().seekTo(0);
					} else {
						getController().seekTo(series.point);
					}
				}
			} else {
				PlayLog.error("###########没有播放历史长度");
			}
		}
	}

	/**
	 * 播放视频，视频的index，已经播放的长度
	 */
	void playUrls(String[] urls, int index, int position) {
		if (!released) {
			PlayLog.error("#####播放视频，视频的index：" + index + "，已经播放的长度" + position);
			// The index must fall inside urls; otherwise the controller reports error 0.
			if (urls != null && urls.length > 0 && urls.length > index) {
				getController().setUrls(urls, index, position);
				getController().start();
			} else {
				if (callback != null) {
					callback.onPlaybackError(0);
				}
			}
		}
	}

	/** 播放出错时，将当前源标记为不可用并尝试下一个接入源 */
	public void checkAttached() {
		if (!released) {
			PlayLog.error("***播放错误，尝试播放下一个接入源***");
			boolean isLegalSource = false;
			if (sources != null && sources.size() > 0) {
				// Marks the failing source first, so the scan below cannot pick it again.
				if (currentSource != null) {
					int index = sources.indexOf(currentSource);
					if (index != -1) {
						PlayerSourceBean sourceBean = sources.get(index);
						if (sourceBean != null) {
							sourceBean.isSelected = true;
							PlayLog.error("****不能播放的接入点设置为选中状态：" + sourceBean);
						}
					}
				}
				// Takes the first source in list order that is not marked.
				for (PlayerSourceBean sourceBean : sources) {
					PlayLog.error("****" + "sourceBean" + sourceBean);
					if (sourceBean == null || sourceBean.isSelected) {
						continue;
					}
					currentSource = sourceBean;
					isLegalSource = true;
					PlayLog.error("*****找到新的可以播放的接入点" + currentSource);
					break;
				}
			}
			if (isLegalSource) {
				if (series != null) {
					// Updates series.source so that a later re-resolve uses the new source. When
					// series is null, nothing is played.
					series.source = currentSource.source;
					PlayLog.error("***播放下一个接入源" + series);
					setSource(currentSource);
				}
			} else {
				PlayLog.error("***接入源都播放完毕***");
				if (callback != null) {
					// Every source has failed.
					callback.onPlaybackError(0);
				}
			}
		}
	}

	private PlayerSourceBean findSource(String source,
			List<PlayerSourceBean> showUrls) {
		PlayerSourceBean s = null;
		if (showUrls != null && showUrls.size() > 0) {
			// Probe bean with only source set; matching relies on PlayerSourceBean equality.
			// Returns null for an empty list or no match.
			PlayerSourceBean ss = new PlayerSourceBean();
			ss.source = source;
			int index = showUrls.indexOf(ss);
			if (index != -1) {
				s = showUrls.get(index);
			}
		}
		return s;
	}

	String[] buildDefinitions(Language language,
			List<PlayerDefinitionBean> definitions) {
		String[] urls = null;
		// Always starts from Smooth, so an earlier manual choice is not kept across sources.
		currentDefinition = DEFINITION_SMOOTH;
		// Rebuilt in place from the highest definition down (ids 4 to 0) for the listeners.
		definitions.clear();
		// 清晰度列表按蓝光->超清->高清->标清->流畅排列
		if (language.Bluray != null && language.Bluray.length > 0) {
			// 蓝光
			PlayerDefinitionBean defintion = new PlayerDefinitionBean();
			defintion.definitionId = 4;
			defintion.definition = "Bluray";
			defintion.definitionName = "蓝光";
			definitions.add(defintion);
		}
		if (language.Ultraclear != null && language.Ultraclear.length > 0) {
			// 超清
			PlayerDefinitionBean defintion = new PlayerDefinitionBean();
			defintion.definitionId = 3;
			defintion.definition = "Ultraclear";
			defintion.definitionName = "超清";
			definitions.add(defintion);
		}
		if (language.HD != null && language.HD.length > 0) {
			// 高清
			PlayerDefinitionBean defintion = new PlayerDefinitionBean();
			defintion.definitionId = 2;
			defintion.definition = "HD";
			defintion.definitionName = "高清";
			definitions.add(defintion);
		}
		if (language.SD != null && language.SD.length > 0) {
			// 标清
			PlayerDefinitionBean defintion = new PlayerDefinitionBean();
			defintion.definitionId = 1;
			defintion.definition = "SD";
			defintion.definitionName = "标清";
			definitions.add(defintion);
		}
		if (language.Smooth != null && language.Smooth.length > 0) {
			// 流畅
			PlayerDefinitionBean defintion = new PlayerDefinitionBean();
			defintion.definitionId = 0;
			defintion.definition = "Smooth";
			defintion.definitionName = "流畅";
			definitions.add(defintion);
		}

		// 播放地址按流畅->标清->高清->超清->蓝光依次选取
		urls = getUrls(language, currentDefinition);
		if (urls != null && urls.length > 0) {
			currentDefinition = DEFINITION_SMOOTH;
		} else {
			urls = getUrls(language, "SD");
			if (urls != null && urls.length > 0) {
				currentDefinition = "SD";
			} else {
				urls = getUrls(language, "HD");
				if (urls != null && urls.length > 0) {
					currentDefinition = "HD";
				} else {
					urls = getUrls(language, "Ultraclear");
					if (urls != null && urls.length > 0) {
						currentDefinition = "Ultraclear";
					} else {
						urls = getUrls(language, "Bluray");
						if (urls != null && urls.length > 0) {
							currentDefinition = "Bluray";
						} else {
							currentDefinition = DEFINITION_SMOOTH;
							urls = null;
						}
					}
				}
			}
		}
		return urls;
	}

	private UrlResolverResult findResult(List<UrlResolverResult> results,
			String source) {
		PlayLog.error("从解析结果里面选择源：" + source + "的数据");
		// Returns the first result with a matching source, or null for an empty source or a null
		// list.
		if (!TextUtils.isEmpty(source) && results != null) {
			for (UrlResolverResult result : results) {
				if (source.equals(result.source)) {
					return result;
				}
			}
		}
		return null;
	}

	private UrlResolverResult getResultAt(List<UrlResolverResult> results,
			int position) {
		UrlResolverResult result = null;
		// Returns null for an out-of-range position instead of throwing.
		if (results != null && results.size() > 0 && position >= 0
				&& position < results.size()) {
			result = results.get(position);
		}
		return result;
	}

	Language pickLanguage(UrlResolverResult selectedResult) {
		Language lan = getLanguage(selectedResult, currentLanguage);
		// Falls back to the other language. The switch stays in the static field, so later picks
		// start from it until reset(). Returns null if neither language is present.
		if (lan == null) {
			// 切换语言
			if (currentLanguage.equals(LANG_GUOYU)) {
				currentLanguage = "yueyu";
			} else {
				currentLanguage = LANG_GUOYU;
			}
			lan = getLanguage(selectedResult, currentLanguage);
		}
		return lan;
	}

	private Language getLanguage(UrlResolverResult result, String language) {
		Language lan = null;
		if (result != null && !TextUtils.isEmpty(language)) {
			PlayLog.error("从解析结果:" + result + "里面选择语言：" + language + "对应的解析结果");
			PlayRealUrl playUrl = result.playUrl;
			if (playUrl != null) {
				// Only guoyu and yueyu are recognized; any other key gives null.
				if (LANG_GUOYU.equals(language)) {
					lan = playUrl.guoyu;
				} else if ("yueyu".equals(language)) {
					lan = playUrl.yueyu;
				}
			}
		}
		return lan;
	}

	private String[] getUrls(Language language, String definition) {
		String[] urls = null;
		if (language != null && !TextUtils.isEmpty(definition)) {
			// An unknown definition name gives null.
			if (DEFINITION_SMOOTH.equals(definition)) {
				urls = language.Smooth;
			} else if ("HD".equals(definition)) {
				urls = language.HD;
			} else if ("SD".equals(definition)) {
				urls = language.SD;
			} else if ("Ultraclear".equals(definition)) {
				urls = language.Ultraclear;
			} else if ("Bluray".equals(definition)) {
				urls = language.Bluray;
			}
		}
		return urls;
	}

	private void notifySource() {
		if (callback != null) {
			// Re-announces the current source so the listener drops a selection that was rejected.
			callback.onSourceSelected2(currentSource);
		}
	}

	@Override
	public void setSource(PlayerSourceBean source) {
		PlayLog.error("选源：" + source);
		// An empty request changes nothing except re-announcing the current source.
		if (source == null || TextUtils.isEmpty(source.source)) {
			PlayLog.error("选择的源是空的直接返回：" + source);
			notifySource();
			return;
		}
		// The source already playing is left alone.
		if (selectedResult != null && !TextUtils.isEmpty(selectedResult.source)
				&& selectedResult.source.equals(source.source)) {
			PlayLog.error("播放的相同的源，直接返回");
			return;
		}
		PlayerSourceBean sourceBean = findSource(source.source, sources);
		// A source marked failed is refused.
		if (sourceBean != null && sourceBean.isSelected) {
			notifySource();
			PlayLog.error("源已经失效。。。");
			return;
		}
		if (callback != null) {
			// currentSource is updated only while a callback is set.
			currentSource = findSource(source.source, sources);
			callback.onSourceSelected2(currentSource);
		}
		UrlResolverResult result = findResult(results, source.source);
		// Without a cached result, or before any result has been selected, the source is resolved
		// again and the answer arrives in onSuccess.
		if (result == null) {
			PlayLog.error("选择的源：" + source + "无对应的解析结果，直接返回！");
			resolveSource(series, source);
			return;
		} else {
			if (selectedResult == null) {
				resolveSource(series, source);
				return;
			}
		}
		selectedResult = result;
		Language lan = pickLanguage(selectedResult);
		if (lan == null) {
			PlayLog.error("选择的源：" + source + "无对应的语言，直接返回！");
			resolveSource(series, source);
			return;
		} else {
			language = lan;
		}
		// Rebuilds definitions for the new result and plays from segment 0 at the saved position.
		String[] urls = buildDefinitions(language, definitions);
		if (urls != null && urls.length > 0) {
			resetIndex();
			playUrls = urls;
			PlayLog.error("playMedia：切换源 播放");
			playUrls(playUrls, playIndex, series.point);
			if (callback != null) {
				callback.onDefinitionsLoaded(definitions, currentDefinition);
				PlayLog.error("通知界面清晰度已经改变：" + currentDefinition);
			}
		} else {
			// 当前语言没有播放地址，则按源重新解析
			PlayLog.error("获取当前语言的播放地址为空，则直接返回！");
			resolveSource(series, source);
		}
	}

	private void resolveSource(VideoSeriesBean series, PlayerSourceBean source) {
		UrlResolverBean param = new UrlResolverBean();
		param.setSource(source.source);
		// Requires series to be non-null. Factory type 3 reports back to this instance.
		param.setNum(series.num);
		param.setVid(series.vid);
		PlayLog.error("开始调用source解析" + param);
		createSourceResolver().resolve(param, this);
	}

	@Override
	public void setDefinition(PlayerDefinitionBean definition) {
		if (definition != null) {
			// Uses the current language. playUrls reports error 0 if that definition has no URLs,
			// and currentDefinition is updated either way.
			String[] urls = getUrls(language, definition.definition);
			resetIndex();
			playUrls = urls;
			PlayLog.error("playMedia：清晰度播放");
			playUrls(playUrls, playIndex, series.point);
			currentDefinition = definition.definition;
			if (callback != null) {
				callback.onDefinitionsLoaded(definitions, currentDefinition);
			}
		}
	}

	@Override
	public void onStateChanged(int state) {
		super.onStateChanged(state);
		// Stores the state for pause and seekTo, then forwards it to onDefinitionSelected.
		this.playState = state;
		if (callback != null) {
			callback.onDefinitionSelected(state);
		}
	}

	@Override
	public String getCurrentUrl() {
		// Returns the active language key, not a URL.
		return currentLanguage;
	}

	private void reset() {
		// playIndex, results and definitions are not cleared here; resetIndex and buildDefinitions
		// handle them when URLs are chosen.
		currentLanguage = LANG_GUOYU;
		currentDefinition = DEFINITION_SMOOTH;
		selectedResult = null;
		playUrls = null;
		language = null;
		sources.clear();
	}

	@Override
	public int getCurrentPosition() {
		int position = super.getCurrentPosition();
		// Keeps the latest positive position as the resume point used by play, setSource,
		// setDefinition and the first playback after resolving.
		if (series != null && position > 0) {
			series.point = position;
		}
		return position;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		super.onError(mp, what, extra);
		// Returns true to mark the error as handled, so MediaPlayer does not also call
		// onCompletion; the controller then moves to the next source.
		checkAttached();
		return true;
	}

	@Override
	public void seekTo(int msec) {
		// In states 0 and 5 it restarts the current segment at msec through playUrls instead of
		// seeking.
		if (playState == 5 || playState == 0) {
			playUrls(playUrls, this.playIndex, msec);
		} else {
			super.seekTo(msec);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (!released) {
			if (playUrls != null && playUrls.length > 0) {
				// Plays multi-segment URLs in sequence. Example: with 3 URLs, index 0 goes to 1
				// and 1 goes to 2, and only the end of segment 2 shows loading and reaches
				// super.onCompletion.
				if (playIndex < playUrls.length - 1) {
					playIndex++;
					PlayLog.error("playMedia：播放完毕，播放下一集");
					playUrls(playUrls, this.playIndex, 0);
				} else {
					PlayLog.error("当前分集播放完毕，通知manager");
					if (callback != null) {
						callback.showLoading();
					}
					super.onCompletion(mp);
				}
			} else {
				super.onCompletion(mp);
			}
		}
	}

	final void resetIndex() {
		this.playIndex = 0;
	}

	@Override
	public void onVideoAttached() {
		// After this, guarded methods ignore further events and requests.
		released = true;
		super.onVideoAttached();
	}

	@Override
	public UrlResolver<PlayerStatusBean<List<UrlResolverResult>>> createResolver(
			VideoSeriesBean t) {
		UrlResolver<PlayerStatusBean<List<UrlResolverResult>>> resolver;
		PlayLog.error("初始化地址解析器currentVideoBean:" + video);
		// Uses factory type 1 when video is null or vtype is "3", and type 0 otherwise. Each
		// resolver reports progress to playerContext.
		if (video == null) {
			PlayLog.error("初始化html地址解析器currentVideoBean:" + video);
			resolver = ResolverFactory.create(1, getContext());
		} else if ("3".equals(video.vtype)) {
			PlayLog.error("初始化html地址解析器");
			resolver = ResolverFactory.create(1, getContext());
		} else if ("1".equals(video.vtype)) {
			PlayLog.error("初始化vid&num地址解析器");
			resolver = ResolverFactory.create(0, getContext());
		} else {
			PlayLog.error("初始化vid&num地址解析器");
			resolver = ResolverFactory.create(0, getContext());
		}
		resolver.setListener(playerContext);
		return resolver;
	}

	public UrlResolver<PlayerStatusBean<List<UrlResolverResult>>> createLuaResolver() {
		UrlResolver<PlayerStatusBean<List<UrlResolverResult>>> resolver;
		// Factory type 2, used for results that carry a filter.
		resolver = ResolverFactory.create(2, getContext());
		resolver.setListener(playerContext);
		return resolver;
	}

	public UrlResolver<PlayerStatusBean<List<UrlResolverResult>>> createSourceResolver() {
		UrlResolver<PlayerStatusBean<List<UrlResolverResult>>> resolver;
		// Factory type 3, used by resolveSource to resolve a single source.
		resolver = ResolverFactory.create(3, getContext());
		resolver.setListener(playerContext);
		return resolver;
	}
}
