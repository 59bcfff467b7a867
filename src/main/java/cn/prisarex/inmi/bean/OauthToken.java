/*
 * Serializable record of a login token, its expiry string, an int platform, a Taldelor account and
 * a user. Neither constructor sets platform, so it stays 0.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

public class OauthToken implements Serializable {
    public String token;
    public String expires;
    public int platform;
    public TaldelorBase.Taldelor taldelor;
    public User user;

    public OauthToken() {
    }

    /**
     * taldelor and user stay null with this constructor.
     */
    public OauthToken(String token, String expires) {
        this.token = token;
        this.expires = expires;
    }

    @Override
    public String toString() {
        // platform is left out of this output.
        return "OauthToken [token=" + token + ", expires=" + expires + ", taldelor=" + taldelor
                + ", user=" + user + "]";
    }

}
