/*
 * Groups a click listener with two int values for one splash page item.
 */
package cn.prisarex.inmi.bean;

import cn.prisarex.inmi.widget.SplashItemLayout;

/**
 * 
 * <p>
 * 快速引导页模型
 * </p>
 */
public class SplashModel {
    public SplashItemLayout.ClickListener clickListener;
    public int mSplashButton, mSplashImage;
}
