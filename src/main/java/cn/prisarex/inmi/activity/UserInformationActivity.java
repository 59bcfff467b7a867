/*
 * Shows the signed-in user's own profile and lets them switch into an edit mode where the avatar,
 * interest, tags and list items are changed through child screens. open sends a user here only
 * when the uid matches the session user, and otherwise to the other-person profile. onCreate reads
 * the serialized User from the intent, fills the panel, list, interest text and tag grid, and
 * requests extended info from UserApi. The Next title item toggles edit mode; setEditMode shows
 * the arrows and makes rows clickable, and cancelEdit reloads the session user. Child results come
 * back in onActivityResult keyed by request code: 100–102 for the image chain, view ids for text
 * edits.
 */
package cn.prisarex.inmi.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.TagListAdapter;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.fragment.MidanTagsFragment;
import cn.prisarex.inmi.member.UserLoader;
import cn.prisarex.inmi.test.api.UserApi;
import cn.prisarex.inmi.test.api.UserApi2;
import cn.prisarex.inmi.util.ImagePicker;
import cn.prisarex.inmi.view.UserInfoList;
import cn.prisarex.inmi.view.UserPanel;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import org.common.android.util.LogUtils;

import java.util.List;
import java.util.concurrent.Executor;

public class UserInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys used with the edit screens; within this class only CONTENT (read from
     * child results) and UID are used.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String ID = "id";
    public static final String MAX_LINES = "maxlines";
    public static final String MAX_LENGTH = "maxlength";
    public static final String INPUT_TYPE = "inputtype";
    /**
     * The UID key carries the whole serialized User object, not just an id string.
     */
    public static final String UID = "uid";
    /**
     * Set from the intent in onCreate, then replaced by the session user in onResume (for one's
     * own profile) and in cancelEdit.
     */
    private User user;

    /**
     * Starts false so the screen opens in view mode; the Next item sets it and cancelEdit clears
     * it.
     */
    private boolean editing = false;

    /**
     * cancelEdit posts an empty message with what = 0 to this handler 200 ms after leaving edit
     * mode.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new LoadingHandler(this);

    private Executor executor;
    UserLoader helper;

    private TitleBar titleBar;
    ActionBar actionBar;

    MessageView messageView;

    private ScrollView scrollView;
    UserPanel userPanel;
    UserInfoList userInfoList;

    private View interestItem;
    TextView interestText;
    private ImageView interestArrow;

    private View tagsItem;
    private GridView tagsGridView;
    private TagListAdapter tagsAdapter;
    private ImageView tagsArrow;

    public static void open(Context context, User user) {
        // A null user or an empty uid makes this a no-op.
        if (user == null || TextUtils.isEmpty(user.uid)) {
            return;
        }
        // The own-profile screen opens only when a session user exists and its uid equals this
        // user's; with no signed-in user, everyone goes to the other-person screen and an
        // "OtherPersonView" analytics event is sent.
        if (AccountSession.getCurrentUser() != null
                && user.uid.equals(AccountSession.getCurrentUser().uid)) {
            Intent intent = new Intent(context, UserInformationActivity.class);
            intent.putExtra(UID, user);
            context.startActivity(intent);
        } else {
            OthersInformationActivity.openProfile(context, user);
            MobclickAgent.onEvent(context.getApplicationContext(), "OtherPersonView");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing user or empty uid finishes before the layout is set, so no view field is ever
        // touched in that case.
        user = (User) getIntent().getSerializableExtra(UID);
        if (user == null || TextUtils.isEmpty(user.uid)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_information);
        initTitleBar();
        helper = new UserLoader();

        // initViews must run before the setUser calls below, because the panel, list and text
        // fields stay null until it binds them.
        initViews();

        LogUtils.debug(user.toString());
        userPanel.setUser(user);
        userInfoList.setUser(user);
        interestText.setText(user.interest);
        loadUserData();
        setTags(user.tags);
        // Runs with editing false, so it hides interest or tag rows whose values are blank.
        setEditMode(editing);
    }

    /**
     * 初始化ActionBar
     */
    private void initTitleBar() {
        titleBar = new TitleBar(this);
        actionBar = getActionBar();
        // Without an action bar the title bar is still built and wired, but it is never shown.
        if (actionBar != null) {
            // In view mode the bar has no background; setEditMode gives it one only while editing.
            actionBar.setBackgroundDrawable(null);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }
        titleBar.setItemClickListener(R.id.Back, this);
        titleBar.setItemVisibility(R.id.Title, View.GONE);
        // Next starts labelled for "edit"; setEditMode switches the label between edit and done.
        titleBar.setItemText(R.id.Next, "编辑").setOnClickListener(this);
    }

    private void initViews() {
        executor = InMiApplication.getExecutor();
        interestItem = findViewById(R.id.interestItem);
        interestItem.setOnClickListener(this);
        interestText = (TextView) findViewById(R.id.interestText);
        interestArrow = (ImageView) findViewById(R.id.userinfo_interest_arrow);
        tagsItem = findViewById(R.id.tagsItem);
        tagsItem.setOnClickListener(this);
        tagsGridView = (GridView) findViewById(R.id.tagsGridView);
        // The grid is disabled and not clickable so it does not react to taps itself; tag editing
        // goes through the tagsItem row instead.
        tagsGridView.setEnabled(false);
        tagsGridView.setClickable(false);
        tagsArrow = (ImageView) findViewById(R.id.userinfo_tags_arrow);
        messageView = (MessageView) findViewById(R.id.MessageView_user_info);
        scrollView = (ScrollView) findViewById(R.id.ScrollView);
        userPanel = (UserPanel) findViewById(R.id.UserPanel);
        userPanel.setActivity(this);
        userInfoList = (UserInfoList) findViewById(R.id.UserItemList);
        userInfoList.setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back, the panel is refreshed from the session user so edits
        // saved elsewhere appear; only the panel is refreshed, not the info list.
        if (AccountSession.getInstance().isCurrentUser(user.uid)) {
            user = AccountSession.getCurrentUser();
            userPanel.setUser(user);
        }
    }

    void updateLoadState(MidanTagsFragment.LoadState state) {
        // LOADING and FAILURE hide the profile and show the message view, and FAILURE also enables
        // retry; SUCCESS does the reverse. Any other state leaves the views as they are.
        switch (state) {
            case LOADING:
                userPanel.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.showLoading();
                break;
            case FAILURE:
                userPanel.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setRetryEnable(true);
                messageView.showFailure();
                break;
            case SUCCESS:
                userPanel.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                messageView.showSuccess();
                break;
        }
    }

    private void loadUserData() {
        String uid;
        // For the signed-in user the uid is passed as null; for anyone else it is that user's uid.
        if (!AccountSession.getInstance().isCurrentUser(user.uid)) {
            uid = user.uid;
        } else {
            uid = null;
        }
        UserApi.getInstance().getExtendInfo(uid, User.properties(), new UserInfoCallback(this));
    }

    void updateItemVisibility(User user) {

        // A row is hidden when its value is null, empty or exactly one space: an interest of " "
        // hides the row, while "  " (two spaces) keeps it visible.
        if (TextUtils.isEmpty(user.interest) || user.interest.equals(" ")) {
            interestItem.setVisibility(View.GONE);
        } else {
            interestItem.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(user.tags) || user.tags.equals(" ")) {
            tagsItem.setVisibility(View.GONE);
        } else {
            tagsItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Next:
                // When already editing, Next leaves edit mode through cancelEdit, which reloads
                // the session user and resets the views; setEditMode then runs again with false.
                if (editing) {
                    cancelEdit();
                } else {
                    editing = true;
                }
                setEditMode(editing);
                MobclickAgent.onEvent(getApplicationContext(), "clickEditPersonDetail");
                break;
            case R.id.interestItem:
                EditUserInfoActivity.start(this, "修改兴趣爱好",
                        interestText.getText().toString(), interestText.getId(), 1, 20, "text");
                break;
            case R.id.tagsItem:
                // The tags row id matches the R.id.tagsItem case in onActivityResult; current tags
                // go out as ids joined from the adapter.
                UserInfoTagsActivity.start(this, UiHelpers.TagHelper.joinTagIds(tagsAdapter), tagsItem.getId());
                break;
            // Back, and any id not listed above, closes the screen.
            case R.id.Back:
            default:
                finish();
        }
    }

    private void setEditMode(boolean editMode) {
        // The profile panel is hidden while editing. Arrows are shown, and the interest and tags
        // rows become clickable, only in edit mode.
        userPanel.setVisibility(editMode ? View.GONE : View.VISIBLE);
        userInfoList.setEditMode(editMode);
        interestArrow.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        interestItem.setClickable(editMode);
        tagsArrow.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        tagsItem.setClickable(editMode);
        // In edit mode both rows are shown even when empty, so they can be filled in; in view mode
        // the blank ones are hidden again.
        if (editMode) {
            interestItem.setVisibility(View.VISIBLE);
            tagsItem.setVisibility(View.VISIBLE);
        } else {
            updateItemVisibility(user);
        }
        // Title-bar restyling applies only to the session user's own profile. It gives the bar a
        // background, the done or edit label, and a title, and sets the scroll view's top padding
        // to the action bar height while editing (0 otherwise).
        if (user.uid.equals(AccountSession.getCurrentUser().uid)) {
            Drawable bg = getResources().getDrawable(R.drawable.actionbar_bg);
            actionBar.setBackgroundDrawable(editMode ? bg : null);
            titleBar.setItemText(R.id.Next, editMode ? "完成" : "编辑");
            titleBar.setTitle(editMode ? "编辑信息" : null);
            int actionBarHeight = actionBar.getHeight();
            scrollView.setPadding(0, editMode ? actionBarHeight : 0, 0, 0);
        }
    }

    private void cancelEdit() {
        // Local changes are dropped by reloading the session user into the panel before edit mode
        // is turned off.
        user = AccountSession.getCurrentUser();
        userPanel.setUser(user);
        scrollView.smoothScrollTo(0, 0);
        editing = false;
        setEditMode(editing);
        handler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onBackPressed() {
        // Back while editing only leaves edit mode; it does not close the screen.
        if (editing) {
            cancelEdit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {

            ImagePicker imagePicker = userPanel.getImagePicker();
            String text;
            switch (requestCode) {
                // Codes 100 and 101 feed an image into cropImage, from the picker's capture uri or
                // from the uri the picker returned; code 102 takes the cropped uri, shows it in
                // the panel and uploads its file path.
                case 100:
                    imagePicker.cropImage(imagePicker.getCaptureUri());
                    break;
                case 101:
                    imagePicker.cropImage(data.getData());
                    LogUtils.debug(data.getData());
                    break;
                case 102:
                    Uri imageUri = imagePicker.getCropUri();
                    LogUtils.debug(imageUri.toString());
                    userPanel.setImageURI(imageUri);
                    String path = imageUri.getPath();
                    uploadAvatar(path);
                    break;
                // The signature is shown in two places, so both the list item and the panel are
                // updated.
                case R.id.signatureItem:
                    text = data.getStringExtra(CONTENT);
                    userInfoList.setItemText(requestCode, text);
                    userPanel.setSignature(text);
                    break;
                case R.id.tagsItem:
                    text = data.getStringExtra(CONTENT);
                    setTags(text);
                    break;
                case R.id.interestText:
                    text = data.getStringExtra(CONTENT);
                    interestText.setText(text);
                    break;
                // Any other code is taken to be a list item's view id, and its text is set from
                // CONTENT. Those ids therefore must not collide with 100–102.
                default:
                    text = data.getStringExtra(CONTENT);
                    userInfoList.setItemText(requestCode, text);
            }

        }
    }

    private void uploadAvatar(String path) {
        // A new UserApi2 is made for each upload; the callback is given this activity.
        UserApi2 userApi = new UserApi2();
        userApi.uploadAvatar(path, new AvatarUploadCallback(this));
    }

    final void setTags(String tags) {
        // Called from onCreate with the user's tags and again for each tags result. The adapter is
        // created on the first call only; later calls just replace its list.
        List<TagListAdapter.TagItem> list = UiHelpers.TagHelper.parseTags(this, tags);
        if (tagsAdapter == null) {
            tagsAdapter = new TagListAdapter(this, list, TagListAdapter.TagMode.NORMAL);
            tagsGridView.setAdapter(tagsAdapter);
        }
        tagsAdapter.setTags(list);
    }

}
