package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

import java.util.List;

class MessageLoadListener implements UserLoader.LoadCallback {
	
	final MessageFragment owner;
	MessageLoadListener(MessageFragment frag){
		owner = frag;
	}
	
	@Override
	public void onResult(List<User> result) {
		// The adapter is changed only on the UI thread. The task shows the fragment's
		// sessionTargets.
		android.app.Activity activity = owner.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new UiRefreshTask(this));
		}
	}
	
}
