/*
 * Connects a remote playback device to a UI callback, turning device events into source, language
 * and definition choices. loadSeries stores the series and video, clears the selection state and,
 * if asked, starts playback through the superclass. When the device reports a play-url payload,
 * onDeviceStringReset parses it into resolver results and a source list without duplicates.
 * setSource, or a source reported by the device, then picks the matching result, resolves a
 * language and rebuilds the definition list. Most other device events are passed to callback only
 * when it is set, and after disconnect no further series can be loaded.
 */
package com.prisarex.player.lua;

import android.text.TextUtils;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.e.parsers.PlayUrlParser;
import cn.prisarex.protocol.model.DeviceModel;
import cn.prisarex.protocol.model.MediaItem;
import cn.prisarex.protocol.model.RemoteVideoModel;
import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;

import com.prisarex.player.model.Language;
import com.prisarex.player.model.PlayRealUrl;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.toast.DefinitionUtil;
import com.prisarex.player.toast.PlayLog;

import java.util.ArrayList;
import java.util.List;

public class PlaybackController extends DevicePresenter {
    /**
     * Sources seen across parsed payloads; entries are only appended, and the list is emptied only
     * by resetState.
     */
    protected List<PlayerSourceBean> sources = new ArrayList<>();
    /**
     * Stays null until a payload is parsed, so the lookups in setSource and the device updates
     * find nothing before then.
     */
    private List<UrlResolverResult> resolverResults;
    /**
     * Reused for each rebuild: buildDefinitions clears it and refills it in place, so the callback
     * always receives this same list.
     */
    private List<PlayerDefinitionBean> definitions = new ArrayList<PlayerDefinitionBean>();

    private DeviceModel player;

    private PlayUrlParser resultParser = new PlayUrlParser();

    private static final String DEFAULT_LANGUAGE = "guoyu";

    private static final String DEFAULT_DEFINITION = "Smooth";

    private VideoSeriesBean series;

    private VideoBean video;

    /**
     * Static, so the chosen language is shared by every instance and carries over between loads
     * until resetState sets it back.
     */
    private static String currentLanguageName = DEFAULT_LANGUAGE;

    private static String currentDefinitionName = DEFAULT_DEFINITION;

    private Language currentLanguage;

    private PlayerSourceBean currentSource;

    private UrlResolverResult currentResult;

    /**
     * Set by disconnect and never cleared, so it blocks every later loadSeries.
     */
    private boolean destroyed = false;

    public PlaybackController() {

    }

    @Override
    public void playVideo(VideoSeriesBean series, VideoBean video) {
        // Always starts playback; call loadSeries with start false to store the series and reset
        // state without starting.
        loadSeries(series, video, true);
    }

    @Override
    public void onPlayerStateChanged(DeviceModel model, RemoteVideoModel remoteVideoModel) {
    }

    /**
     * A null series or video is stored anyway before the check, so getDuration and
     * getCurrentPosition then have nothing to write to.
     */
    public void loadSeries(VideoSeriesBean series, VideoBean video, boolean start) {
        if (destroyed) {
            PlayLog.error("#isDestory");
            return;
        }
        this.series = series;
        this.video = video;
        if (this.series == null || this.video == null) {
            if (callback != null) {
                callback.onDefinitionSelected(1);
            }
            PlayLog.error("#播放信息为空");
            return;
        }
        // State is cleared only for a valid pair, so a rejected call leaves the previous results
        // and sources in place.
        resetState();
        if (start) {
            super.playVideo(series, video);
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public int getDuration() {
        // Each reading is written back into the series, including zero, unlike getCurrentPosition,
        // which keeps only positive values.
        int duration = getController().getDuration();
        if (series != null) {
            series.duration = duration;
        }
        return duration;
    }

    @Override
    public void play() {
        PlayLog.error("play engine start" + "\t" + series);
        super.play();
    }

    @Override
    public void onDeviceIntError(DeviceModel model, int what) {
        super.onDeviceIntError(model, what);
        if(callback != null){
            callback.onRemoteError(what);
        }
    }

    /**
     * Builds a bean holding only the source id and finds it with indexOf, so the match is decided
     * by PlayerSourceBean.equals; returns null for a null or empty list or for no match.
     */
    private PlayerSourceBean findSource(String srouce, List<PlayerSourceBean> data) {
        if (data != null && data.size() > 0) {
            PlayerSourceBean player = new PlayerSourceBean();
            player.source = srouce;

            int ret = data.indexOf(player);
            if (ret != -1) {
                player = data.get(ret);
                return player;
            }
        }
        return null;
    }

    /**
     * The list is filled from highest to lowest quality (Bluray, Ultraclear, HD, SD, Smooth), but
     * the urls are picked from lowest up. For example, a language with only HD and Bluray gives
     * the list [Bluray, HD], and HD is chosen with its urls returned. With no definitions at all,
     * the list is empty, the name is Smooth and null is returned.
     */
    private String[] buildDefinitions(Language language, List<PlayerDefinitionBean> definitionBeans) {
        // The first lookup reads this field, so resetting it here means the search always starts
        // at Smooth, whatever was selected before.
        currentDefinitionName = DEFAULT_DEFINITION;
        definitionBeans.clear();
        if (language.Bluray != null && language.Bluray.length > 0) {
            PlayerDefinitionBean definitionBean = new PlayerDefinitionBean();
            definitionBean.definitionId = 4;
            definitionBean.definition = "Bluray";
            definitionBean.definitionName = "蓝光";
            definitionBeans.add(definitionBean);
        }

        if (language.Ultraclear != null && language.Ultraclear.length > 0) {
            PlayerDefinitionBean definitionBean = new PlayerDefinitionBean();
            definitionBean.definitionId = 3;
            definitionBean.definition = "Ultraclear";
            definitionBean.definitionName = "超清";
            definitionBeans.add(definitionBean);
        }
        if (language.HD != null && language.HD.length > 0) {
            PlayerDefinitionBean definitionBean = new PlayerDefinitionBean();
            definitionBean.definitionId = 2;
            definitionBean.definition = "HD";
            definitionBean.definitionName = "高清";
            definitionBeans.add(definitionBean);
        }
        if (language.SD != null && language.SD.length > 0) {
            PlayerDefinitionBean definitionBean = new PlayerDefinitionBean();
            definitionBean.definitionId = 1;
            definitionBean.definition = "SD";
            definitionBean.definitionName = "标清";
            definitionBeans.add(definitionBean);
        }
        if (language.Smooth != null && language.Smooth.length > 0) {
            PlayerDefinitionBean definitionBean = new PlayerDefinitionBean();
            definitionBean.definitionId = 0;
            definitionBean.definition = "Smooth";
            definitionBean.definitionName = "流畅";
            definitionBeans.add(definitionBean);
        }
        String[] defits;

        defits = findDefinitionUrls(language, currentDefinitionName);
        if (defits != null && defits.length > 0) {
            currentDefinitionName = "Smooth";
            return defits;
        }

        defits = findDefinitionUrls(language, "SD");
        if (defits != null && defits.length > 0) {
            currentDefinitionName = "SD";
            return defits;
        }

        defits = findDefinitionUrls(language, "HD");
        if (defits != null && defits.length > 0) {
            currentDefinitionName = "HD";
            return defits;
        }

        defits = findDefinitionUrls(language, "Ultraclear");
        if (defits != null && defits.length > 0) {
            currentDefinitionName = "Ultraclear";
            return defits;
        }

        // Blu-ray only selects the definition name; no urls are returned for it
        defits = findDefinitionUrls(language, "Bluray");
        if (defits != null && defits.length > 0) {
            currentDefinitionName = "Bluray";
        } else {
            currentDefinitionName = "Smooth";
        }
        return null;

    }

    /**
     * Returns the first result whose source equals the name, or null for null data, an empty name
     * or no match.
     */
    private UrlResolverResult findResult(List<UrlResolverResult> data, String sourceName) {
        PlayLog.error("从解析结果里面选择源：" + sourceName + "的数据");
        if (data != null && !TextUtils.isEmpty(sourceName)) {
            for (UrlResolverResult urlResolverResult : data) {
                if (sourceName.equals(urlResolverResult.source)) {
                    return urlResolverResult;
                }
            }
        }
        return null;
    }

    /**
     * Tries the current language and, if the result has none, switches to the other one (guoyu and
     * yueyu trade places) and tries once more. The switched name stays in the static field even if
     * the second try also returns null.
     */
    private Language resolveLanguage(UrlResolverResult result) {
        Language language = findLanguage(result, currentLanguageName);
        if (language == null) {
            if (currentLanguageName.equals("guoyu")) {
                currentLanguageName = "yueyu";
            } else {
                currentLanguageName = "guoyu";
            }
            language = findLanguage(result, currentLanguageName);
        }
        return language;
    }

    /**
     * Only guoyu and yueyu are recognised; any other name, a null result or a missing playUrl
     * gives null.
     */
    private Language findLanguage(UrlResolverResult data, String language) {
        Language ret = null;

        if (data != null && !TextUtils.isEmpty(language)) {
            PlayLog.error("从解析结果:" + data + "里面选择语言：" + language + "对应的解析结果");
            PlayRealUrl playRealUrl = data.playUrl;
            if (playRealUrl != null) {
                if ("guoyu".equals(language)) {
                    ret = playRealUrl.guoyu;
                } else if ("yueyu".equals(language)) {
                    ret = playRealUrl.yueyu;
                }
            }
        }

        return ret;
    }

    /**
     * Matching is exact and case-sensitive against the five definition names; an unknown name or
     * null language gives null.
     */
    private String[] findDefinitionUrls(Language language, String definition) {
        String[] definitionUrls = null;
        if (language != null && !TextUtils.isEmpty(definition)) {
            if ("Smooth".equals(definition)) {
                definitionUrls = language.Smooth;
            } else if ("HD".equals(definition)) {
                definitionUrls = language.HD;
            } else if ("SD".equals(definition)) {
                definitionUrls = language.SD;
            } else if ("Ultraclear".equals(definition)) {
                definitionUrls = language.Ultraclear;
            } else if ("Bluray".equals(definition)) {
                definitionUrls = language.Bluray;
            }
        }

        return definitionUrls;
    }

    /**
     * Re-sends the current source, possibly null, so the UI can return to its last selection after
     * a rejected choice.
     */
    private void resetSource() {
        if (callback != null) {
            callback.onSourceChanged(currentSource);
        }
    }

    @Override
    public void setSource(PlayerSourceBean source) {
        PlayLog.error("选源：" + source);
        if (source == null || TextUtils.isEmpty(source.source)) {
            PlayLog.error("选择的源是空的直接返回：" + source);
            resetSource();
            return;
        }
        // A request for the source already resolved changes nothing and does not notify the
        // callback.
        if (currentResult != null && !TextUtils.isEmpty(currentResult.source) && currentResult.source.equals(source.source)) {
            //播放的相同的源，直接返回
            PlayLog.error("播放的相同的源，直接返回");
            return;
        }

        if (callback != null) {
            // currentSource is updated only while a callback is set, and it becomes null when the
            // id is not in sources.
            currentSource = findSource(source.source, sources);
            callback.onSourceChanged(currentSource);
        }

        UrlResolverResult result = findResult(resolverResults, source.source);
        // With no match, the earlier currentResult and currentLanguage stay in effect even though
        // the UI has already been told about the new source.
        if (result == null) {
            PlayLog.error("选择的源：" + source + "无对应的解析结果，直接返回！");
            return;
        }

        currentResult = result;

        Language language = resolveLanguage(currentResult);
        if (language == null) {
            PlayLog.error("选择的源：" + source + "无对应的语言，直接返回！");
            return;
        }

        currentLanguage = language;

        // Also sets currentDefinitionName as a side effect; the callback is told only after that,
        // so it sees the chosen definition.
        String[] urls = buildDefinitions(currentLanguage, definitions);

        if (callback != null) {
            callback.onDefinitionsLoaded(definitions);
            PlayLog.error("通知界面清晰度已经改变：" + currentDefinitionName);
        }
        // The device is switched only after the language and definitions resolve, so any early
        // return above leaves it on its old source.
        setSourceUrl(source.source);
    }


    @Override
    public void setDefinition(PlayerDefinitionBean definition) {
        if (definition != null) {
            String[] defits = findDefinitionUrls(currentLanguage, definition.definition);
            // The name is set even when the current language has no urls for this definition, and
            // the definitions list is sent again so the UI can show the new selection.
            currentDefinitionName = definition.definition;
            if (callback != null) {
                callback.onDefinitionsLoaded(definitions);
            }

            // Converted to the protocol's definition type and sent to the device through
            // setQuality.
            Definition def = DefinitionUtil.toProtocolDefinition(definition);
            setQuality(def);
        }
    }

    /**
     * Puts the static language and definition names back to their defaults; definitions,
     * currentSource and the series are left as they are.
     */
    private void resetState() {
        currentLanguageName = DEFAULT_LANGUAGE;
        currentDefinitionName = DEFAULT_DEFINITION;
        currentResult = null;
        currentLanguage = null;
        resolverResults = null;
        sources.clear();
    }

    @Override
    public String getCurrentUrl() {
        return currentLanguageName;
    }

    @Override
    public int getCurrentPosition() {
        int position = super.getCurrentPosition();

        // Only a positive position is stored, so an unknown or zero position keeps the last saved
        // value.
        if (series != null && position > 0) {
            series.point = position;
        }
        return position;
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
    }

    /**
     * p1 and p2 are passed to onProgressChanged unchanged.
     */
    @Override
    public void onDeviceDualIntUpdate(DeviceModel model, int p1, int p2) {
        super.onDeviceDualIntUpdate(model, p1, p2);
        if (callback != null) {
            callback.onProgressChanged(p1, p2);
        }
    }

    @Override
    public void onDeviceFlagUpdate(DeviceModel deviceModel, boolean buffing) {
        if (callback != null) {
            callback.onDeviceLinkChanged(deviceModel, buffing);
        }
    }

    @Override
    public void onDeviceFlagReset(DeviceModel deviceModel, boolean loading) {
        if (callback != null) {
            callback.onRemoteLoadingChanged(loading);
        }
    }


    @Override
    public void onDeviceIntUpdate(DeviceModel device, int playing) {
        if (callback != null) {
            callback.onRemotePlayingChanged(playing);
        }
    }

    @Override
    public void onMediaInfoChanged(MediaItem mediaItem) {
    }

    /**
     * p1 is treated as a source id. The callback hears about it only when the id is already in
     * sources, but the resolver result is applied whenever one matches.
     */
    @Override
    public void onDeviceStringUpdate(DeviceModel model, String p1) {
        PlayerSourceBean source = new PlayerSourceBean();
        source.source = p1;
        int ret = sources.indexOf(source);
        if (ret != -1) {
            source = sources.get(ret);
            if (callback != null && source != null) {
                callback.onSourceChanged(source);
            }
        }

        if (resolverResults != null) {
            UrlResolverResult result = new UrlResolverResult();
            result.source = p1;

            // Matching goes through UrlResolverResult.equals on a probe that holds only the
            // source.
            ret = resolverResults.indexOf(result);
            if (ret != -1) {
                currentResult = resolverResults.get(ret);
                applyResult();
            }
        }
    }

    @Override
    public void onDeviceStringPairUpdate(DeviceModel p1, String p2, String p3) {
        PlayLog.error("####PE:远端播放的源信息：source：" + p2 + "\t\tsourceRealName:" + p3);

        // Unlike the single-string update, the bean is built from the reported id and name and
        // sent whether or not it is in sources.
        PlayerSourceBean source = new PlayerSourceBean();
        source.source = p2;
        source.sourceName = p3;
        if (callback != null) {
            callback.onSourceChanged(source);
        }

        if (resolverResults != null) {
            UrlResolverResult result = new UrlResolverResult();
            result.source = p2;

            int ret = resolverResults.indexOf(result);
            if (ret != -1) {
                currentResult = resolverResults.get(ret);
                applyResult();
            }
        }
    }

    /**
     * Repeats the language and definition steps of setSource but does not call setSourceUrl,
     * because the device already reports playing this source.
     */
    private void applyResult() {
        Language language = resolveLanguage(currentResult);
        if (language != null) {
            currentLanguage = language;

            String[] urls = buildDefinitions(currentLanguage, definitions);

            if (callback != null) {
                callback.onDefinitionsLoaded(definitions);
            }
        }
    }

    @Override
    public void disconnect() {
        // Set before the superclass disconnects, so a loadSeries that arrives during or after
        // teardown is refused.
        destroyed = true;
        super.disconnect();
    }


    @Override
    public void onDefinitionChanged(DeviceModel device, Definition definition) {
        if (callback != null) {
            callback.onQualityChanged(definition);
        }
    }

    @Override
    public void onScaleModeChanged(DeviceModel device, ScaleMode scaleMode) {
        if (callback != null) {
            callback.onAspectChanged(scaleMode);
        }
    }

    @Override
    public void onDevicePairReset(DeviceModel device, int p1, int p2) {
        PlayLog.error("#######当前播放的长度：" + p1 + "\t总长度：" + p2);
        if (callback != null) {
            callback.onDurationChanged(p1, p2);
        }
    }

    @Override
    public void onDeviceIntReset(DeviceModel device, final int barrage) {

        if (callback != null) {
            callback.onRemoteBarrageChanged(barrage);
        }
    }

    /**
     * p2 carries the real play-url payload for the video.
     */
    @Override
    public void onDeviceStringReset(DeviceModel p1, String p2) {
        super.onDeviceStringReset(p1, p2);
        PlayLog.error("#收到的视频的真实地址：" + p2);
        if (!TextUtils.isEmpty(p2)) {
            PlayerStatusBean<List<UrlResolverResult>> result = null;
            try {
                // Parsing failures are only printed; result then stays null and the earlier
                // resolverResults are kept.
                result = resultParser.parsePlayUrls(p2);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (result != null) {
                // Replaced even when the parsed data is null or empty.
                resolverResults = result.getData();
                // Sources are merged and announced only while a callback is set, so a payload that
                // arrives without one does not reach sources.
                if (callback != null && resolverResults != null && resolverResults.size() > 0) {
                    for (UrlResolverResult resolverResult : resolverResults) {
                        PlayerSourceBean source = new PlayerSourceBean();
                        source.source = resolverResult.source;
                        source.sourceName = resolverResult.sourceName;
                        source.icon = resolverResult.icon;
                        // The contains check, through PlayerSourceBean.equals, stops a repeated
                        // payload from adding the same source twice.
                        if (!sources.contains(source)) {
                            sources.add(source);
                        }
                    }
                    callback.onSourcesLoaded(sources);
                }
            }
        }
    }


    @Override
    public void setDevice(DeviceModel player) {
        // A reference is kept here as well as being passed to the superclass.
        this.player = player;
        super.setDevice(player);
    }


    @Override
    public void onMessageReceived(String tvid, String fenji_num, String fenji_name) {
        PlayLog.error("#######远端正在播放的分集信息 tvid:" + tvid + "\tfenji_num:" + fenji_num + "\t\tfenji_name:" + fenji_name);
        // A new bean describing the remote episode is sent to the UI; this.series is not replaced.
        VideoSeriesBean series = new VideoSeriesBean();
        series.id = tvid;
        series.num = fenji_num;
        series.name = fenji_name;
        if (callback != null) {
            callback.onSeriesChanged(series);
        }
    }
}
