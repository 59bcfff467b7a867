/*
 * Shows a video's actors in a list, taken from the fragment arguments or else fetched by the
 * video's id. Fetch results come back through ActorListCallback, which calls showActors; each call
 * installs a new adapter and a tap listener that opens the actor detail screen.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.ActorAdapter2;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoDetailBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.ArrayList;

import org.common.android.util.DebugConfig;

public class ActorMoreFragment extends Fragment {
    private ApiClient api;
    private VideoDetailBean videoDetail;
    private ListView listView;
    /**
     * Built with this fragment, so responses are routed back to this instance's showActors.
     */
    private ResponseCallback<StatusBean<ArrayList<ActorBean>>> actorCallback = new ActorListCallback(
            this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_actor_more,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        api = InMiApplication.getApiClient();
        listView = (ListView) view.findViewById(R.id.content_view);
        // Without arguments nothing is shown or fetched. Only a non-null, non-empty "actor" list
        // skips the network; an empty list triggers loadActors.
        if (getArguments() != null) {
            videoDetail = getArguments()
                    .getParcelable("videoDetailBean");
            ArrayList<ActorBean> list = getArguments()
                    .getParcelableArrayList("actor");
            if (list != null && list.size() > 0) {
                showActors(list);
            } else {
                loadActors();
            }
        }

    }

    /**
     * Builds a fresh adapter on each call, replacing any earlier one. The click listener is bound
     * to this same adapter, so taps resolve against the list on screen.
     */
    final void showActors(ArrayList<ActorBean> list) {
        ActorAdapter2 adapter = new ActorAdapter2(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(list);
        listView.setOnItemClickListener(new ActorItemClickListener(this,adapter));
    }

    private void loadActors() {
        // No request is made when the video detail is missing or its vid is null or empty, and the
        // list then stays empty.
        if (null != videoDetail && !TextUtils.isEmpty(videoDetail.vid)) {
            api.fetchActorList(videoDetail.vid,
                    actorCallback, null,true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugConfig.trace();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugConfig.trace();
    }

}
