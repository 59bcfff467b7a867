package cn.prisarex.inmi.bean;

import java.io.Serializable;

/**
 * The current user's state for one video: play history, favourite and praise. A part is null when
 * the reply has none.
 */
public class VideoStatusBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HistoryBean history;
	private FavouriteBean favorite;
	private PraiseBean praise;

	public HistoryBean getHistory() {
		return history;
	}

	public void setHistory(HistoryBean history) {
		this.history = history;
	}

	public FavouriteBean getFavorite() {
		return favorite;
	}

	public void setFavorite(FavouriteBean favorite) {
		this.favorite = favorite;
	}

	public void setPraise(PraiseBean praise) {
		this.praise = praise;
	}

	@Override
	public String toString() {
		return "VideoStatusBean [history=" + history + ", favorite=" + favorite + ", praise=" + praise + "]";
	}
}
