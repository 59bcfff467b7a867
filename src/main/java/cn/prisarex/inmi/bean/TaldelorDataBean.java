package cn.prisarex.inmi.bean;

/**
 * <p>
 * 只请求Gotye账号框架
 * </p>
 */
public class TaldelorDataBean {
    public TaldelorBean taldelor;

    @Override
    public String toString() {
        // Prints taldelor=null when no account is set.
        return "TaldelorDataBean [taldelor=" + taldelor + "]";
    }
}
