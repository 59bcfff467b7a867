/*
 * Holds three status flags from a third-party login check as strings. Each is* method returns true
 * only for exactly "1", so null, "0" or any other value reads as false.
 */
package cn.prisarex.inmi.bean;

/**
 * 第三方登录的检查
 */
public class OauthCheck {
    // 是否登录成功
    public String haslogined;
    // 是否绑定手机
    public String hasbindmobile;
    // 是否完善信息
    public String hascompleteinfo;

    /**
     * 微博微信是否登录成功 1=登录成功 0=没登录成功
     */
    public boolean isLogined() {
        return haslogined != null && haslogined.equals("1");
    }

    /**
     * 是否绑定手机
     */
    public boolean isBindMobile() {
        return hasbindmobile != null && hasbindmobile.equals("1");
    }

    /**
     * 表示用户是否完整的信息 1=是的
     */
    public boolean isCompleteInfo() {
        return hascompleteinfo != null && hascompleteinfo.equals("1");
    }

    @Override
    public String toString() {
        // Values are printed inside single quotes, so a null flag shows as 'null'.
        return "OauthCheck{" +
                "haslogined='" + haslogined + '\'' +
                ", hasbindmobile='" + hasbindmobile + '\'' +
                ", hascompleteinfo='" + hascompleteinfo + '\'' +
                '}';
    }
}
