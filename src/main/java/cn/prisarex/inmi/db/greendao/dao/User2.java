package cn.prisarex.inmi.db.greendao.dao;

/**
 * Entity mapped to table CHAT_USER.
 * A user met in chat (see MessageConverter.toUserEntity). The field names do not match the
 * columns: nickname holds the loginname, avatar the nickname, email the avatar, phone the sex.
 */
public class User2 {

    /** the user's uid */
    private Long id;
    /** the user's loginname */
    private String nickname;
    /** the user's nickname */
    private String avatar;
    /** the user's avatar */
    private String email;
    /** the user's sex */
    private String phone;

    public User2() {
    }

    public User2(Long id) {
        this.id = id;
    }

    public User2(Long id, String nickname, String avatar, String email, String phone) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.email = email;
        this.phone = phone;
    }

    /** the user's uid */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** the user's loginname */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** the user's nickname */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** the user's avatar */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** the user's sex */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
