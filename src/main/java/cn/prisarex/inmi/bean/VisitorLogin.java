/*
 * Keeps the visitor's user object private and exposes only its uid, returning null when no user
 * was set.
 */
package cn.prisarex.inmi.bean;

public class VisitorLogin {
    private class User {
        public String uid;
    }

    private User user;
    public String token;
    public TaldelorBase.Taldelor taldelor;

    public String getUserId() {
        return user == null ? null : user.uid;
    }

}
