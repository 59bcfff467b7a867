/*
 * Extends VideoBean with detail-page fields covering cast, crew, publishing, language, counts,
 * visibility and status, plus checks over its string codes. writeToParcel is inherited unchanged,
 * so only VideoBean's fields are written and none of the fields added here are parcelled. Equality
 * and hash still come from vid through VideoBean. Because of the getClass check there, a detail
 * bean equals only another VideoDetailBean with the same vid.
 */
package cn.prisarex.inmi.bean;

public class VideoDetailBean extends VideoBean {

    private static final long serialVersionUID = 1L;
    /**
     * 主演
	 */
	public String actor;

	/**
	 * 主演
	 */
	public String starring;

	/**
	 * 角色信息
	 */
	public String rolesinfo;
	
	/**
	 * 奖项
	 */
	public String awardsinfo;
	
	//编剧
	public String screenwriter;
    
	//播放地址
	public String playSource;

	public String playPoint;
    
	//发行商
	public String issuer;
	
	//出品
	public String producer;
	
	public String publisher;
	
	//上架平台
	public String playplat;
	
	
	
	
	public String playtype;

	public String enname;

	public String mins;

	public String nickname;
	/**
	 * 语言
	 */
	public String language;

	public String live;

	public String hasActor;

	public int actorNum;
	/**
	 * 评论条数
	 */
	public String countCommend; 
	/**
	 * 图集个数
	 */
	public int picNum; 
	/**
	 * 来源
	 */
	public String source;
	
	
	/**
	 * 地区
	 */
	public String area;
	/**
	 * 1:公开 0非公开
	 */
	public String power;
	
	public String status;
	
	public String nutime;
	
	public String ticket;
	
	
	/**
	 * 播放次数
	 */
	public String playNum;
	
	/**
	 * 点击次数
	 */
	public String clicks;
	
	
	
	/**
	 * 是否为兔单 2为兔单
	 */
	public boolean isTudan(){
		// vtype "2" is a value that none of VideoBean's isMidan, isVideo or isCollect accept.
		return "2".equals(vtype);
	}
	/**
	 * 兔单 1:公开 0非公开
	 */
	public boolean tudanIsPublic(){
		// A null or any other power value counts as not public.
		return "1".equals(power);
	}
	/**
	 * status 为 1 时受限
	 */
	public boolean tudanIsLimit(){
		// Only status "1" marks the item as limited; null gives false.
		return "1".equals(status);
	}
	
	
	/**
	 * hasActor 为 0 时无主演
	 */
	public boolean hasActor() {
		// The check is negated, so null or any value other than "0" counts as having actors; a
		// missing hasActor reads true.
		return !"0".equals(hasActor) ;
	}

	/**
	 * 是否有图集
	 */
	public boolean hasStills() {
		// picNum defaults to 0, so this stays false until a positive count is set.
		return picNum > 0 ;
	}

	@Override
	public String toString() {
		// Omits vid, name, language, area, enname and mins, so the text does not identify the
		// video by id.
		return "VideoDetailBean [desc=" + desc + ", category=" + category
				+ ", vtype=" + vtype + ", isend=" + isend + ", status="
				+ status + ", director=" + director + ", starring=" + starring
				+ ", actor=" + actor + ", playtype=" + playtype
				+ ", showtime=" + showtime + ", nutime=" + nutime + ", source="
				+ source + ", actorNum=" + actorNum + ", picNum=" + picNum
				+ ", uid=" + uid + ", clicks=" + clicks + ", live=" + live
				+ ", countCommend=" + countCommend + ", ctime=" + ctime
				+ ", power=" + power + ", nickname=" + nickname
				+ ", hasActor=" + hasActor + ", playNum=" + playNum
				+ ", playPoint=" + playPoint + ", playSource=" + playSource
				+ ", issuer=" + issuer + ", producer=" + producer
				+ ", publisher=" + publisher + ", playplat=" + playplat
				+ ", rolesinfo=" + rolesinfo + ", awardsinfo=" + awardsinfo
				+ ", screenwriter=" + screenwriter + ", ticket=" + ticket + "]";
	}

	
	
}
