/*
 * User subclass carrying a birthday and the token and type used for authorization. The
 * constructors set only the token fields and leave the inherited fields as the User constructor
 * sets them.
 */
package cn.prisarex.inmi.bean;

/**
 * <p>
 * 微信和微博
 * </p>
 */
public class OauthUser extends User {
    public String birthday, oauthtoken, oauthtype;

    /**
     * token=授权的token
     */
    public OauthUser(String oauthtoken) {
        super();
        this.oauthtoken = oauthtoken;
    }

    /**
     * oauthtoken=授权的令牌, oauthtype=授权类型
     */
    public OauthUser(String oauthtoken, String oauthtype) {
        super();
        this.oauthtoken = oauthtoken;
        this.oauthtype = oauthtype;
    }

    public OauthUser() {
        super();
    }

    @Override
    public String toString() {
        // Prints the inherited nickname, sex and avatar alongside this class's own fields, with
        // each value in single quotes.
        return "OauthUser{" +
                "oauthtoken='" + oauthtoken + '\'' +
                ", oauthtype='" + oauthtype + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", avatar='" + avatar + '\'' +
                ", birthday='" + birthday + '\'' +
                '}';
    }
}
