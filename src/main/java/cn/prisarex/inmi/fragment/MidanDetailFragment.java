/*
 * Shows a video's description and creator panel. The video comes from the parcelable "video"
 * argument and can be replaced through onVideoSelected; MidanDetailCallback can also fill the
 * panels from a fetched detail record. UserPhotoClickListener reads the video field kept here to
 * open the creator's profile.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoDetailBean;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.view.MidanCreaterView;
import cn.prisarex.inmi.view.MidanDescView;
import cn.prisarex.inmi.widget.MessageView;

import java.util.List;

import org.common.android.util.DebugConfig;

public class MidanDetailFragment extends AbstractFragment {
	MessageView messageView;

	VideoBean video;
	VideoDetailBean detail;

	private String vid;
	private MidanCreaterView createrView;
	private MidanDescView descView;

	private boolean loaded = false;

	private ResponseCallback<StatusBean<List<VideoDetailBean>>> detailCallback = new MidanDetailCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// getArguments() must be non-null; a missing "video" leaves both video and vid null.
		video = args.getParcelable("video");
		if (video != null) {
			vid = video.vid;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_midan_details, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		messageView = (MessageView) view.findViewById(R.id.MessageView);
		messageView.setOnRetryListener(new DetailRetryListener(this));
		createrView = (MidanCreaterView) view.findViewById(R.id.creater_layout);
		descView = (MidanDescView) view.findViewById(R.id.desc_layout);

		createrView.setUserPhotoClickListener(new UserPhotoClickListener(this));
	}

	@Override
	public void onPageChanged(int page) {
		if (!loaded) {
			loaded = true;
		}
	}

	@Override
	public void onVideoSelected(VideoBean bean) {
		DebugConfig.log("加载的详情新型：" + bean);
		if (bean != null){
			// A null bean keeps the earlier video for the photo click, but null still goes to the
			// panels: showDesc shows placeholder text and showCreater returns.
			video = bean;
		}
		showDesc(bean);
		showCreater(bean);
	}

	final void showCreater(VideoBean video) {
		if (video == null)
			return;

		User user = video.user;
		// createrView is null until onViewCreated, so a call made earlier is dropped.
		if (user != null && createrView != null) {
			createrView.setUser(user);
			createrView.setVisibility(View.VISIBLE);
		}
	}

	final void showDesc(VideoBean bean) {
		if (descView == null)
			return;
		if (bean != null && !TextUtils.isEmpty(bean.desc)) {
			descView.setDesc(bean.desc);
			descView.setVisibility(View.VISIBLE);
		} else {
			// The placeholder text is set but visibility is left as is, so a hidden panel stays
			// hidden.
			descView.setDesc("这个制作者很懒,没填写任何简介...");
		}
	}
	
}
