/*
 * Shows the members of a video's chat-room group and its online count, loading the members page by
 * page through the taldelorApi listener callbacks. The group id comes from the "video" argument or
 * from a later onVideoSelected. The first onPageChanged, or a selection made before the group is
 * ready, calls setupGroup, which requests member page pageOffset and the group info. Each member
 * batch is filtered into pendingMembers and passed to UserLoader. RoomMembersListener then posts
 * MembersUpdateTask, which appends the new members on the UI thread and advances pageOffset.
 * LoadMoreListener asks for further pages while loading is false and hasMore is true.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.UserInformationActivity;
import cn.prisarex.inmi.activity.VideoSelectListener;
import cn.prisarex.inmi.adapter.ChatRoomMemberAdapter;
import cn.prisarex.inmi.bean.GroupInfoBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.member.UserLoader;
import cn.prisarex.inmi.net.ResponseCallback;
import org.common.android.util.DebugConfig;

import com.taldelor.api.TaldelorGroup;

import java.util.ArrayList;
import java.util.List;

public class RoomMembersFragment extends TaldelorListenerFragment
        implements AdapterView.OnItemClickListener, VideoSelectListener, PageChangeListener {
    private VideoBean video;
    private TextView onlineCountText;
    private String groupId;
    private View onlineCountLayout;
    private ListView memberListView;
    /**
     * Package-visible because MembersUpdateTask appends to it.
     */
    ChatRoomMemberAdapter memberAdapter;
    /**
     * The latest filtered batch; replaced on each member-list result and read later by
     * MembersUpdateTask.
     */
    List<User> pendingMembers;
    private List<User> loadedMembers;
    /**
     * Next member page to request; starts at 0 and is advanced by MembersUpdateTask after each
     * batch.
     */
    int pageOffset = 0;
    /**
     * Set by requestMembers and cleared by RoomMembersListener; while it is true, LoadMoreListener
     * sends no request.
     */
    boolean loading = false;
    /**
     * Cleared when a batch is empty or has fewer than 16 members.
     */
    boolean hasMore = true;
    /**
     * Set by onPause and onDestroy; while true, loaded batches are dropped and loading stays true.
     */
    boolean paused = false;
    String groupNumber;
    private TaldelorGroup taldelorGroup;
    private UserLoader memberManager;
    /**
     * Guards onPageChanged so members are loaded only on its first call.
     */
    private boolean requested = false;
    /**
     * Set once setupGroup has run; after that, onVideoSelected no longer rebuilds the group.
     */
    private boolean groupReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video = getArguments().getParcelable("video");
        if (video != null) {
            groupId = video.groupid;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_room_members, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        memberManager = new UserLoader();
        // Registers for the member-list and group callbacks; onDestroy removes the same
        // registration.
        taldelorApi.addListener(this);
    }

    @Override
    public void onPageChanged(int page) {
        // The page value is ignored; any first page change starts the load.
        if (!requested) {
            requested = true;
            loadMembers();
        }
    }

    private void loadMembers() {
        if (!TextUtils.isEmpty(groupId)) {
            setupGroup(groupId);
        }
    }

    private void setupGroup(String id) {
        taldelorGroup = new TaldelorGroup();
        long groupNum = 0;
        // A non-numeric id is logged and leaves the group id at 0. Example: "12345" → 12345L.
        try {
            groupNum = Long.parseLong(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (taldelorGroup != null) {
            taldelorGroup.setGroupID(groupNum);
        }
        // The group id must be set before this call, since requestMembers sends taldelorGroup
        // itself.
        requestMembers(pageOffset);
        loadGroupInfo(id);
        groupReady = true;
    }

    @Override
    public void onDestroy() {
        taldelorApi.removeListener(this);
        // Marks the fragment as paused, so a batch arriving after destruction is not applied.
        paused = true;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    void updateOnlineCount(String text) {
        // Returns early if the views are not yet bound, because GroupInfoCallback may call this at
        // any time.
        if (onlineCountLayout == null || onlineCountText == null) {
            return;
        }
        // Example: "0" or an empty value hides the count, while "35" shows it.
        if (TextUtils.isEmpty(text) || "0".equals(text)) {
            onlineCountLayout.setVisibility(View.GONE);
        } else {
            onlineCountLayout.setVisibility(View.VISIBLE);
            onlineCountText.setText(text);
        }
    }

    private void bindViews(View v) {
        memberListView = (ListView) v.findViewById(R.id.content_listview);
        memberListView.setOnItemClickListener(this);
        onlineCountText = (TextView) v.findViewById(R.id.room_count_num);
        onlineCountLayout = v.findViewById(R.id.online_count_layout);
        setupMemberList();
    }

    private void setupMemberList() {
        List<User> items = new ArrayList<>();
        memberAdapter = new ChatRoomMemberAdapter(getActivity(), items);
        memberListView.setAdapter(memberAdapter);
        memberAdapter.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User user = memberAdapter.getItem(position);
        if (user != null) {
            // Users without a uid fall back to their name, the same mapping onGetGroupMemberList
            // applies.
            if (TextUtils.isEmpty(user.uid)) {
                user.setUid(user.getName());
            }
            UserInformationActivity.open(getActivity(), user);
        }
    }

    void requestMembers(int page) {
        loading = true;
        // The request is skipped when no more pages remain or the API is missing; loading is still
        // set to true.
        if (hasMore && taldelorApi != null) {
            taldelorApi.requestGroupMemberList(taldelorGroup, page);
        }
    }

    private void loadGroupInfo(String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            // The group id goes both as the request parameter and as the callback's extra.
            InMiApplication.getApi().requestGroupInfo(groupId, infoCallback, groupId);
        }
    }

    private UserLoader.LoadCallback membersListener = new RoomMembersListener(this);

    @Override
    public void onGetGroupMemberList(int code, List<User> list, List<User> members, TaldelorGroup group, int totalCount) {
        loadedMembers = members;
        DebugConfig.debug("获取到的房间成员列表：" + list);
        // Members are processed only when both lists are non-empty; otherwise paging stops.
        if (list != null && list.size() > 0 && members != null && members.size() > 0) {
            // A batch under 16 is treated as the last. Example: 10 members → hasMore false, and no
            // further load-more requests are made.
            if (loadedMembers == null || loadedMembers.size() < 16) {
                hasMore = false;
            }
            pendingMembers = new ArrayList<>();
            if (loadedMembers != null && loadedMembers.size() > 0) {
                for (User taldelorUser : loadedMembers) {
                    if (taldelorUser != null && !TextUtils.isEmpty(taldelorUser.getName())) {
                        // Each member's uid is set to its name; members that are null or have an
                        // empty name are skipped.
                        taldelorUser.uid = taldelorUser.getName();
                        // this account is left out of the member list
                        if ("102785".equals(taldelorUser.uid)) {
                            continue;
                        }
                        pendingMembers.add(taldelorUser);
                    }
                }
            }
            // The filtered batch goes to UserLoader; its result reaches RoomMembersListener, which
            // triggers the append.
            memberManager.loadUsers(pendingMembers, membersListener);
        } else {
            hasMore = false;
        }
    }

    @Override
    public void onUserJoinGroup(TaldelorGroup group, User user) {
        if (taldelorGroup != null) {
            long currentGroupId = taldelorGroup.getGroupID();
            long requestJoinGroupId = group.getGroupID();
        }
    }

    @Override
    public void onUserLeaveGroup(TaldelorGroup group, User user) {
        if (taldelorGroup != null) {
            long currentGroupId = taldelorGroup.getGroupID();
            long requestLeaveGroupId = group.getGroupID();
        }
    }

    private ResponseCallback<StatusBean<GroupInfoBean>> infoCallback = new GroupInfoCallback(this);

    @Override
    public void onVideoSelected(VideoBean video) {
        if (video != null) {
            this.video = video;
            this.groupId = video.groupid;
            // Only a selection made before the group is set up triggers setupGroup, and only once
            // the fragment is added.
            if (!groupReady) {
                this.video = video;
                groupId = video.groupid;
                if (video != null && !TextUtils.isEmpty(video.groupid) && isAdded()) {
                    DebugConfig.debug("房间成员详情加载出来的群组数据：" + groupId);
                    setupGroup(groupId);
                }
            }
        }
    }
}
