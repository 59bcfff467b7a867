package cn.prisarex.inmi.fragment;

/** The circle hub's "我的订阅" tab: the circles the user subscribed to. */
public class MySubscribeFragment extends CircleListFragment {
}
