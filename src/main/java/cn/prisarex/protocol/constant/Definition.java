package cn.prisarex.protocol.constant;

/**
 * 清晰度
 *
 *
 */
public enum Definition {

    /**
     * Constants run from highest to lowest clarity, so ordinal() rises as quality falls.
     */
    Bluray,// 蓝光
    Ultraclear, //超清
    HD, //高清
    SD, // 标清
    Smooth; // 流畅

}
