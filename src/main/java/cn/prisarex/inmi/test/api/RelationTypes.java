/*
 * Holds the string constants for relation requests: four public mutable fields and five
 * package-private ones.
 */
package cn.prisarex.inmi.test.api;

public class RelationTypes {
    public static String relations = "relations";
    public static String focus = "focus";
    public static String total = "total";
    public static String cancel = "cancel";

    /**
     * These package-private values are the "do" parameters that UserApi passes for its relation
     * list requests.
     */
    static String getFriendsType = "getfriends";
    static String getFocusType = "getfocus";
    static String getFollowType = "getfollow";
    static String searchFriendsType = "searchfriends";
    static String getRecommendType = "getrecommend";
}
