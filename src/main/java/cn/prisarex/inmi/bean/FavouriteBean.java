package cn.prisarex.inmi.bean;

import java.io.Serializable;

/**
 * The user's favourite entry for a video; an empty favorite_id means not a favourite.
 */
public class FavouriteBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String favorite_id;
	private String vid;

	public String getFavorite_id() {
		return favorite_id;
	}

	public void setFavorite_id(String favorite_id) {
		this.favorite_id = favorite_id;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	@Override
	public String toString() {
		return "FavouriteBean [favorite_id=" + favorite_id + ", vid=" + vid + "]";
	}
}
