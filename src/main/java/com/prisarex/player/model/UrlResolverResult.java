/*
 * One resolved playback entry: ids, a url, a PlayRealUrl quality table, and display fields for its
 * source. Equality and hashing depend only on source. Entries from the same source therefore
 * collapse into one in a set and match each other in indexOf or remove.
 */
package com.prisarex.player.model;

public class UrlResolverResult {
	public String vid;
	public String url;
	public String id;
	public String num;
	public String source;
	public PlayRealUrl playUrl;
	public String sourceName;
	public String filter;
	public String icon;

	@Override
	public String toString() {
		return "UrlResolverResult [vid=" + vid + ", url=" + url + ", id=" + id + ", num="
				+ num + ", source=" + source + ", sourceName=" + sourceName + ", filter=" + filter
				+ ", playUrl=" + playUrl + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((source == null) ? 0 : source.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UrlResolverResult other = (UrlResolverResult) obj;
		// Two null sources count as equal; a null source and a non-null one do not.
		if (source == null) {
			if (other.source != null)
				return false;
		} else if (!source.equals(other.source))
			return false;
		return true;
	}

}
