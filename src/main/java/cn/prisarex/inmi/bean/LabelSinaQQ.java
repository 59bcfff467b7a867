/*
 * Presets the three inherited label fields with this platform's data key names.
 */
package cn.prisarex.inmi.bean;

/**
 * <p>
 * 新浪,QQ平台登录所得数据标签
 * </p>
 */
public class LabelSinaQQ extends LabelOauth {
    public LabelSinaQQ() {
        nickname = "screen_name";
        sex = "gender";
        avatar = "profile_image_url";
    }
}
