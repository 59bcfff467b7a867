/*
 * Collects avatar, nickname, gender and birth date for the mobile and password passed by start,
 * prefilling them from an optional User extra, and sends them in submit once each field passes
 * validation. The avatar comes from ImagePicker through a chain of activity results: the camera or
 * gallery result is handed to startCrop, and the crop result is shown in avatarView; submit later
 * reads the same crop URI. doRegister picks one of two APIs depending on whether a User was
 * passed, and both report to registerCallback. The broadcast receiver registered at the end of
 * onCreate is unregistered in onDestroy only when receiverRegistered says it was registered.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.service.SyncUserService;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.TuziUserApi;
import cn.prisarex.inmi.test.api.UserRegisterApi;
import cn.prisarex.inmi.util.ClickThrottle;
import cn.prisarex.inmi.util.ImagePicker;
import cn.prisarex.inmi.util.UiHelper;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.CameraListDialog;
import cn.prisarex.inmi.widget.TitleBar;

import com.android.volley.toolbox.NetworkImageView;
import org.common.android.util.ToastUtils;

import cn.prisarex.inmi.activity.UiHelpers.ShakeAnimationHelper;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

public class RegisterThirdActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final int REQUEST_CODE = 0x222;
	
	/**
	 * Started for result with REQUEST_CODE. After a successful submit the user is logged in and
	 * RegisterThirdReceiver opens the main screen. The "type" extra carries a User object.
	 */
	public static void start(Activity context, String mobile, String password, User type) {
		Intent intent = new Intent(context, RegisterThirdActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("password", password);
		intent.putExtra("type", type);
		context.startActivityForResult(intent, REQUEST_CODE);
	}

	private ImagePicker avatarHelper;
	/**
	 * Starts empty; submit overwrites it with the crop path or user.avatar before doRegister runs.
	 */
	private String avatarPath = "";
	private String nickname;
	/**
	 * After submit's validation this holds the code "1" or "2", not the displayed label.
	 */
	private String gender;
	private User user;
	String mobile;
	String password;
	/**
	 * Stays false when onCreate returns early, so onDestroy does not unregister a receiver that
	 * was never registered.
	 */
	private boolean receiverRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_third);
		
		mobile = getIntent().getStringExtra("mobile");
		password =  getIntent().getStringExtra("password");
		
		// On this early return the layout is shown but no listeners, avatarHelper or receiver are
		// set up.
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
			ToastUtils.show(this, "参数错误");
			return;
		}
		
		avatarHelper = new ImagePicker(this);
		initTitleBar();
		initViews();
		// Gives the view a URL before any avatar is known, so it falls back to the default or
		// error head image; bindUser replaces it when a User was passed.
		avatarView.setImageUrl("http://about.blank", VolleyManager.getInstance().getImageLoader());
		// May be null; bindUser and doRegister both branch on it.
		user = (User) getIntent().getSerializableExtra("type");
		bindUser();
		// RegisterThirdReceiver opens the main screen when the sync service has loaded the user. It
		// is unregistered in onDestroy.
		SyncUserService.registerActions(this, userInfoReceiver, "action.user.getuserinfo");
		receiverRegistered = true;
	}

	private void initTitleBar() {
		ActionBar bar = getActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayShowCustomEnabled(true);

		TitleBar titleBar = new TitleBar(this);
		bar.setCustomView(titleBar);

		titleBar.setItemVisibility(R.id.Back, View.INVISIBLE);
		titleBar.setItemText(R.id.Title, "完善个人信息");
		titleBar.setItemText(R.id.Next, "完成").setOnClickListener(this);
	}

	private NetworkImageView avatarView;
	private TextView nameView;
	private TextView sexView;
	TextView ageView;

	private void initViews() {
		avatarView = (NetworkImageView) findViewById(R.id.camara);
		avatarView.setErrorImageResId(R.drawable.ic_default_head);
		avatarView.setDefaultImageResId(R.drawable.ic_default_head);

		avatarView.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.name);
		sexView = (TextView) findViewById(R.id.Sex);
		sexView.setOnClickListener(this);
		ageView = (TextView) findViewById(R.id.Age);
		ageView.setOnClickListener(this);

		// set date picker
		DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
		// Months arrive 0-based and are printed without padding, so picking 5 March 2000 gives
		// "2000-3-5".
		datePicker.init(1990, 0, 1, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				ageView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			}
		});
	}

	private BroadcastReceiver userInfoReceiver = new RegisterThirdReceiver(this);

	/**
	 * No-op while user is null. Runs once from onCreate.
	 */
	private void bindUser() {
		if (user != null) {
			// set info

			nameView.setText(user.nickname);

			if (!TextUtils.isEmpty(user.sex)) {
				String sex = null;
				// Maps the sex code to the two dialog labels; any other non-empty code leaves sex
				// null, which clears the text.
				if ("1".equals(user.sex)) {
					sex = "男";
				} else if ("2".equals(user.sex)) {
					sex = "女";
				}
				sexView.setText(sex);
			}
			
			int defaultYear = 1990;
			int defaultMonth = 0;
			int defaultDay = 1;
			// An empty or "0" birth year counts as unset and keeps the 1990-01-01 default; month
			// is stored 1-based, so "1995", "7", "20" puts the picker at 1995, month index 6, day
			// 20.
			if (!TextUtils.isEmpty(user.birth_year) && !"0".equals(user.birth_year)) {
				ageView.setText(user.birth_year + "-" + user.birth_month + "-" + user.birth_day);
				defaultYear = Integer.valueOf(user.birth_year);
				defaultMonth = Integer.valueOf(user.birth_month) - 1;
				defaultDay = Integer.valueOf(user.birth_day);
			}
			// set date picker
			DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
			// Re-initialising replaces the date and listener set in initViews with the user's
			// birth date.
			datePicker.init(defaultYear, defaultMonth, defaultDay, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					ageView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
				}
			});
			
			String avatarUrl = UrlUtils.toFullImageUrl(user.avatar);
			avatarView.setImageUrl(avatarUrl, VolleyManager.getInstance().getImageLoader());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Sex:
			UiHelper.hideSoftInput(this, view);
			// Maps the current label back to its index in showGenderDialog's array; -1 opens the
			// dialog with nothing preselected.
			int index = -1;
			String text = sexView.getText().toString();
			if ("男".equals(text)) {
				index = 0;
			} else if ("女".equals(text)) {
				index = 1;
			}
			showGenderDialog(sexView, index);
			break;
		case R.id.Age:
			UiHelper.hideSoftInput(this, view);
			ScrollView sv = (ScrollView) findViewById(R.id.ScrollView);
			// Scrolls to the bottom so the date picker below the form is in view.
			sv.fullScroll(View.FOCUS_DOWN);
			View datePicker = findViewById(R.id.datePicker);
			// Only the first click reveals the picker, and nothing here hides it again; when no
			// birth year is known the field gets the picker's 1990-01-01 default.
			if (datePicker.getVisibility() == View.GONE) {
				datePicker.setVisibility(View.VISIBLE);
				if (null == user || TextUtils.isEmpty(user.birth_year) || "0".equals(user.birth_year)) {
					ageView.setText("1990-01-01");
				}
			}
			break;
		case R.id.camara:
			UiHelper.hideSoftInput(this, view);
			// The dialog is built once and reused on later clicks.
			if (avatarDialog == null) {
				avatarDialog = new CameraListDialog(this, new String[] { "拍照", "相册" });
				avatarDialog.setAdapter(avatarDialog.createAdapter());
				avatarDialog.setOnItemClickListener(this).show();
			} else {
				avatarDialog.show();
			}
			break;
		case R.id.Next:
			UiHelper.hideSoftInput(this, view);
			submit();
			break;
		default:
			break;
		}
	}

	private CameraListDialog avatarDialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		avatarDialog.dismiss();
		switch (position) {
		// Positions follow the order of the labels passed to CameraListDialog: the first opens the
		// camera, the second the gallery.
		case 0:
			avatarHelper.openCamera();
			break;
		case 1:
			avatarHelper.openGallery();
			break;
		default:
			break;
		}
	}

	private void submit() {
		// validate
		Uri uri = avatarHelper.getCropUri();
		if (null == uri) {
			if (null == user || TextUtils.isEmpty(user.avatar)) {
				LogUtils.showText("你还没有设置头像！");
				return;
			} else {
				avatarPath = user.avatar;
			}
		} else {
			avatarPath = uri.getPath();
		}

		nickname = nameView.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			nameView.requestFocus();
			nameView.startAnimation(ShakeAnimationHelper.getShakeAnimation(getApplicationContext()));
			return;
		}
		// Shadows the sexView field but looks up the same view id.
		final TextView sexView = (TextView) findViewById(R.id.Sex);
		sexView.requestFocus();
		gender = sexView.getText().toString().trim();
		if (TextUtils.isEmpty(gender)) {
			// Opens the gender dialog through onClick, so the user picks a value before submitting
			// again.
			sexView.performClick();
			return;
		} else {
			// Any label other than the first one becomes "2".
			if ("男".equals(gender)) {
				gender = "1";
			} else {
				gender = "2";
			}
		}
		ageView.requestFocus();
		String age = ageView.getText().toString().trim();
		// An empty date reveals the picker, shakes the field and fills in 1990-01-01, so the next
		// submit passes this check with that default.
		if (TextUtils.isEmpty(age)) {
			ageView.performClick();
			findViewById(R.id.datePicker).setVisibility(View.VISIBLE);
			ageView.startAnimation(ShakeAnimationHelper.getShakeAnimation(getApplicationContext()));
			ageView.setText("1990-01-01");
			return;
		}

		
		doRegister(mobile, nickname, gender, age, avatarPath, password);
	}

	private void doRegister(String mobile, String nickname, String gender, String age, String avatarPath, String password) {
		// With no User extra the plain register API is used; with one, TuziUserApi is used
		// instead; both share registerCallback.
		if (null == user) {
			UserRegisterApi api = new UserRegisterApi();
			api.finishInfo(mobile, password, nickname, gender, age, avatarPath, registerCallback);
		} else {
			TuziUserApi api = new TuziUserApi();
			api.tuziFinishInfo(mobile, password, nickname, gender, age, avatarPath, registerCallback);
		}
	}

	private JsonResponseHandler<StatusBean<Token>> registerCallback = new RegisterThirdCallback(this);

	private void showGenderDialog(final TextView textView, int index) {
		final CharSequence[] genders = new CharSequence[] { "男", "女" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择性别");
		// index preselects the current choice; tapping an item writes its label into the text view
		// and closes the dialog.
		builder.setSingleChoiceItems(genders, index, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				textView.setText(genders[which]);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		// Leaves only when ClickThrottle.isFastClick reports true; otherwise it shows the
		// press-again prompt.
		if (ClickThrottle.isFastClick()) {
			super.onBackPressed();
		} else {
			LogUtils.showText("再按一次退出程序");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results 100 and 101 both feed startCrop, from the camera URI and the returned data URI
		// respectively; 102 shows the crop URI that submit later reads.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				Uri cameraImageUri = avatarHelper.getCameraUri();
				avatarHelper.startCrop(cameraImageUri);
				break;
			case 101:
				avatarHelper.startCrop(data.getData());
				DebugConfig.log(data.getData());
				break;
			case 102:
				Uri uri = avatarHelper.getCropUri();
				avatarView.setImageURI(uri);
				DebugConfig.log(uri.toString());
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration at the end of onCreate.
		if (receiverRegistered) {
			unregisterReceiver(userInfoReceiver);
		}
		super.onDestroy();
	}

}
