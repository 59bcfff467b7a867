/*
 * Shows the details of one video passed in the "video" argument, split into an info frame, an
 * actor strip and a stills strip. Once the views are found, three requests start together. Each
 * callback writes its result into a package-private field (details, actors or stills) and fills
 * its own frame. The three "more" listeners read all three fields, so any of the other two can
 * still be null when a strip's "more" is tapped.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoDetailBean;
import cn.prisarex.inmi.bean.VideoPicBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.view.ActorUI;
import cn.prisarex.inmi.view.StillsFrame;
import cn.prisarex.inmi.view.VideoInfoFrame;
import cn.prisarex.inmi.widget.MessageView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailFragment extends AbstractFragment {
    ActorUI actorFrame;
    ArrayList<ActorBean> actors;
    /**
     * Callbacks and listeners are built at field initialization and hold this fragment, so they
     * write straight into this instance's fields.
     */
    private ResponseCallback<StatusBean<ArrayList<ActorBean>>> actorsCallback = new ActorsCallback(this);
    ResponseCallback<StatusBean<List<VideoDetailBean>>> detailsCallback = new VideoDetailCallback(this);
    VideoDetailBean details;
    VideoInfoFrame infoFrame;
    MessageView messageView;
    View.OnClickListener onMoreActorsClick = new ActorsMoreClickListener(this);
    View.OnClickListener onMoreDetailsClick = new DetailsMoreClickListener(this);
    View.OnClickListener onMoreStillsClick = new StillsMoreClickListener(this);
    StillsFrame stillsFrame;
    private ResponseCallback<StatusBean<VideoPicBean>> stillsCallback = new StillsCallback2(this);
    VideoPicBean stills;
    VideoBean video;
    private boolean detailsLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments must contain a VideoBean under "video"; every request below uses its vid.
        this.video = (VideoBean) args.getParcelable("video");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.messageView = (MessageView) view.findViewById(R.id.MessageView);
        this.messageView.setOnRetryListener(new RetryLoadListener(this));
        // One Volley ImageLoader is shared by the actor and stills frames.
        ImageLoader mImageLoader = VolleyManager.getInstance().getImageLoader();
        this.infoFrame = (VideoInfoFrame) view.findViewById(R.id.VideoInfoFrame);
        this.actorFrame = (ActorUI) view.findViewById(R.id.ActorUI);
        this.actorFrame.setImageLoader(mImageLoader);
        this.stillsFrame = (StillsFrame) view.findViewById(R.id.StillsFrame);
        this.stillsFrame.setImageLoader(mImageLoader);
        // Loading starts here because the callbacks touch messageView and the frames, which exist
        // only after the lookups above.
        loadDetails();
    }

    private void loadDetails() {
        // The three requests are issued one after another without waiting on each other, each
        // reporting to its own callback.
        InMiApplication.getApi().requestVideoDetail(this.video.vid, this.detailsCallback, null);
        InMiApplication.getApi().requestActors(this.video.vid, this.actorsCallback, null, true);
        InMiApplication.getApi().requestStills(this.video.vid, this.stillsCallback, null);
    }

    @Override
    public void onPageChanged(int position) {
        if (!this.detailsLoaded) {
            this.detailsLoaded = true;
        }
    }

    @Override
    public void onVideoSelected(VideoBean video) {
    }
}
