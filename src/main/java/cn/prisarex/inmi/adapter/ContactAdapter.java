/*
 * Shows a contact list with two row kinds, contact rows and section header rows, for a
 * PinnedSectionListView that pins the header rows. Each item's own getItemType picks its row kind,
 * and a null item counts as a header. A contact row shows a display name and a button whose image
 * depends on whether the contact's User has a uid. A tap on that button reports the row position
 * to the OnInviteListener set through setListener.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ContactBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.widget.PinnedSectionListView;

public class ContactAdapter extends AbstractListAdapter<ContactBean>
		implements PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * getItemViewType returns the bean's getItemType unchanged, so that value must be 0 or 1 to
	 * match these two constants.
	 */
	private static final int TYPE_USER = 0;
	private static final int TYPE_SECTION = 1;

	public interface OnInviteListener {
		void onInvite(int position);
	}

	private LayoutInflater inflater;
	/**
	 * Package-private so InviteClickListener can read it at click time; it may be null.
	 */
	OnInviteListener listener;

	public void setListener(OnInviteListener listener) {
		this.listener = listener;
	}

	public ContactAdapter(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		int type = getItemViewType(position);
		ContactViewHolder holder;
		// The list view hands back only a recycled row of the same view type, so the holder taken
		// from its tag has this type's fields filled.
		if (v == null) {
			holder = new ContactViewHolder();
			switch (type) {
			case TYPE_USER:
				v = inflater.inflate(R.layout.contacts_user_item, null);
				holder.nameView = (TextView) v.findViewById(R.id.user_name);
				holder.inviteButton = (ImageView) v
						.findViewById(R.id.invite_button);
				break;
			case TYPE_SECTION:
				v = inflater.inflate(R.layout.contacts_section_item, null);
				holder.sectionTitleView = (TextView) v
						.findViewById(R.id.section_title);
				break;
			}
			if (v != null) {
				v.setTag(holder);
			}
		} else {
			holder = (ContactViewHolder) v.getTag();
		}

		ContactBean bean = getItem(position);
		if (bean != null) {
			switch (type) {
			case TYPE_USER:
				if (!TextUtils.isEmpty(bean.getDesplayName())) {
					holder.nameView.setText(bean.getDesplayName());
				} else {
					// A fixed fallback text is shown when the contact has no display name.
					holder.nameView.setText("\u672a\u77e5");
				}
				
				User user = bean.getUser();
				// A contact whose User has a non-empty uid gets the arrow image; any other contact
				// gets the invite image.
				if (user != null && !TextUtils.isEmpty(user.uid)) {
					holder.inviteButton.setImageResource(R.drawable.register_right_arrow);
				}else{
					holder.inviteButton.setImageResource(R.drawable.contact_invite_button);
				}
				
				// A new listener is created on every bind, so the position it captures matches the
				// row's current position after recycling.
				holder.inviteButton.setOnClickListener(new InviteClickListener(
						this, position));
				break;
			case TYPE_SECTION:
				if (!TextUtils.isEmpty(bean.getSelectionTitle())
						&& holder.sectionTitleView != null) {
					holder.sectionTitleView.setText(bean.getSelectionTitle());
				}
				break;
			}
		}
		return v;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values that getItemViewType can return.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position) == null ? TYPE_SECTION : getItem(position)
				.getItemType();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows stay pinned at the top while the list scrolls.
		return viewType == TYPE_SECTION;
	}

	static class ContactViewHolder {
		private TextView nameView;
		private ImageView inviteButton;
		private TextView sectionTitleView;
	}

}
