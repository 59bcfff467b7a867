/*
 * Lists one-to-one chat sessions from the Taldelor session list, showing a placeholder view when
 * there are none. reloadSessions runs on every resume; it keeps only user-type targets, turns each
 * target's name into a User uid and hands the list to UserLoader with a MessageLoadListener. When
 * the Taldelor state is not online it starts TaldelorService instead. While sessionsLoaded is
 * false, onLogin with code 0 or 5 and a regained network connection retry the load, and each
 * incoming user message reloads again.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.activity.UserInformationActivity;
import cn.prisarex.inmi.adapter.ChatMessageAdapter;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;
import cn.prisarex.inmi.widget.MessageView;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorChatTarget;
import com.taldelor.api.TaldelorChatTargetType;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.service.TaldelorService;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends TaldelorListenerFragment implements
		View.OnClickListener, ChatMessageAdapter.OnAvatarClickListener {

	private MessageView emptyView;

	private SwipeMenuListView sessionListView;

	ChatMessageAdapter sessionAdapter;

    List<TaldelorChatTarget> sessionTargets;
    
	/**
	 * Set only after the session list comes back non-empty, even if every entry was a group; it
	 * stops onLogin and the network receiver from reloading, while onResume and incoming user
	 * messages reload regardless.
	 */
	private boolean sessionsLoaded = false;
	
	private ConnectionChangeReceiver connectionReceiver;
	

	@Override
	public void onDetach() {
		super.onDetach();
		if (connectionReceiver != null && getActivity() != null)
			getActivity().unregisterReceiver(connectionReceiver);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The title is also set on view creation and when the fragment is unhidden, so it is
		// restored whenever the fragment shows.
		setHasOptionsMenu(true);
		updateActionBarTitle();
		connectionReceiver = new ConnectionChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(connectionReceiver, filter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		updateActionBarTitle();
		sessionListView = (SwipeMenuListView) view
				.findViewById(R.id.content_view);
		sessionAdapter = new ChatMessageAdapter(getActivity());
		sessionListView.setAdapter(sessionAdapter);

		emptyView = (MessageView) view.findViewById(R.id.MessageView);
		emptyView.setMessage("暂无私信");
		emptyView.setMessageImage(R.drawable.ic_image_no_message);
		emptyView.setRetryEnable(false);
		// While the adapter has no rows the list shows this message view, with the no-messages
		// text and retry turned off.
		sessionListView.setEmptyView(emptyView);
		sessionListView.setOnItemClickListener(itemClickListener);
		DeleteMenuCreator menuCreator = new DeleteMenuCreator(MessageFragment.this);
		sessionListView.setMenuCreator(menuCreator);
		sessionListView.setOnMenuItemClickListener(menuItemClickListener);
		sessionAdapter.setOnAvatarClickListener(this);
		// This registration is paired with removeListener in onDestroy.
		taldelorApi.addListener(this);
	}
	
	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), SearchVideoActivity.class));
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		taldelorApi.removeListener(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			updateActionBarTitle();
		}
	}

	/**
	 * 设置actionbar标题
	 */
	private void updateActionBarTitle() {
		getActivity().getActionBar().setTitle("消息");

	}

	@Override
	public void onResume() {
		super.onResume();
			reloadSessions();
	}

	final void reloadSessions() {
		// The progress indicator is hidden again on both the online and the offline path below.
		emptyView.showProgress();
		// Online state 1 is the only state treated as logged in, the same check the chat fragment
		// uses before starting the service.
		if ((taldelorApi != null) && (taldelorApi.getOnLineState() == 1)) {
			// The adapter is cleared first, and nothing in this method adds rows back.
			sessionAdapter.clearItems();
			List<TaldelorChatTarget> tempList = TaldelorAPI.getInstance().getSessionList();
			emptyView.hideProgress();
	        if ((tempList != null) && (tempList.size() >0)) {
	        	sessionTargets = new ArrayList<TaldelorChatTarget>();
				//过滤掉群消息
	        	for(TaldelorChatTarget taldelorChatTarget:tempList){
	        		// Group targets are dropped: with two group sessions and one user session,
	        		// only one User is built and loaded.
	        		if(taldelorChatTarget.getType() == TaldelorChatTargetType.TaldelorChatTargetTypeUser){
	        			sessionTargets.add(taldelorChatTarget);
	        		}
	        	}
	        	if((sessionTargets==null)||(sessionTargets.size() <= 0)){
	        		emptyView.setMessage("暂无私信");
	        	}else{
	        		List<User> inmiUsers = new ArrayList<User>();
		        	for (TaldelorChatTarget taldelorChatTarget : sessionTargets) {
		        		User inmiUser = new User();
						// The chat target's name serves as the app user id, the same mapping the
						// avatar click uses.
						inmiUser.uid = taldelorChatTarget.getName();
						inmiUsers.add(inmiUser);
					}
		        	UserLoader userLoader = new UserLoader();
		        	userLoader.loadUsers(inmiUsers, new MessageLoadListener(this));
	        	}
	        	sessionsLoaded = true;				
	        } else {
	            emptyView.setMessage("暂无私信");
	        }
        } else {
        	org.common.android.util.LogUtils.d("用户已经掉线。。。。。。");
        	// Offline: starts TaldelorService. onLogin reloads once login completes.
        	Intent intent = new Intent(getActivity(), TaldelorService.class);
			getActivity().startService(intent);
			emptyView.hideProgress();
			emptyView.setMessage("暂无私信");
        }

	}
	
	@Override
	public void onAvatarClick(int position) {
		TaldelorChatTarget taldelorChatTarget = sessionAdapter.getItem(position);
		if (taldelorChatTarget != null) {
			User taldelorUesr = TaldelorAPI.getInstance().requestUserInfo(taldelorChatTarget.getName(), false);
			if (taldelorUesr != null) {
				User inmiUser = taldelorUesr;
				// The Taldelor user object returned by the lookup is opened directly, after its
				// uid is set from its name.
				inmiUser.setUid(taldelorUesr.getName());
				UserInformationActivity.open(getActivity(), inmiUser);
			}
		}
	}
	
    @Override
    public void onLogin(int code , User user)
    {
    	// Codes 0 and 5 both count as logged in here, and the reload happens only while sessions
    	// have not yet been loaded.
    	if(((code == 0)||(code == 5))&&(!sessionsLoaded)){
    		reloadSessions();
    	}
    }

    @Override
    public void onReceiveMessage(int code , TaldelorMessage message , boolean downloadMediaIfNeed){
    	// The sender type is compared with the ordinal of the user type, so group messages do not
    	// trigger a reload.
    	if(message.getSenderType() == TaldelorChatTargetType.TaldelorChatTargetTypeUser.ordinal()){
        	org.common.android.util.LogUtils.d("消息列表，重新加载数据");
        	reloadSessions();
        }
    }


    private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
    
    
    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new MessageMenuItemClickListener(this);

    public class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = cm.getActiveNetworkInfo();			
			if ((activeInfo != null) && (activeInfo.isAvailable())) {
				// Regained connectivity reloads only if sessions have not been loaded yet.
				if(!sessionsLoaded){
					reloadSessions();
				}
			}
		}
	}

}
