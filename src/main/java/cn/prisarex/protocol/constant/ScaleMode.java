/*
 * Lists the screen scaling modes; toString gives the lowercase name, so FULLSTRETCH prints as
 * fullstretch.
 */
package cn.prisarex.protocol.constant;

/**
 * 画面缩放模式
 *
 *
 */
public enum ScaleMode {

    NORMAL, //填充
    FULLSTRETCH, // 满屏
    RATIO16_9, // 16:9
    RATIO4_3, //4:3
    NORMAL_NOSCALEUP; //适应
    @Override
    public String toString() {
        return super.toString().toLowerCase();
    };


}
