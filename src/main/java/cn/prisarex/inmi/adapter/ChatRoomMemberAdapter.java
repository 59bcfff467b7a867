/*
 * Shows a chat room member list where each User carries its own itemType, which picks one of three
 * row layouts: member, creator or section header. getItemViewType returns that itemType directly,
 * so it has to be 0, 1 or 2 to match getViewTypeCount. getView first calls the PagedAdapter's
 * getView, inflates and tags a holder when no view is recycled, and then binds the row. Member
 * rows are bound through the User-aware widgets; creator and section rows are filled one field at
 * a time.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.widget.RoundedNetworkImageView;
import cn.prisarex.inmi.widget.UserIconNetImageView;
import cn.prisarex.inmi.widget.UserNickNameTextView;
import cn.prisarex.inmi.widget.UserSexImageView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class ChatRoomMemberAdapter extends PagedAdapter<User> {

	private static final int TYPE_MEMBER = 0;
	private static final int TYPE_SECTION = 1;
	private static final int TYPE_CREATOR = 2;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public ChatRoomMemberAdapter(Context context, List<User> data) {
		super(data);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = VolleyManager.getInstance().getImageLoader();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);
		int viewType = getItemViewType(position);
		ChatRoomMemberViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ChatRoomMemberViewHolder();
			switch (viewType) {
			case TYPE_MEMBER:
				convertView = inflater.inflate(
						R.layout.chat_room_member_user_item, null);
				viewHolder.nickName = (UserNickNameTextView) convertView
						.findViewById(R.id.user_name);
				viewHolder.sex = (UserSexImageView) convertView
						.findViewById(R.id.user_sex);
				viewHolder.avatar = (UserIconNetImageView) convertView
						.findViewById(R.id.user_avatar);
				break;
			case TYPE_CREATOR:
				convertView = inflater.inflate(
						R.layout.chat_room_member_creater_item, null);
				viewHolder.nickName = (UserNickNameTextView) convertView
						.findViewById(R.id.user_name);
				viewHolder.sex = (UserSexImageView) convertView
						.findViewById(R.id.user_sex);
				viewHolder.creatorAvatar = (RoundedNetworkImageView) convertView
						.findViewById(R.id.user_avatar);
				break;
			case TYPE_SECTION:
				convertView = inflater.inflate(
						R.layout.chat_room_member_section_item, null);
				viewHolder.sectionTitle = (TextView) convertView
						.findViewById(R.id.section_title);
				break;
			}
			// An itemType outside the three cases leaves convertView null, so the tag is set only
			// when a layout was inflated.
			if (convertView != null) {
				convertView.setTag(viewHolder);
			}
		} else {
			viewHolder = (ChatRoomMemberViewHolder) convertView.getTag();
		}
		User user = getItem(position);
		// A null item returns the row as it was inflated or recycled, with no binding.
		if (user == null) {
			return convertView;
		}
		switch (viewType) {
		case TYPE_MEMBER:
			viewHolder.nickName.setUserInfo(user);
			viewHolder.sex.setUserInfo(user);
			viewHolder.avatar.setUserInfo(user);
			break;
		case TYPE_CREATOR:
			// Each creator field is set only when it is non-empty, so an empty value keeps
			// whatever the recycled view showed before.
			if (!TextUtils.isEmpty(user.nickname)) {
				viewHolder.nickName.setText(user.nickname);
			}
			if (!TextUtils.isEmpty(user.sex)) {
				// Only sex "1" gives the male icon; any other non-empty value gives the female
				// icon.
				if ("1".equals(user.sex)) {
					viewHolder.sex
							.setImageResource(R.drawable.ic_user_sex_male);
				} else {
					viewHolder.sex
							.setImageResource(R.drawable.ic_user_sex_female);
				}
			}
			if (!TextUtils.isEmpty(user.avatar)) {
				// The !180x180 suffix is always appended to a non-empty avatar URL.
				viewHolder.creatorAvatar.setImageUrl(user.avatar + "!180x180",
						this.imageLoader);
			}
			break;
		case TYPE_SECTION:
			// A section row uses the User's nickname as its header text.
			if (!TextUtils.isEmpty(user.nickname)
					&& !TextUtils.isEmpty(user.nickname)) {
				viewHolder.sectionTitle.setText(user.nickname);
			}
			break;
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {

		// The view type is stored on each User, so whoever builds the list decides the layout of
		// each entry.
		return getItem(position).itemType;
	}

	/**
	 * Member rows use avatar and creator rows use creatorAvatar; both are found by the same view
	 * id, user_avatar.
	 */
	class ChatRoomMemberViewHolder {
		private UserNickNameTextView nickName;
		private UserSexImageView sex;
		private UserIconNetImageView avatar;
		private RoundedNetworkImageView creatorAvatar;
		private TextView sectionTitle;
	}
}
