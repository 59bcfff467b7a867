/*
 * Token subclass that adds a user and a Taldelor account.
 */
package cn.prisarex.inmi.bean;

/**
 * <p>
 * 登录完全信息
 * </p>
 */
public class UserToken extends Token {
    public User user;
    /** 游客Gotye账号 */
    public TaldelorBean taldelor;

    public UserToken(String token, String expires) {
        super(token, expires);
    }

    public UserToken(Token token, User user) {
        // Copies token, expires and data from the given token; taldelor stays null.
        super(token.token, token.expires);
        this.data = token.data;
        this.user = user;
    }

    @Override
    public String toString() {
        // The inherited token fields are not printed.
        return "UserToken [user=" + user + ", taldelor=" + taldelor + "]";
    }
}
