/*
 * Collects the nickname, avatar, birthday and sex for the user in a sign-in token, then submits
 * them with that token. The token arrives as a serializable extra, and its user object is edited
 * in place, so the request built from the token carries the edits. Avatar photos come from the
 * camera or gallery through ImagePicker, are cropped, and are read back in onActivityResult.
 * Birthday picks and submit status arrive as EventBus events, so the activity registers in
 * onCreate and unregisters in onDestroy. A successful submit saves the session and opens the next
 * screen according to first-launch state and subscription count.
 */
package cn.prisarex.inmi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.SessionManager;
import cn.prisarex.inmi.account.AppSession;
import cn.prisarex.inmi.bean.OauthToken;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.dialog.LoadingDialog2;
import cn.prisarex.inmi.event.user.BirthdayPickEvent;
import cn.prisarex.inmi.event.user.UserInfoEvent;
import cn.prisarex.inmi.image.ImageLoaderHolder;
import cn.prisarex.inmi.net.user.AvatarPresenter;
import cn.prisarex.inmi.net.user.CompleteInfoPresenter;
import cn.prisarex.inmi.net.user.CompleteInfoRequest;
import cn.prisarex.inmi.util.AvatarUtils;
import cn.prisarex.inmi.util.ImagePicker;
import cn.prisarex.inmi.widget.CircleNetworkImageView;
import cn.prisarex.inmi.widget.PickerDialog;

import com.prisarex.player.util.Logger;

/**
 * 完善用户信息界面
 */

public class Me2CompleteUserInfoActivity extends BaseActivity {

    private EditText birthdayText;
    private RadioGroup sexGroup;
    private CircleNetworkImageView userPhoto;
    private ImageView backButton;
    private ImageView deleteButton;
    private TextView finishButton;

    PickerDialog pickerDialog;
    ImagePicker photoPicker;
    /**
     * Cropped avatar URI, read at submit time; null when no photo has been cropped.
     */
    private Uri avatarUri;
    User user;
    /**
     * Sign-in token from the intent; its user is the same object as user, and the token is what
     * the submit request sends.
     */
    private OauthToken token;
    private CompleteInfoPresenter completeInfoPresenter;
    private AvatarPresenter avatarPresenter;
    TextView nicknameText;
    /**
     * Launch type from the intent, default 1; it is passed on to the next screen, and only the
     * value 1 allows opening MainActivity.
     */
    private int launchType;
    private View.OnClickListener clickListener = new CompleteInfoClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new PickerItemClickListener(this);


    // 用户性别1->男;2->女;其他无效
    String sex;
    private String nickname;

    LoadingDialog2 progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me2_complete_userinfo_layout);
        token = (OauthToken) getIntent().getSerializableExtra("user");
        // Without a token string and a user there is nothing to submit, so the screen closes right
        // away and skips the rest of setup.
        if (token == null || TextUtils.isEmpty(token.token) || token.user == null) {
            org.common.android.util.LogUtils.show(this, "参数错误");
            finish();
            return;
        }
        user = token.user;
        Logger.d("#------需要补齐的用户信息------>" + user);
        launchType = getIntent().getIntExtra("launch_type", 1);
        completeInfoPresenter = new CompleteInfoPresenter(this);
        // Registered before anything is submitted, so onEvent receives birthday picks and submit
        // status.
        de.greenrobot.event.EventBus.getDefault().register(this);
        avatarPresenter = new AvatarPresenter(this);

        // Views are looked up before fillUserInfo writes into them.
        initViews();
        photoPicker = new ImagePicker(this);
        fillUserInfo(user);
    }

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(clickListener);

        deleteButton = (ImageView) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(clickListener);

        finishButton = (TextView) findViewById(R.id.finish_button);
        finishButton.setOnClickListener(clickListener);

        nicknameText = (EditText) findViewById(R.id.nickname_text);
        birthdayText = (EditText) findViewById(R.id.user_birthday_text);
        birthdayText.setOnClickListener(clickListener);


        sexGroup = (RadioGroup) findViewById(R.id.user_sex_layout);
        sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));

        userPhoto = (CircleNetworkImageView) findViewById(R.id.me2_user_photo);
        userPhoto.setOnClickListener(clickListener);
        userPhoto.setImageUrl("http://about.blank", ImageLoaderHolder.getInstance().getImageLoader());
        userPhoto.setDefaultImageResId(R.drawable.login_user_photo_bg);
        userPhoto.setErrorImageResId(R.drawable.login_user_photo_bg);
    }

    private void fillUserInfo(User user) {

        if (!TextUtils.isEmpty(user.nickname)) {
            nicknameText.setText(user.nickname);
        }

        // sex keeps the stored value even when it is neither 1 nor 2, so submit rejects it until
        // it is changed.
        sex = user.sex;
        if (!TextUtils.isEmpty(user.sex)) {
            // The first radio child stands for 1 and the second for 2; any other value leaves
            // nothing checked.
            if ("1".equals(user.sex)) {
                sexGroup.check(sexGroup.getChildAt(0).getId());
            } else if ("2".equals(user.sex)) {
                sexGroup.check(sexGroup.getChildAt(1).getId());
            }
        }

        // A year of 0 is treated as unset; a set date shows as year-month-day, for example 1990,
        // 5, 8 gives 1990-5-8.
        if (!TextUtils.isEmpty(user.birth_year) && !"0".equals(user.birth_year)) {
            StringBuilder date = new StringBuilder();
            date.append(user.birth_year).append("-").append(user.birth_month).append("-").append(user.birth_day);
            birthdayText.setText(date.toString());
        }

        String avatarUrl = AvatarUtils.getAvatarUrl(user.avatar);
        if (!TextUtils.isEmpty(avatarUrl)) {
            userPhoto.setImageUrl(avatarUrl, ImageLoaderHolder.getInstance().getImageLoader());
        }
    }


    /**
     * 弹出头像选择对话框
     */
    final void showAvatarPicker() {
        // The picker is built once with the camera and album choices and reused on later taps.
        if (pickerDialog == null) {
            pickerDialog = new PickerDialog(this,
                    new String[]{"拍照", "相册"});
            pickerDialog.setAdapter(pickerDialog.getAdapter());
            pickerDialog.setOnItemClickListener(itemClickListener);
            pickerDialog.show();
        } else {
            pickerDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 101 carries the picked image in data and crops it; 100 crops the file the camera
                // wrote to; 102 is the crop result, shown at once in the avatar view.
                case 101:
                    photoPicker.cropImage(data.getData());
                    org.common.android.util.LogUtils.debug(data.getData());
                    break;
                case 100:
                    Uri cameraUri = photoPicker.getCameraUri();
                    if (cameraUri != null && !TextUtils.isEmpty(cameraUri.getPath())) {
                        photoPicker.cropImage(cameraUri);
                    } else {
                        org.common.android.util.LogUtils.show("获取照片出现未知错误");
                    }
                    break;
                case 102:
                    Uri uri = photoPicker.getCropUri();
                    userPhoto.setImageURI(uri);
                    org.common.android.util.LogUtils.debug(uri.toString());
                    break;
            }
        }
    }


    /**
     * Status of the submit started by submitCompleteInfo: LOADING shows a dialog, and FAILURE
     * hides it and shows a toast.
     */
    public void onEvent(UserInfoEvent event) {
        switch (event.status) {
            case LOADING:
                LoadingDialog.showLoading(this);
                break;
            case SUCCESS:
                // On success, the token becomes the session token before the avatar update and
                // before the current user is stored.
                AppSession.getInstance().setToken(token.token);
                avatarPresenter.update(true);
                org.common.android.util.LogUtils.show("完善用户信息成功!");
                LoadingDialog.hideLoading();
                if (AppSession.getInstance().getUser() != null) {
                    SessionManager.getInstance().setCurrentUser(getApplicationContext(), AppSession.getInstance().getUser().uid);
                }
                // First launch goes to the splash screen. Otherwise, a user whose subscribenum is
                // empty or not positive must subscribe, and one with subscriptions goes to
                // MainActivity only when launchType is 1. This screen closes in every case.
                if (SessionManager.getInstance().isFirstLaunch(this)) {
                    SplashActivity.start(this, launchType);
                } else {
                    int count = 0;
                    if (!TextUtils.isEmpty(user.subscribenum)) {
                        count = Integer.parseInt(user.subscribenum);
                    }
                    if (count <= 0) {
                        CircleSubscribeActivity.start(this, launchType);
                    } else if (launchType == 1) {
                        MainActivity.start((Context) this);
                    }
                }
                finish();
                break;
            case FAILURE:
                LoadingDialog.hideLoading();
                org.common.android.util.LogUtils.show("完善用户信息失败，请稍后重试!");
                break;
        }
    }

    public void onEvent(BirthdayPickEvent event) {
        StringBuilder birthday = new StringBuilder();
        // The picked month is shifted up by one, so year 1990, month 4, day 8 shows as 1990-5-8.
        birthday.append(event.year).append("-").append(event.month + 1).append("-").append(event.day);
        birthdayText.setText(birthday.toString());
    }

    /**
     * 校验头像、昵称、生日和性别，全部有效后提交用户信息
     */
    final void submitUserInfo() {
        // The checks run in order: avatar, nickname, birthday, sex. The first one to fail stops
        // the submit with a toast or an error animation on the field.
        avatarUri = photoPicker.getCropUri();
        if (avatarUri != null)
            Logger.d("#----头像本地地址------->" + avatarUri.getPath());
        // An avatar is either the stored URL or a freshly cropped photo; with neither, the submit
        // stops here.
        if (TextUtils.isEmpty(user.avatar) && avatarUri == null) {
            org.common.android.util.LogUtils.show("你还没有设置头像！");
            Logger.d("#----没有设置头像------->");
        } else {
            Logger.d("#---1---用户的头像---------->" + user.avatar);
            Logger.d("#---2---用户的头像---------->" + avatarUri);

            // isHttpAvatar marks whether the stored server URL is kept (no crop) or the local crop
            // put in userPhoto is used.
            if (avatarUri == null) {
                user.isHttpAvatar = true;
            } else {
                user.isHttpAvatar = false;
                user.userPhoto = avatarUri;
            }
            nickname = nicknameText.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                nicknameText.requestFocus();
                nicknameText.startAnimation(AnimationFactory.createErrorAnimation(getApplicationContext()));
            } else {
                user.nickname = nickname;
                String birthday = birthdayText.getText().toString();
                Logger.d("#-----用户的生日-------->" + birthday);
                if (TextUtils.isEmpty(birthday)) {
                    birthdayText.startAnimation(AnimationFactory.createErrorAnimation(getApplicationContext()));
                } else {
                    user.birthday = birthday;
                    // Only 1 or 2 passes; blank, whitespace or any other value asks the user to
                    // set the sex.
                    if (TextUtils.isEmpty(sex) || TextUtils.isEmpty(sex.trim())
                            || !("1".equals(sex) || "2".equals(sex))) {
                        org.common.android.util.LogUtils.show("你还没有设置性别！");
                    } else {
                        user.sex = sex;
                        submitCompleteInfo();
                    }
                }
            }
        }
    }

    private void submitCompleteInfo() {
        CompleteInfoRequest completeInfoRequest = new CompleteInfoRequest();
        // Only the token is set on the request; the edited fields travel inside token.user.
        completeInfoRequest.token = token;
        completeInfoPresenter.submit(completeInfoRequest);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandler = false;
        int si = event.getKeyCode();
        // Back closes the screen directly, without submitting anything.
        if (si == KeyEvent.KEYCODE_BACK) {
            finish();
            isHandler = true;
        } else {
            isHandler = super.onKeyDown(keyCode, event);
        }
        return isHandler;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any pending submit is cancelled before the screen goes away.
        if (completeInfoPresenter != null) {
            completeInfoPresenter.cancel();
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }


    /**
     * 跳转完善用户信息界面
     *
     * @param activity 开启当前界面的Activity
     */
    public static void start(Activity activity, OauthToken token, int launchType) {
        Intent intent = new Intent(activity, Me2CompleteUserInfoActivity.class);
        intent.putExtra("user", token);
        intent.putExtra("launch_type", launchType);
        activity.startActivity(intent);
    }
}
