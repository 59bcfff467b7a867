/*
 * Opens the detail screen of the actor tapped in the actor strip, reading the actor list that
 * ActorsCallback stored on the fragment.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.activity.ActorDetailActivity;
import cn.prisarex.inmi.bean.ActorBean;

class ActorClickListener implements AdapterView.OnItemClickListener {
    final ActorsCallback callback;

    ActorClickListener(ActorsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the same list that was handed to setActors, so a null or empty list
        // or a null entry starts nothing.
        if (this.callback.fragment.actors != null && this.callback.fragment.actors.size() > 0) {
            ActorBean bean = this.callback.fragment.actors.get(position);
            if (bean != null) {
                ActorDetailActivity.start(this.callback.fragment.getActivity(), bean.id, bean.name, bean.avatar);
            }
        }
    }
}
