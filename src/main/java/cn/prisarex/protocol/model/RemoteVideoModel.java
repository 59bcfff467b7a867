package cn.prisarex.protocol.model;

/**
 * The TV box's status message (onGetRemoteVideo), read by Gson: each field is named as its JSON key
 * and holds the value as text (numbers too, e.g. duration "-1" while loading). RemoteVideoRunnable
 * adds the box's ip.
 */
public class RemoteVideoModel {

	private String vtype;
	private String vid;
	private String tv_id;
	private String duration;
	private String html_url;
	private String source;
	private String sourcename;
	private String position;
	private String barrage;
	private String playing;
	private String screen_type;
	private String volume;
	private String max_volume;
	private String definition;
	private String fenji_id;
	private String fenji_name;
	private String ip;

	public String getVtype() {
		return vtype;
	}

	public String getVid() {
		return vid;
	}

	public String getDuration() {
		return duration;
	}

	public String getHtmlUrl() {
		return html_url;
	}

	public String getSource() {
		return source;
	}

	public String getPosition() {
		return position;
	}

	public String getVolume() {
		return volume;
	}

	public String getMaxVolume() {
		return max_volume;
	}

	public String getIp() {
		return ip;
	}

	@Override
	public String toString() {
		return "RemoteVideoModel [" + "vtype=" + vtype + ", " + "vid=" + vid + ", " + "tv_id=" + tv_id + ", " + "duration=" + duration + ", " + "html_url=" + html_url + ", " + "source=" + source + ", " + "sourcename=" + sourcename + ", " + "position=" + position + ", " + "barrage=" + barrage + ", " + "playing=" + playing + ", " + "screen_type=" + screen_type + ", " + "volume=" + volume + ", " + "max_volume=" + max_volume + ", " + "definition=" + definition + ", " + "fenji_id=" + fenji_id + ", " + "fenji_name=" + fenji_name + ", " + "ip=" + ip + "]";
	}
}
