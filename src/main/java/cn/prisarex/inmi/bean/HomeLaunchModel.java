package cn.prisarex.inmi.bean;

/**
 * <p>
 * 首页模式控制
 * </p>
 */
public enum HomeLaunchModel {
    /** 全部启动,通常是按Home后台后再进行这个应用时 */
    All,
    /** 启动引导页面 */
    Spalsh,
    /** 启动登录页面 */
    Login,
    /** 注册 */
    Register,
    /** 游客 */
    Visitor;
}
