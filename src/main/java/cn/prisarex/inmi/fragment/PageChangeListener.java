/*
 * Callback that reports a pager's new position.
 */
package cn.prisarex.inmi.fragment;

public interface PageChangeListener {
    public void onPageChanged(int position);
}
