/*
 * Applies the server's in-room answer to the video adapter. It parses the raw content with the
 * same HasInRoomApi instance that made the request, flags each adapter video whose vid equals the
 * id of an in-room entry, then refreshes the list.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.test.api.HasInRoomApi;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import com.google.gson.JsonElement;

import org.apache.http.Header;

import java.util.List;

class MidanAddRoomStatusCallback extends JsonResponseHandler<JsonElement> {
    final MidanAddLoadCallback parent;
    private final HasInRoomApi loader;

    MidanAddRoomStatusCallback(MidanAddLoadCallback parent, HasInRoomApi loader) {
        super();
        this.parent = parent;
        this.loader = loader;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String content, JsonElement jsonElement) {
        List<HasInRoomApi.HasInRoomBean> hasInRoomBeans = loader.parseHasInRoom(content);
        for (HasInRoomApi.HasInRoomBean status : hasInRoomBeans) {
            if (status.isInRoom()) {
                // The whole adapter is scanned for each in-room entry, so every item sharing that
                // vid is flagged.
                for (int j = 0; j < parent.activity.videoAdapter.getCount(); j++) {
                    VideoBean video = parent.activity.videoAdapter.getItem(j);
                    if (status.getRoomId().equals(video.vid)) {
                        video.hasInRoom = true;
                    }
                }
            }
        }
        parent.activity.videoAdapter.notifyDataSetChanged();
    }

    /**
     * A failed request changes nothing; the flags set from videoList during loading remain.
     */
    @Override
    public void onFailure(int i, String content) {
    }
}
