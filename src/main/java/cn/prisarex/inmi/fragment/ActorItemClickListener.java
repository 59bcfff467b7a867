/*
 * Opens an actor's detail screen when a row in the actor list is tapped. It reads that row's actor
 * from the adapter it was built with and launches from the owning fragment's activity.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.activity.ActorDetailActivity;
import cn.prisarex.inmi.adapter.ActorAdapter2;
import cn.prisarex.inmi.bean.ActorBean;

class ActorItemClickListener implements AdapterView.OnItemClickListener{
    final ActorMoreFragment fragment;
    private final ActorAdapter2 adapter;
    ActorItemClickListener(ActorMoreFragment fragment,ActorAdapter2 adapter){
        this.fragment = fragment;
        this.adapter = adapter;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        // Positions map straight onto adapter items. A null item is skipped, so no screen opens.
        ActorBean actor = adapter.getItem(position);
        if (actor != null) {
            ActorDetailActivity.start(fragment.getActivity(), actor.id,
                    actor.name, actor.avatar);
        }

    }


}
