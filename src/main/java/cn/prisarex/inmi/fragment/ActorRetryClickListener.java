/*
 * Retry click listener for the actor message view; each click sends the actor-detail request again
 * through the fragment's loadActor.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class ActorRetryClickListener implements View.OnClickListener {
	final ActorDetailFragment fragment;
	
	ActorRetryClickListener(ActorDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.loadActor();
	}
}
