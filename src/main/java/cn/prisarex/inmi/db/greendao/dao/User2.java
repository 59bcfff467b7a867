package cn.prisarex.inmi.db.greendao.dao;

/**
 * Entity mapped to table CHAT_USER.
 * A user met in chat (see MessageConverter.toUserEntity).
 */
public class User2 {

    /** the user's uid */
    private Long id;
    /** the user's loginname */
    private String loginname;
    /** the user's nickname */
    private String nickname;
    /** the user's avatar */
    private String avatar;
    /** the user's sex */
    private String sex;

    public User2() {
    }

    public User2(Long id) {
        this.id = id;
    }

    public User2(Long id, String loginname, String nickname, String avatar, String sex) {
        this.id = id;
        this.loginname = loginname;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
    }

    /** the user's uid */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** the user's loginname */
    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    /** the user's nickname */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** the user's avatar */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** the user's sex */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

}
