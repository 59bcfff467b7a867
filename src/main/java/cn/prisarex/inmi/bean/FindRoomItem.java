package cn.prisarex.inmi.bean;

/**
 * An entry of the find-rooms page. Nothing reads its fields yet, so none are declared; Gson skips
 * the keys of the reply.
 */
public class FindRoomItem {

}
