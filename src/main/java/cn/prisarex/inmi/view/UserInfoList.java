/*
 * A list of UserSettingItem rows that shows a User's profile details in two modes. Read mode hides
 * any row whose value is empty or a single space. Edit mode shows every editable row with a right
 * arrow and makes the rows clickable. setUser copies the User's fields into the rows, and
 * setActivity must be called before any edit so the intents have a host. onItemClick routes by id
 * to the sign editor, a choice dialog for education, marriage status or constellation, or the
 * generic EditUserInfoActivity. Chosen values are either stored in the current account session or
 * sent through ApiClient.
 */
package cn.prisarex.inmi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.EditUserInfoActivity;
import cn.prisarex.inmi.activity.UpdateUserSignActivity;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.widget.ListMenuDialog;
import cn.prisarex.inmi.widget.UserSettingItem;

public class UserInfoList extends FrameLayout implements AdapterView.OnItemClickListener {
	/**
	 * The twelve names offered in the constellation dialog. A stored value is pre-checked only if
	 * it equals one of them exactly.
	 */
	public static final String[] CONSTELLATIONS = new String[] { "魔蝎座", "水瓶座", "双鱼座",
			"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天平座", "天蝎座", "射手座" };
	private UserSettingItem signatureItem;
	private UserSettingItem uidItem;
	private UserSettingItem nicknameItem;

	private UserSettingItem ageItem;
	private UserSettingItem constellationItem;
	private UserSettingItem heightItem;
	private UserSettingItem educationItem;
	private UserSettingItem industryItem;
	
	private UserSettingItem companyItem;
	private UserSettingItem professionItem;
	private UserSettingItem hometownItem;
	private UserSettingItem marriageItem;
	
	private LinearLayout itemList;
	/**
	 * Field initializers run before the constructor body calls init, so this is already non-null
	 * when bindItemClicks attaches it.
	 */
	private View.OnClickListener itemClickListener = new UserInfoClickListener(
			this);
	
	/**
	 * Both shorter constructors chain to the three-argument one, so init runs exactly once.
	 */
	public UserInfoList(Context context) {
		this(context, null, 0);
	}

	public UserInfoList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserInfoList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflation must come first, because the lookups and bindItemClicks walk the inflated List
	 * container.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.user_info_layout,
				this, true);
		this.itemList = ((LinearLayout) findViewById(R.id.List));
		this.signatureItem = ((UserSettingItem) findViewById(R.id.signatureItem));
		this.uidItem = ((UserSettingItem) findViewById(R.id.uidItem));
		this.nicknameItem = ((UserSettingItem) findViewById(R.id.nicknameItem));
		this.ageItem = ((UserSettingItem) findViewById(R.id.ageItem));
		this.constellationItem = ((UserSettingItem) findViewById(R.id.constellationItem));
		this.heightItem = ((UserSettingItem) findViewById(R.id.heightsItem));
		this.educationItem = ((UserSettingItem) findViewById(R.id.educationItem));
		this.industryItem = ((UserSettingItem) findViewById(R.id.industryItem));
		this.companyItem = ((UserSettingItem) findViewById(R.id.companyItem));
		this.professionItem = ((UserSettingItem) findViewById(R.id.professionItem));
		this.hometownItem = ((UserSettingItem) findViewById(R.id.hometownItem));
		this.marriageItem = ((UserSettingItem) findViewById(R.id.marriagestatusItem));
		bindItemClicks();
	}

	private User user;
	public User getUser() {
		return user;
	}

	/**
	 * The id must name a UserSettingItem in this layout. Otherwise the cast throws, or the lookup
	 * returns null and getEditTextString throws.
	 */
	public String getItemText(int itemId) {
		UserSettingItem item = (UserSettingItem) findViewById(itemId);
		return item.getEditTextString();
	}

	Activity activity;
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The user must be non-null. Every row's text is replaced, then read-mode visibility is
	 * recomputed from the same user; the signature row is not touched there and keeps its current
	 * visibility.
	 */
	public void setUser(User user) {
		this.user = user;
		this.signatureItem.setLeftText(user.sign);
		this.uidItem.setLeftText(user.uid);
		this.nicknameItem.setLeftText(user.nickname);

		this.ageItem.setLeftText(user.age);
		this.constellationItem.setLeftText(user.constellation);
		this.heightItem.setLeftText(user.heights);
		this.educationItem.setLeftText(user.education);
		this.industryItem.setLeftText(user.industry);
		this.companyItem.setLeftText(user.company);
		this.professionItem.setLeftText(user.profession);
		this.hometownItem.setLeftText(user.hometown);
		this.marriageItem.setLeftText(user.marriagestatus);
		refreshVisibility();
	}

	/**
	 * Reads the stored user, so setUser must have run first. The uid row hides only when empty.
	 * The other rows also hide on exactly one space: an age of " " hides the age row, but "  "
	 * (two spaces) keeps it.
	 */
	private void refreshVisibility() {
		if(TextUtils.isEmpty(user.uid)){
			uidItem.setVisibility(View.GONE);
		} else {
			uidItem.setVisibility(View.VISIBLE);
		}
		// TextUtils.isEmpty short-circuits first, so a null value never reaches equals.
		if(TextUtils.isEmpty(user.nickname) || user.nickname.equals(" ")){
			nicknameItem.setVisibility(View.GONE);
		} else {
			nicknameItem.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(user.age) || user.age.equals(" ")){
			ageItem.setVisibility(View.GONE);
		} else {
			ageItem.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(user.constellation) || user.constellation.equals(" ")){
			constellationItem.setVisibility(View.GONE);
		} else {
			constellationItem.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(user.heights)  || user.heights.equals(" ")){
			heightItem.setVisibility(View.GONE);
		} else {
			heightItem.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(user.education) || user.education.equals(" ")){
			educationItem.setVisibility(View.GONE);
		} else {
			educationItem.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(user.industry)|| user.industry.equals(" ")){
			industryItem.setVisibility(View.GONE);
		} else {
			industryItem.setVisibility(View.VISIBLE);
		}
		
		if(TextUtils.isEmpty(user.company)|| user.company.equals(" ")){
			companyItem.setVisibility(View.GONE);
		} else {
			companyItem.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(user.profession)|| user.profession.equals(" ")){
			professionItem.setVisibility(View.GONE);
		} else {
			professionItem.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(user.hometown)|| user.hometown.equals(" ")){
			hometownItem.setVisibility(View.GONE);
		} else {
			hometownItem.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(user.marriagestatus)|| user.marriagestatus.equals(" ")){
			marriageItem.setVisibility(View.GONE);
		} else {
			marriageItem.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Changes only the displayed text; the stored User keeps its old value.
	 */
	public void setItemText(int itemId, String text) {
		UserSettingItem item = (UserSettingItem) findViewById(itemId);
		item.setLeftText(text);
	}

	/**
	 * The stored position is the child index inside the List container, counting non-row children
	 * too. If a divider sits at index 0, the first row gets position 1.
	 */
	private void bindItemClicks() {
		int count = this.itemList.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = this.itemList.getChildAt(i);
			if ((view instanceof UserSettingItem)) {
				UserSettingItem itemView = (UserSettingItem) view;
				itemView.setPosition(i);
				// setClickable(false) must follow setOnClickListener, because attaching a listener
				// makes the view clickable again; rows stay inert until setEditMode(true).
				itemView.setOnClickListener(this.itemClickListener);
				itemView.setClickable(false);
			}
		}
	}

	/**
	 * Edit mode shows signature, nickname and every extended row whatever their content, and hides
	 * the uid row. Leaving edit mode hides the signature row and reapplies the empty-value rules,
	 * which need a user to have been set.
	 */
	public void setEditMode(boolean editMode) {
		signatureItem.setVisibility(editMode ? View.VISIBLE : View.GONE);
		nicknameItem.setVisibility(editMode ? View.VISIBLE : View.GONE);
		uidItem.setVisibility(editMode ? View.GONE : View.VISIBLE);
		if(editMode){
			ageItem.setVisibility(View.VISIBLE);
			constellationItem.setVisibility(View.VISIBLE);
			heightItem.setVisibility(View.VISIBLE);
			educationItem.setVisibility(View.VISIBLE);
			industryItem.setVisibility(View.VISIBLE);
			companyItem.setVisibility(View.VISIBLE);
			professionItem.setVisibility(View.VISIBLE);
			hometownItem.setVisibility(View.VISIBLE);
			marriageItem.setVisibility(View.VISIBLE);
		} else {
			// Overrides the nickname and uid visibility set just above with content-based values;
			// the signature row stays hidden.
			refreshVisibility();
		}
		
		// Rows are clickable and show their arrow only in edit mode.
		int count = this.itemList.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = this.itemList.getChildAt(i);
			if ((child instanceof UserSettingItem)) {
				UserSettingItem itemView = (UserSettingItem) child;
				itemView.setClickable(editMode);
				itemView.setRightArrowVisible(editMode);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatch uses the id argument, not position, and compares it with row resource ids. Any
		// id not listed goes to the generic editor.
		switch ((int) id) {
		case R.id.signatureItem: {
			Intent intent = new Intent(activity, UpdateUserSignActivity.class);
			intent.putExtra("title", "签名");
			intent.putExtra("content", user.sign);
			// Requires setActivity. The row's view id is used as the request code, so it comes
			// back in the activity's onActivityResult.
			activity.startActivityForResult(intent, view.getId());
			break;
		}
		case R.id.educationItem:
			showChoiceDialog("选择学历", new String[] { "专科", "本科", "研究生", "其他"},
					educationItem);
			break;
		case R.id.marriagestatusItem:
			showChoiceDialog("选择婚姻状态", new String[] { "单身", "恋爱中", "已婚", "同性" },
					marriageItem);
			break;
		case R.id.constellationItem:
			showChoiceDialog("选择星座", CONSTELLATIONS, constellationItem);
			break;
		default:
			editItem(view);
		}
	}

	/**
	 * The row's tag must be a string with at least three colon-separated parts, the first two
	 * being integers. A tag of "1:20:text" passes 1, 20 and "text" as the last three arguments to
	 * start. The title suffix is the tag stored under key R.id.Edit. A missing part or a
	 * non-numeric value throws.
	 */
	private void editItem(View view) {
		UserSettingItem itemView = (UserSettingItem) findViewById(view
				.getId());
		String[] tagParts = ((String) itemView.getTag()).split(":");
		String title = "修改" + view.getTag(R.id.Edit).toString();
		EditUserInfoActivity.start(activity, title,
				itemView.getEditTextString(), itemView.getId(),
				Integer.valueOf(tagParts[0]),
				Integer.valueOf(tagParts[1]), tagParts[2]);
	}

	private void showChoiceDialog(String title, final String[] array,
			final UserSettingItem itemView) {
		// Stays -1 when the row is empty or its text matches no choice.
		int selectedPosition = -1;
		final String itemSelectedString = itemView.getEditTextString();
		if (!TextUtils.isEmpty(itemSelectedString)) {
			// The loop does not break, so if a value appears twice the last match is checked. A
			// current text of "本科" in the education list selects position 1.
			for (int i = 0; i < array.length; i++) {
				if (array[i].equals(itemSelectedString)) {
					selectedPosition = i;
				}
			}
		}
		ListMenuDialog dialog = new ListMenuDialog(getContext());
		dialog.setTitle(title);
		ListView listView = dialog.getListView();
		dialog.setAdapter(dialog.createAdapterFromArray(array));
		listView.setItemChecked(selectedPosition, true);
		// Selection is handled by a UserSettingSelectListener. It is built with this view, the
		// choices, the previous text, the target row and the dialog.
		listView.setOnItemClickListener(new UserSettingSelectListener(this,
				array, itemSelectedString, itemView, dialog));
		dialog.show();
	}

	/**
	 * Sends a fresh User that holds only the field set by assignField; all other fields keep
	 * User's defaults. The row's text is not changed here.
	 */
	void saveUserRemote(String newValue, UserSettingItem userSettingItem) {
		User localUser = new User();
		assignField(localUser, newValue, userSettingItem);
		ApiClient.getInstance().updateExtendInfo(localUser,
				new StatusResponseHandler(this, userSettingItem), newValue);
	}

	/**
	 * Edits the session's current user in place and stores it with updateUser, then shows the
	 * value. For the three mapped rows a logged-in user is required, because assignField writes
	 * into it.
	 */
	final void saveUserLocal(String newValue, UserSettingItem userSettingItem) {
		User localUser = AccountSession.getCurrentUser();
		assignField(localUser, newValue, userSettingItem);
		AccountSession.getInstance().updateUser(localUser);
		userSettingItem.setLeftText(newValue);
	}

	/**
	 * Only the education, marriage status and constellation rows map to a field. For any other row
	 * id the User is left unchanged.
	 */
	private void assignField(User user, String value, UserSettingItem item) {
		switch (item.getId()) {
		case R.id.educationItem:
			user.education = value;
			break;
		case R.id.marriagestatusItem:
			user.marriagestatus = value;
			break;
		case R.id.constellationItem:
			user.constellation = value;
			break;
		}
	}
}
