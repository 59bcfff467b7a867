/*
 * Profile screen for users other than the signed-in one. openProfile sends the current user's own
 * profile to UserInformationActivity and everyone else here. onCreate reads the User extra, sets
 * up the title bar and views, then asks UserApi for extended info, whose reply goes to
 * OthersInformationUserCallback. The relationship field drives the follow icon, the follow request
 * and the first label of the more menu; follow replies go to relationCallback. The action sheet is
 * built once and refilled each time it opens.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.UserRelationship;
import cn.prisarex.inmi.fragment.OthersDynamicFragment;
import cn.prisarex.inmi.fragment.OthersInformationFragment;
import cn.prisarex.inmi.fragment.PlaylistFragment;
import cn.prisarex.inmi.fragment.MidanTagsFragment;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.RelationTypes;
import cn.prisarex.inmi.test.api.UserApi;
import cn.prisarex.inmi.view.UserPanel;
import cn.prisarex.inmi.widget.DetailRadioGroupIndicator;
import cn.prisarex.inmi.widget.ListMenuDialog;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.TitleBar;

import com.umeng.analytics.MobclickAgent;

/**
 * 其它用户的详情信息界面
 */
public class OthersInformationActivity extends FragmentActivity implements View.OnClickListener {
    public static final String EXTRA_USER = "key_user";

    /**
     * Does nothing for a null user or an empty uid. The analytics event is logged only when
     * opening someone else's profile.
     */
    public static void openProfile(Context context, User user) {
        if (user == null || TextUtils.isEmpty(user.uid)) {
            return;
        }
        if (AccountSession.getCurrentUser() != null
                && user.uid.equals(AccountSession.getCurrentUser().uid)) {
            // 打开自己的界面
            UserInformationActivity.open(context, user);
        } else {
            Intent intent = new Intent(context, OthersInformationActivity.class);
            intent.putExtra(EXTRA_USER, user);
            context.startActivity(intent);
            // 其他人信息页
            MobclickAgent.onEvent(context.getApplicationContext(), "OtherPersonView");
        }

    }

    UserPanel userPanel;
    private ImageView addFriendIcon;
    MessageView messageView;
    private View contentLayout;

    User user;

    /**
     * Starts as a default instance, so the checks in onClick, showMoreMenu and
     * refreshAddFriendVisibility have an object from the start.
     */
    UserRelationship relationship = new UserRelationship();

    JsonResponseHandler<StatusBean<UserRelationship>> relationCallback = new OthersInformationRelationCallback(this);

    String[] reportReasons = new String[] {
            "色情内容", "骚扰用户", "频繁广告", "欺诈用户", "其他"
    };

    ArrayAdapter actionAdapter;
    ListMenuDialog actionSheet;

    private AdapterView.OnItemClickListener actionClickListener = new OthersInformationItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_information);
        // The extra is required, because loadUser and the click handlers read user.uid.
        user = (User) getIntent().getSerializableExtra(EXTRA_USER);
        setupTitleBar();
        bindViews();

        loadUser();

    }

    private void setupTitleBar() {

        TitleBar titleBar = new TitleBar(this);
        // The title text is hidden; the right icon opens the more menu through onClick, like the
        // back button.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(null);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }
        titleBar.addButton(R.id.Back, this);
        titleBar.setTitleVisibility(R.id.Title, View.GONE);
        titleBar.addIconButton(R.id.Next, R.drawable.ic_more).setOnClickListener(this);
    }

    private void bindViews() {
        userPanel = (UserPanel) findViewById(R.id.UserPanel);
        userPanel.setActivity(this);

        findViewById(R.id.send_message).setOnClickListener(this);
        addFriendIcon = (ImageView) findViewById(R.id.add_friend);
        addFriendIcon.setOnClickListener(this);
        messageView = (MessageView) findViewById(R.id.MessageView_others_information);
        messageView.setMessageImage(R.drawable.ic_image_no_videolist);
        contentLayout = findViewById(R.id.layout_content);
    }

    /**
     * Shows either the content or the message view. Loading and failure both hide the content,
     * failure also allows retry, and success hides the message.
     */
    void updateLoadState(MidanTagsFragment.LoadState state) {
        switch (state) {
        case LOADING:
            contentLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.showLoading();
            break;
        case FAILURE:
            contentLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setRetryEnable(true);
            messageView.showFailure();
            break;
        case SUCCESS:
            contentLayout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            messageView.hide();
            break;
        default:
            break;
        }
    }

    private void loadUser() {
        // Requests the fields listed by User.properties() for this uid.
        UserApi.getInstance().getExtendInfo(user.uid, User.properties(), new OthersInformationUserCallback(this));
    }

    /**
     * Builds three tabs that share one args bundle. Setting the offscreen limit to the tab count,
     * 3, keeps all three pages alive while swiping, and the pager starts on the first tab.
     */
    final void setupTabs(android.support.v4.app.FragmentManager fm, Context context, Bundle args) {
        DetailRadioGroupIndicator tabIndicator = (DetailRadioGroupIndicator) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        String[] titles = {
                "ta的资料", "ta的片单", "ta的动态"
        };

        TabPagerAdapter adapter = new TabPagerAdapter(fm, context);
        adapter.addTab(new TabPagerAdapter.TabInfo(OthersInformationFragment.class,
                titles[0], args));
        adapter.addTab(new TabPagerAdapter.TabInfo(PlaylistFragment.class,
                titles[1], args));
        adapter.addTab(new TabPagerAdapter.TabInfo(OthersDynamicFragment.class,
                titles[2], args));

        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        tabIndicator.setRadioGroupIndicatorCallback(new OthersInformationTabListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.Back:
            finish();
            break;

        case R.id.Next:
            showMoreMenu();
            break;

        case R.id.send_message:
            // Overwrites the user's name with the uid before opening the chat, so the chat screen
            // sees the uid as the name.
            user.setName(user.uid);
            ChatUserMessageActivity.startChat(this, user);
            MobclickAgent.onEvent(getApplicationContext(), "sendMessageFromOtherPersonView");
            break;

        case R.id.add_friend:
            // Sends focus when there is no relation or isFollow() is true, otherwise cancel. This
            // is the same condition used for the icon's visibility and the menu label, so all
            // three agree.
            String type = relationship.isNone() || relationship.isFollow() ? RelationTypes.focus
                    : RelationTypes.cancel;
            UserApi.getInstance().follow(user.uid, type, relationCallback);
            MobclickAgent.onEvent(getApplicationContext(), "clickAddFocus");
            break;

        default:
            break;
        }
    }

    final void refreshAddFriendVisibility() {
        // The null check lets this run before bindViews has set the icon.
        if (addFriendIcon != null) {
            if (relationship.isNone() || relationship.isFollow()) {
                addFriendIcon.setVisibility(View.VISIBLE);
            } else {
                addFriendIcon.setVisibility(View.GONE);
            }
        }
    }

    private void showMoreMenu() {
        String[] actions = new String[] {
                relationship.isNone() || relationship.isFollow() ? "添加关注" : "取消关注",
                "举报"
        };
        showActionSheet("更多", actions);
    }

    void showActionSheet(String title, String[] actions) {
        // The first call builds the dialog and an adapter from actions. Later calls keep both and
        // replace the adapter's items, so the item listener and submitAction read the current
        // labels.
        if (actionSheet == null) {
            actionSheet = new ListMenuDialog(this)
                    .setOnItemClickListener(actionClickListener);
            actionAdapter = actionSheet.createAdapterFromArray(actions);

            actionSheet.setAdapter(actionAdapter);

        } else {
            actionAdapter.clear();
            actionAdapter.addAll(actions);
        }
        actionSheet.setTitle(title);
        actionSheet.show();
    }

    void submitAction(int pos) {
        // Reports with the literal "4", the viewed user's uid and the text at pos in actionAdapter
        // as the reason, so pos must index the adapter's current items.
        ApiClient.getInstance().reportContent("4", user.uid,
                String.valueOf(actionAdapter.getItem(pos)), new OthersInformationCallback(this), null);
    }

}
