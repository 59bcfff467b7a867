/*
 * Static providers of comma-separated field-name lists, two lookups that turn a position string
 * into a name, and two fixed codes. Nothing is stored, so each call returns the same text for the
 * same input. Every list comes back as one joined string, not as a collection.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.User;

public class ApiFields {

    /**
     * When a list is split across two literals, the first literal ends with a comma; removing that
     * comma would fuse two names, for example tnum and unum into tnumunum.
     */
    public static String videoBriefFields() {
        return "name,category,cover,director,starring,desc,dbscore,isend,tnum," +
                "unum,nutime,showtime,resolution,actor,source,countCommend,uid,plays,favorite,praise";
    }

    /**
     * Same names as videoBriefFields, plus ctime at the front and url just before plays.
     */
    public static String videoDetailFields() {
        return "ctime,name,category,cover,director,starring,desc,dbscore,isend,tnum,unum," +
                "nutime,showtime,resolution,actor,source,countCommend,uid,url,plays,favorite,praise";
    }

    /**
     * Starts with groupid, then repeats videoBriefFields from name through source before adding
     * the film-only names from issuer onward.
     */
    public static String filmFields() {
        return "groupid,name,category,cover,director,starring,desc,dbscore,isend,tnum," +
                "unum,nutime,showtime,resolution,actor,source,issuer,producer,publisher,playplat," +
                "rolesinfo,awardsinfo,screenwriter,ticket,mins,enname,language,type";
    }

    public static String roomFields() {
        return "name,category,cover,desc,uid,clicks,live,countCommend,ctime,power,nickname,status";
    }

    public static String groupFields() {
        return "name,category,cover,dbscore,isend,unum,resolution,plays,favorite,praise,groupid,desc";
    }

    public static String seriesFields() {
        return "name,category,cover,dbscore,isend,unum,resolution,year,type,showtime,director";
    }

    /*
     * 用户相关
     */

    public static String userLoginFields() {
        // The first seven names here are exactly userBasicFields.
        return "loginname,nickname,avatar,age,sex,email,mobile,score,lntype,relationshipu";
    }

    public static String userTagFields() {
        return "sex,age,cover,name,tags,sign";
    }

    public static String feedFields() {
        return "name,cover,dbscore,type,showtime,url,sex,nickname,favorite,praise";
    }

    public static String sexAgeFields() {
        // These are the first two names of userTagFields.
        return "sex,age";
    }

    public static String scoreFields() {
        return "dbscore,type,showtime";
    }

    public static String powerFields() {
        return "name,category,cover,power,countCommend";
    }

    /**
     * Each test calls equals on the constant, so a null position reaches the fallback instead of
     * throwing; for example "2" gives plays, while "4" or null gives utime, the same as "1".
     */
    public static String sortFieldFor(String position) {
        return "0".equals(position) ? "sort" :
               "1".equals(position) ? "utime" :
               "2".equals(position) ? "plays" :
               "3".equals(position) ? "score" :
                "utime";
    }

    /**
     * Both "1" and any unmatched value, null included, give getfriends, so only "2" and "3" select
     * other names.
     */
    public static String relationEndpoint(String position){
        return "1".equals(position) ? "getfriends" :
               "2".equals(position) ? "getfocus" :
               "3".equals(position) ? "getfollow" :
                "getfriends";
    }

    public static String userProperties() {
        // Returns whatever User.properties() builds; no list is kept here.
        return User.properties();
    }

    public static String userBasicFields() {
        return "loginname,nickname,avatar,age,sex,email,mobile";
    }

    public static String personFields() {
        return "name,ename,alias,avatar,birthplace,summary,sex,birthday,constellation," +
                "professions,states,fensi,familymember,mainworkers,magnumopus,experince,life";
    }

    public static String briefFields() {
        return "type,cover,dbscore,year";
    }

    public static String avatarVidFields() {
        return "avatar,vid";
    }

    public static String fixedCodeFirst() {
        return "234";
    }

    public static String fixedCodeSecond() {
        return "383";
    }

    public static String companyFields() {
        return "m_size,m_company,utime,ctime";
    }

    public static String personSummaryFields() {
        return "vid,name,ename,states,birthday,avatar,summary,professions,countCommend";
    }



}
