/*
 * Lists recommended circles in a pull-to-refresh grid, lets the user tick circles, and sends the
 * ticked circle ids to the server as one "focus" request. Pages of 20 load through CircleApi into
 * loadCallback. A pull down reloads page 1 and clears the ticks, and a pull up asks for the page
 * after the items already shown. subscribedCircles holds the ticked beans, and the subscribe
 * button in the custom title bar is visible just while that list is non-empty. The back key is
 * swallowed with a toast, so it never leaves this screen.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.CircleAdapter;
import cn.prisarex.inmi.adapter.CircleSelectListener;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.CircleApi;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.prisarex.player.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅推荐圈子界面，至少订阅一个圈子才能离开
 */
public class CircleSubscribeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        CircleSelectListener, PullToRefreshBase.OnRefreshListener2<GridView> {
    private LayoutInflater inflater;
    private ViewGroup titleBarView;
    private TextView subscribeButton;
    PullToRefreshGridView gridRefreshView;
    MessageView messageView;
    private GridView gridView;
    CircleAdapter<CircleBean> circleAdapter;
    /**
     * Ticked circles in tap order; kept in step with each bean's hasSubscribed flag by
     * onCircleClick, and emptied on pull-down refresh.
     */
    List<CircleBean> subscribedCircles = new ArrayList<CircleBean>();
    int launchType;
    private ResponseCallback<StatusBean<PageModel<CircleBean>>> loadCallback = new CircleSubscribeCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_subscribe);
        // The launch type defaults to 1 when the caller passed none.
        launchType = getIntent().getIntExtra("launch_type", 1);
        initActionBar();
        initViews();
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);

            inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            titleBarView = (ViewGroup) inflater.inflate(R.layout.circle_subscribe_titlebar, null);
            actionBar.setCustomView(titleBarView);
            subscribeButton = (TextView) titleBarView.findViewById(R.id.subscribe_button);
            subscribeButton.setOnClickListener(this);
            // Hidden at start because nothing is ticked yet.
            subscribeButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        gridRefreshView = (PullToRefreshGridView) findViewById(R.id.gridview_circle_recommend);
        gridRefreshView.setOnRefreshListener(this);
        gridView = gridRefreshView.getRefreshableView();
        gridView.setOnItemClickListener(this);
        circleAdapter = new CircleAdapter<CircleBean>(this, null, VolleyManager.getInstance().getImageLoader());
        gridView.setAdapter(circleAdapter);
        circleAdapter.setCircleSelectListener(this);

        messageView = (MessageView) findViewById(R.id.MessageView_circle_recommend);
        messageView.setOnRetryListener(new MessageRetryListener(this));
        // The message view takes the grid's place while the adapter is empty and carries a retry
        // listener.
        gridView.setEmptyView(messageView);

        loadCircles(1, null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        // A reload replaces the beans, so the ticks on the old beans are dropped and the button is
        // hidden to match.
        subscribedCircles.clear();
        subscribeButton.setVisibility(View.GONE);
        loadCircles(1, null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        // The current item count goes to PageUtils with the same page size of 20 that loadCircles
        // requests, and it is also passed on as the request id.
        int count = circleAdapter.getCount();
        loadCircles(PageUtils.getNextPage(count, 20), count);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subscribe_button:
                submitSubscription();
                break;
        }
    }

    private void submitSubscription() {
        if (subscribedCircles.size() > 0) {
            StringBuffer stringBuffer = null;
            for (CircleBean circle : subscribedCircles) {
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                }
                stringBuffer.append(circle.cid);
                stringBuffer.append(",");
                Logger.d("#------订阅的圈子------->" + circle.name);
            }
            // The loop appends a comma after each id, so the last character is cut; ids 3 and 7
            // give "3,7". The list is non-empty here, so the buffer always exists.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            subscribeCircles(stringBuffer.toString());
        }
    }

    @Override
    public void onCircleClick(View view, int position, boolean isClickChecked) {
        // The position must index the adapter's current data; otherwise the tap is only logged.
        if (circleAdapter != null && circleAdapter.getData() != null && circleAdapter.getData().size() > 0 && position >= 0 && position < circleAdapter.getData().size()) {
            CircleBean bean = circleAdapter.getData().get(position);
            // isClickChecked tells whether the circle was ticked before this tap, so false ticks
            // it and true unticks it.
            if (!isClickChecked) {
                bean.setHasSubscribed(true);
                subscribedCircles.add(bean);
            } else {
                bean.setHasSubscribed(false);
                subscribedCircles.remove(bean);
            }
            Logger.d("#------刷新界面--------->" + isClickChecked);
            // The adapter is redrawn so that the changed hasSubscribed flag shows on the cell.
            circleAdapter.notifyDataSetChanged();
            if (subscribedCircles.size() > 0) {
                subscribeButton.setVisibility(View.VISIBLE);
            } else {
                subscribeButton.setVisibility(View.GONE);
            }
        } else {
            Logger.d("#------点击参数错误------->");
        }
    }

    private void subscribeCircles(String cids) {
        CircleApi.getInstance().updateCircleFocus(cids, "focus", new SubscribeResponseCallback(this), null);
    }

    private void loadCircles(int index, Object requestId) {
        // Loading page 1 turns both pull directions back on; other pages leave the mode as it is.
        if (gridRefreshView != null && index == 1) {
            gridRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Every page asks for 20 circles and reports to the same loadCallback; requestId is null
        // for page 1 and the prior item count otherwise.
        CircleApi.getInstance().loadRecommendCircles(index, 20, loadCallback, requestId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves this screen; it only shows a toast asking for at least one
        // subscription.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            org.common.android.util.LogUtils.show(this, "请至少订阅一个圈子!");
            return true;
        }
        // Other keys reach the superclass, but this method returns false whatever the superclass
        // returned.
        super.onKeyDown(keyCode, event);
        return false;
    }

    public static void start(Context context, int launchType) {
        Intent intent = new Intent(context, CircleSubscribeActivity.class);
        intent.putExtra("launch_type", launchType);
        context.startActivity(intent);
    }
}
