/*
 * Holds one notice with its video, user, time, type, type meaning and content; toString prints
 * every field, and a missing one shows as null.
 */
package cn.prisarex.inmi.bean;

/**
 * <p>
 * 通知
 * </p>
 */
public class NoticeBean {
    public VideoBean video;
    public User user;
    public String ctime, ntype, ntypemeans, content;

    @Override
    public String toString() {
        return "NoticeBean [ntype=" + ntype + ", ctime=" + ctime + ", ntypemeans=" + ntypemeans + ", user=" + user
            + ", video=" + video + ", content=" + content + "]";
    }

}
