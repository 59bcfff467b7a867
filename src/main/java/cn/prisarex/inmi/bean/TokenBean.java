/*
 * Plain holder for a token, its expiry string, a nested Taldelor account and two int codes, type
 * and status.
 */
package cn.prisarex.inmi.bean;

/**
 * <p>
 * 登录或退出成功后获取的TokenBean,和其他只才用框架Data除外
 * </p>
 */
public class TokenBean {
    public String token, expires;

    public TaldelorBean taldelor;

    public int type, status;

    @Override
    public String toString() {
        return "TokenBean [token=" + token + ", expires=" + expires + ", taldelor=" + taldelor + ", type=" + type + ", status=" + status
            + "]";
    }

}
