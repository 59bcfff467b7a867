package cn.prisarex.inmi.fragment;

/** The circle hub's "推荐圈子" tab: the recommended circles. */
public class RecommendCircleFragment extends CircleRecommendFragment {
}
