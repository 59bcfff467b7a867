package cn.prisarex.inmi.event.group;

import com.taldelor.api.TaldelorGroup;

/** Posted when a circle's chat group was joined. */
public class CircleEvent {
	public final TaldelorGroup group;

	public CircleEvent(TaldelorGroup group) {
		this.group = group;
	}
}
