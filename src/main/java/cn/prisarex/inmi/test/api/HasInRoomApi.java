/*
 * Sends the room-presence query to the server and turns the server's reply into a list of room and
 * flag pairs. requestHasInRoom only builds and sends the request, and the callback receives the
 * response. parseHasInRoom works separately on the raw response text. It unwraps the Package data
 * member and reads each key of that object as a room id whose value is a boolean.
 */
package cn.prisarex.inmi.test.api;

import cn.prisarex.inmi.bean.Package;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HasInRoomApi extends ApiBase {
    private static final String hasInRoomMethod = "me2.video.hasinroom";

    public void requestHasInRoom(String roomId, String cidstr, JsonResponseHandler<JsonElement> callback) {
        RequestParams loginPara = createBasicParams();
        loginPara.put("method", hasInRoomMethod);
        putOptional(loginPara, "rid", roomId);
        putOptional(loginPara, "cidstr", cidstr);
        sendRequest(loginPara, callback);
    }

    /**
     * Gson re-serializes the data member so that org.json can walk its keys. For example, data
     * {"12":true,"15":false} yields two beans, with 12 in the room and 15 not. If a value is not a
     * boolean, getBoolean throws, and the beans collected so far are returned. If data is null,
     * Gson writes "null", the JSONObject constructor rejects it, and the list comes back empty.
     */
    public List<HasInRoomBean> parseHasInRoom(String jsonStr) {
        List<HasInRoomBean> list = new ArrayList<HasInRoomBean>();

        Gson gson = new Gson();
        String json = gson.toJson(gson.fromJson(jsonStr, Package.class).data);

        try {
            JSONObject jo = new JSONObject(json);
            Iterator<String> it = jo.keys();
            while (it.hasNext()) {
                String roomId = it.next();
                boolean flag = jo.getBoolean(roomId);
                HasInRoomBean bean = new HasInRoomBean();
                bean.setRoomId(roomId);
                bean.setInRoom(flag);
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Declared as an inner, non-static class, so each bean needs an enclosing HasInRoomApi
     * instance; parseHasInRoom supplies its own.
     */
    public class HasInRoomBean {
        String roomId;
        boolean inRoom;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public boolean isInRoom() {
            return inRoom;
        }

        public void setInRoom(boolean inRoom) {
            this.inRoom = inRoom;
        }

        @Override
        public String toString() {
            return "HasInRoomBean{" +
                    "id='" + roomId + '\'' +
                    ", flag=" + inRoom +
                    '}';
        }
    }
}
