/*
 * Opens the user information screen for the author of one video comment, using the
 * ReviewerAdapter's context and the first userinfo entry of the captured bean.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

import cn.prisarex.inmi.activity.UserInformationActivity;
import cn.prisarex.inmi.bean.VideoCommentBean;

class ReviewerAvatarClickListener implements View.OnClickListener {
	private final VideoCommentBean bean;

	ReviewerAvatarClickListener(ReviewerAdapter reviewerAdapter, VideoCommentBean bean) {
		super();
		owner = reviewerAdapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// The bean is captured at bind time, so the tap opens the profile of the comment the row
		// showed when it was last bound.
		UserInformationActivity
		.open(owner.context, bean.userinfo.get(0));
	}
	
	final ReviewerAdapter owner;
}
