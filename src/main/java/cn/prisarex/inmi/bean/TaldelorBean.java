/*
 * Holds a username and password pair; toString prints both values in plain text.
 */
package cn.prisarex.inmi.bean;

/**
 * <p>
 * Gotye账号
 * </p>
 */
public class TaldelorBean {
    public String username, password;

    @Override
    public String toString() {
        return "TaldelorBean [username=" + username + ", password=" + password + "]";
    }
}
