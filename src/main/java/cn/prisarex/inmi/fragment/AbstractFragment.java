/*
 * Abstract fragment base; concrete subclasses must supply the video-selection and page-change
 * callbacks.
 */
package cn.prisarex.inmi.fragment;

import android.support.v4.app.Fragment;

import cn.prisarex.inmi.activity.VideoSelectListener;

public abstract class AbstractFragment extends Fragment implements VideoSelectListener, PageChangeListener {
}
