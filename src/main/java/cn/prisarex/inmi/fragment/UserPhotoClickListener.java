/*
 * Handles a tap on the creator photo in MidanDetailFragment by opening the profile of the current
 * video's user. If the video or its user is null, nothing happens.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.OthersInformationActivity;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.view.MidanCreaterView;

class UserPhotoClickListener implements MidanCreaterView.PhotoClickListener {
	final MidanDetailFragment owner;
	UserPhotoClickListener(MidanDetailFragment owner){
		this.owner = owner;
	}

	@Override
	public void onPhotoClick() {
		if (owner.video != null) {
			User user = owner.video.user;
			if (user != null) {
            	OthersInformationActivity.openProfile(owner.getActivity(), user);
            }
		}
	}
	
}
