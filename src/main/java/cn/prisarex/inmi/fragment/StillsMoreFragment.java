/*
 * Shows a video's stills in a grid, using the VideoPicBean passed in the arguments or else
 * fetching one by the video's id through StillsCallback. The string array is kept in pics so a
 * tapped cell opens the photo viewer with the whole array and the tapped position.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.VideoPhotoActivity;
import cn.prisarex.inmi.adapter.PicAdapter;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoDetailBean;
import cn.prisarex.inmi.bean.VideoPicBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.Arrays;
import java.util.List;

import org.common.android.util.LogUtils;

public class StillsMoreFragment extends Fragment implements
        AdapterView.OnItemClickListener {
    private VideoDetailBean videoDetail;
    private GridView gridView;
    /**
     * Written both here and by StillsCallback. It must match the grid's contents so that positions
     * line up.
     */
    String[] pics;

    private ResponseCallback<StatusBean<VideoPicBean>> picCallback = new StillsCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_stills_more,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.content_view);
        // Without arguments nothing is shown or fetched.
        if (getArguments() != null) {
            videoDetail = getArguments().getParcelable("videoDetailBean");
            VideoPicBean pic = ((VideoPicBean) getArguments().getSerializable("pic"));
            // A non-null list is shown even when empty; only a missing bean or missing list
            // triggers a fetch.
            if (pic!=null && pic.list != null) {
                pics = pic.list;
                showPics(Arrays.asList(pic.list));
            } else {
                loadPics();
            }
        }

    }

    final void showPics(List<String> list) {
        PicAdapter adapter = new PicAdapter(getActivity());
        adapter.setItems(list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private void loadPics() {
        // No request is made without a video detail and a non-empty vid.
        if (null != videoDetail && !TextUtils.isEmpty(videoDetail.vid)) {
            ApiClient.getInstance().fetchPicList(videoDetail.vid,
                    picCallback, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions are passed unchanged: tapping the third cell opens the viewer at index 2 of
        // pics.
        if (null != pics && pics.length > 0) {
            VideoPhotoActivity.start(getActivity(), pics, position);
        } else {
            LogUtils.show("当前剧照为空！");
        }

    }

}
