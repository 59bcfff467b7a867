/*
 * Describes one episode in a video series: id, name, source, number, URL, play point, duration,
 * cover and sort key. It also carries a UI selection flag, a cannotplay code and a link to a
 * VideoBean. Equality and hash use id alone, so toggling selected or changing any other field
 * keeps the same identity in a set.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

/**
 * 视频集
 *
 */
public class VideoSeriesBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String vid;
    public String source;
    public String num;
    public String url;
    public int point;
    public int duration;
    public String cover;
    public String sort;
    public long mins;
    /**
     * 是否选中
     */
    public boolean selected = false;
    public String cannotplay;

    public boolean isCanNotPlay() {
        // True only when cannotplay is exactly "1"; null or any other value means the episode is
        // playable.
        return "1".equals(cannotplay);
    }

    @Override
    public String toString() {
        return "VideoSeriesBean [id=" + id + ", name=" + name + ", vid=" + vid
                + ", source=" + source + ", num=" + num + ", url=" + url
                + ", point=" + point + ", mins=" + mins + ", selected="
                + selected + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash uses id only, matching equals; a null id hashes to 31.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        VideoSeriesBean other = (VideoSeriesBean) obj;
        // A null id equals only another episode whose id is also null.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    public VideoBean videoBean;
}
