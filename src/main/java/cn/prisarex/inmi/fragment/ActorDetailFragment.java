/*
 * Shows one actor's details as key/value rows in a list that sits under a collapsing header owned
 * by ActorDetailActivity. The actor id and name come from the arguments on first creation and from
 * the saved state after that. onViewCreated builds the list, a header placeholder and a message
 * view used as the empty view, then calls onPageChanged(0), which sends the single request.
 * ActorDetailCallback fills the list or reports through showError, and ActorRetryClickListener
 * calls loadActor again. Scrolling keeps the message view's top padding matched to the header's
 * bottom edge.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.ActorDetailActivity;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.KeyValueModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.MessageView;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ActorDetailFragment extends ScrollAwareFragment implements
		AbsListView.OnScrollListener, PageChangeListener {
	ListView listView;
	MessageView messageView;
	private String actorName;
	private String actorId;
	/**
	 * Guards onPageChanged so the request is sent once per instance; retries call loadActor
	 * directly and skip this flag.
	 */
	private boolean loaded = false;
	/**
	 * Set in onAttach; the cast there means the host must be an ActorDetailActivity, or attaching
	 * throws ClassCastException.
	 */
	private ActorDetailActivity actorActivity;
	private int pageIndex;
	private float extraPadding;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		actorActivity = (ActorDetailActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes precedence, so after a recreation the values written in
		// onSaveInstanceState are used; on first creation the arguments bundle must be present.
		if (savedInstanceState != null) {
			actorId = savedInstanceState.getString("actorId");
			actorName = savedInstanceState.getString("actorName");
		} else {
			actorId = getArguments().getString("actorId");
			actorName = getArguments().getString("actorName");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_actor_detail, container,
				false);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (ListView) view.findViewById(R.id.ex_listView);
		View placeholderView = getActivity().getLayoutInflater().inflate(
				R.layout.actor_view_header_placeholder, listView, false);
		// The placeholder takes list position 0, which is why onScrollProgress positions row 1 as
		// the first real row.
		listView.addHeaderView(placeholderView);
		// Extra gap added below the header's bottom edge in computeHeaderPadding.
		extraPadding = getResources().getDimension(R.dimen.dimen_5);
		messageView = (MessageView) view
				.findViewById(R.id.MessageView_actor_detail);
		messageView.setOnRetryListener(new ActorRetryClickListener(this));
		// The message view stands in for the list until the adapter has rows, and its top padding
		// is what setHeaderPadding moves.
		listView.setEmptyView(messageView);
		// Starts with the full header height so the message is not hidden under the header before
		// any scroll happens.
		setHeaderPadding(getResources().getDimensionPixelOffset(R.dimen.actor_header_height));
		// Triggers the first load. Later page changes only record the page index.
		onPageChanged(0);
	}

	/**
	 * Built at field initialization, so it already exists when onViewCreated triggers loadActor;
	 * every request, including retries, shares this one instance.
	 */
	private ResponseCallback<StatusBean<List<ActorBean>>> callback = new ActorDetailCallback(this);

	@Override
	public void onPageChanged(int position) {
		// Recorded on every call, even after the load, so onScroll can report which page the
		// scroll belongs to.
		pageIndex = position;
		if (!loaded) {
			loaded = true;
			loadActor();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("actorId", actorId);
		outState.putString("actorName", actorName);
	}

	final void loadActor() {
		InMiApplication.getApi().getActorDetail(actorId, callback, null);
	}
	
	/**
	 * Turns retry back on, undoing the setRetryEnable(false) made in the callback's onStart.
	 */
	void showError(String error) {
		messageView.setMessage(error);
		messageView.setRetryEnable(true);
		LogUtils.error("数据获取失败" + error);
	}

	/**
	 * Adds a row only for non-empty fields, always in this fixed order, and a null actor gives an
	 * empty list. For example, an actor with only name and sex set yields two rows, name then sex.
	 * The sex row displays getSex() while the emptiness test checks the raw sex field.
	 */
	List<KeyValueModel<String>> buildInfoItems(ActorBean json) {
		List<KeyValueModel<String>> list = new ArrayList<KeyValueModel<String>>();
		if (json != null) {
			if (!TextUtils.isEmpty(json.name)) {
				KeyValueModel<String> model = newKeyValue("中文名", json.name);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.ename)) {
				KeyValueModel<String> model = newKeyValue("英文名", json.ename);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.alias)) {
				KeyValueModel<String> model = newKeyValue("别名", json.alias);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.sex)) {
				KeyValueModel<String> model = newKeyValue("性别", json.getSex());
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.birthday)) {
				KeyValueModel<String> model = newKeyValue("出生日期",
						json.birthday);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.constellation)) {
				KeyValueModel<String> model = newKeyValue("星座",
						json.constellation);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.heights)) {
				KeyValueModel<String> model = newKeyValue("身高", json.heights);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.states)) {
				KeyValueModel<String> model = newKeyValue("国籍", json.states);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.birthplace)) {
				KeyValueModel<String> model = newKeyValue("出生地",
						json.birthplace);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.professions)) {
				KeyValueModel<String> model = newKeyValue("职业",
						json.professions);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.familymember)) {
				KeyValueModel<String> model = newKeyValue("家庭成员",
						json.familymember);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.magnumopus)) {
				KeyValueModel<String> model = newKeyValue("代表作品",
						json.magnumopus);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.summary)) {
				KeyValueModel<String> model = newKeyValue("个人简介",
						json.summary);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.experince)) {
				KeyValueModel<String> model = newKeyValue("演艺经历",
						json.experince);
				list.add(model);
			}
			if (!TextUtils.isEmpty(json.life)) {
				KeyValueModel<String> model = newKeyValue("个人生活", json.life);
				list.add(model);
			}
		}
		return list;
	}

	private KeyValueModel<String> newKeyValue(String key, String value) {
		KeyValueModel<String> model = new KeyValueModel<String>();
		model.key = key;
		model.value = value;
		return model;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// scrollListener comes from ScrollAwareFragment and may be unset; pageIndex tells the
		// receiver which page scrolled.
		if (scrollListener != null) {
			scrollListener.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, pageIndex);
		}
		// Each scroll re-reads the header bottom from the activity so the message view follows the
		// moving header.
		setHeaderPadding(computeHeaderPadding());
	}
	
	// Keeps the list and the empty view aligned below the scrolling header
	@Override
	public void onScrollProgress(int firstVisibleItem, int firstVisibleItemTop, float progress) {
		// listView is null until onViewCreated runs, so earlier calls are ignored.
		if (listView != null) {
			// Skipped only when the caller's first item is 0 while this list is already past its
			// placeholder row; in every other case the list is repositioned.
			if (firstVisibleItem != 0 || listView.getFirstVisiblePosition() < 1) {
				// Row 1 is placed at divider height plus the caller's item top plus progress,
				// truncated; e.g. 1 + (-20) + 150.6 = 131.6 gives 131.
				int height = (int) (listView.getDividerHeight() + firstVisibleItemTop + progress);
				DebugConfig.log("height:" + height);
				listView.setSelectionFromTop(1, height);
				setHeaderPadding(height);
			}
		}
	}
	
	private void setHeaderPadding(int padding) {
		messageView.setPadding(0, padding, 0, 0);
	}
	
	private int computeHeaderPadding() {
		// Header bottom plus the extra gap, truncated to pixels; e.g. 200.0 + 7.5 gives 207.
		return (int) (actorActivity.getHeaderBottomY() + extraPadding);
	}
}
