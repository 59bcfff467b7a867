/*
 * Holds one comment with its ids, text, time and author. equals and hashCode compare id only, so
 * two comments with the same id match whatever their content.
 */
package cn.prisarex.inmi.bean;

/**
 * <p>
 * 评论
 * </p>
 */
public class CommentBean {
    public String id, vid, type, content, ctime;
    public User userinfo;

    @Override
    public String toString() {
        return "CommentBean [id=" + id + ", vid=" + vid + ", type=" + type + ", content=" + content + ", userinfo=" + userinfo + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null id hashes to 31, which matches equals treating two null ids as equal.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CommentBean other = (CommentBean) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        }
        else if (!id.equals(other.id))
            return false;
        return true;
    }

}
