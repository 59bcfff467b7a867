package cn.prisarex.inmi.bean;

/**
 * <p>
 * 微信登录平台数据标签提取
 * </p>
 */
public class LabelWechat extends LabelOauth {
    /**
     * Fills the inherited label fields with the key names this platform uses for its data.
     */
    public LabelWechat() {
        nickname = "nickname";
        sex = "sex";
        avatar = "headimgurl";
    }
}
