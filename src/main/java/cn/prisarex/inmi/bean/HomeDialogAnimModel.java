package cn.prisarex.inmi.bean;

/**
 * 
 * 控制首页弹出框状态
 * 
 */
public enum HomeDialogAnimModel {
    /** 一般来说随意无限制 ,有什么需要显示,直接都显示出来 */
    All,
    /** 一次只显示1个,显示完再显示需要显示的 */
    Show,
    /** 隐藏全部 */
    Dismiss,
    /** 不用管当前状态,只管显示 */
    None,
}
