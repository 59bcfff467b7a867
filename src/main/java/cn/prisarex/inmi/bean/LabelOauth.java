package cn.prisarex.inmi.bean;

/**
 * <p>
 * 第三方登录标签,统一标签
 * </p>
 */
public class LabelOauth {
    /** 昵称 */
    public String nickname;
    /** 性别 */
    public String sex;
    /** 头像 */
    public String avatar;
}
