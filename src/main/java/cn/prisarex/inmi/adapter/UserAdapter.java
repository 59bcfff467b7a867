/*
 * Shows users as rows with name, sex icon, avatar and a relationship button, each list element
 * being a UserAdapter.Temp. The constructor's flag picks, for every row, whether the button
 * reflects my relationship to the user or theirs to me; the row whose uid equals the current
 * user's id hides the button. Each row's UserViewHolder owns the click listener and response
 * callback made for it, and bind keeps its item current.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.UserRelationship;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 *  用户列表 适配器
 */
public class UserAdapter<T> extends PagedAdapter<T> {
	private LayoutInflater inflater;
	private String currentUserId;
	/** 我对他的关系  true显示我对他 false显示他对我 */
	private boolean fromMe = true;

	public UserAdapter(Context context, List<T> list, boolean relationshipFromMe, String userId) {
		super(list);
		this.fromMe = relationshipFromMe;
		this.currentUserId = userId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);

		final View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.user_list_item, parent, false);
			view.setTag(new UserViewHolder(this, view, VolleyManager.getInstance().getImageLoader()));
		} else {
			view = convertView;
		}

		UserViewHolder holder = (UserViewHolder) view.getTag();
		// Elements must be Temp instances, which as an inner class need an enclosing UserAdapter.
		Temp bean = (Temp) getItem(position);
		// The direction is applied before binding because relationshipDrawable reads currentShip.
		bean.setRelationshipFromMe(fromMe);
		holder.bind(bean, currentUserId);

		return view;
	}
	

	class UserViewHolder {
		final BaseAdapter adapter;
		Temp item;
		private TextView nameView;
		private ImageView ageView;
		private NetworkImageView iconView;
		private ImageLoader imageLoader;
		
		private ImageView relationshipView;

		/**
		 * Built with this holder, one per row view, and attached to the relationship view in the
		 * constructor.
		 */
		private View.OnClickListener relationshipClickListener = new UserActionClickListener(this);

		JsonResponseHandler<StatusBean<UserRelationship>> relationshipCallback = new UserRelationshipCallback(this);
		
		private UserViewHolder(BaseAdapter adapter, View view, ImageLoader imageLoader) {
			this.adapter = adapter;
			this.imageLoader = imageLoader;
			
			nameView = (TextView) view.findViewById(R.id.name);
			ageView = (ImageView) view.findViewById(R.id.age);
			iconView = (NetworkImageView) view.findViewById(R.id.icon);
			// Default and error images never change, so they are set once here instead of on every
			// bind.
			iconView.setDefaultImageResId(R.drawable.ic_default_head);
			iconView.setErrorImageResId(R.drawable.ic_default_head);
			relationshipView = (ImageView) view.findViewById(R.id.RelationShip);
			relationshipView.setOnClickListener(relationshipClickListener);
		}

		private void bind(Temp item, String userId) {
			this.item = item;

			if (TextUtils.isEmpty(item.nickname)) {
				nameView.setText(item.uid);
			} else {
				nameView.setText(item.nickname);
			}
			
			ageView.setImageResource(User.Sex.drawable(item.sex));

			String url = UrlUtils.toFullImageUrl(item.avatar);
			iconView.setImageUrl(url, imageLoader);
			
			// userId must not be null, since equals is called on it. INVISIBLE keeps the button's
			// space so the row layout doesn't shift.
			if (userId.equals(item.uid)) {
				relationshipView.setVisibility(View.INVISIBLE);
			} else {
				relationshipView.setVisibility(View.VISIBLE);
				relationshipView.setImageResource(item.relationshipDrawable());
			}
		}
		
	}

	/**
	 * A User carrying both directions of relationship as string codes; currentShip is the one in
	 * use.
	 */
	public class Temp extends User {
		/** 我对他的关系 */
		public String relationship = "0";
		
		/** 他对我的关系 */
		public String relationshipu = "0";
		
		/** 当前关系 */
		public String currentShip = relationship;
		
		/**
		 * currentShip starts as relationship's value at construction, "0"; later changes to either
		 * field reach it only through this call.
		 */
		public void setRelationshipFromMe(boolean fromMe) {
			currentShip = fromMe ? relationship : relationshipu;
		}
		
		public boolean isNone() {
			return "0".equals(currentShip);
		}
		
		@Override
		public boolean isFriend() {
			return "2".equals(currentShip);
		}
		
		public boolean isFoucse() {
			return "1".equals(currentShip);
		}
		
		public boolean isFollow() {
			return "3".equals(currentShip);
		}
		
		/**
		 * Code "1" gives the followed icon, "2" the friends icon, and any other number, "3"
		 * included, the follow icon. An empty code is reset to "0" and also gets the follow icon;
		 * a non-numeric code makes Integer.valueOf throw.
		 */
		public int relationshipDrawable() {
			int id = R.drawable.ic_user_follow;
			if (TextUtils.isEmpty(currentShip)) {
				currentShip = "0";
			} else {
				int value = Integer.valueOf(currentShip);
				switch (value) {
				case 1:// 已关注
					id = R.drawable.ic_user_followed;
					break;
				case 2:// 好友
					id = R.drawable.ic_user_friends;
					break;

				default:// 无关系
					break;
				}
			}
			return id;
		}
		
	}
}
