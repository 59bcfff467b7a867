/*
 * Shows a drawer list of the user's circles fetched through CircleApi, and adds a video to a
 * circle when its row is tapped, using the user id given through setUserId. The first onResume
 * creates a CircleRequestCallback and sends one request. Later resumes reuse that callback without
 * sending another request, while the MessageView retry listener (onClick) requests again. Results
 * pass through handleResult into showCircles, which builds the CircleAdapter on first use and
 * appends to it after that. The MessageView doubles as the list's empty view, so it carries the
 * loading, empty and error states. A separate callback reports the add-video outcome as a toast.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.CircleApi;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;

import com.android.volley.toolbox.NetworkImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyCircleDrawerFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set in onAttach; it is the Context for the adapter and for the toasts.
     */
    Activity activity;
    private MessageView messageView;
    private ListView listView;


    private ArrayAdapter adapter;

    /**
     * Created lazily by onResume or onClick; once it is non-null, onResume stops sending requests.
     */
    private CircleRequestCallback circleRequest;

    /**
     * Captured in onCreateView and reused by CircleAdapter.getView to inflate rows.
     */
    private LayoutInflater inflater;
    /**
     * Stays null unless setUserId is called before a row is tapped, and is passed as is to
     * addVideo.
     */
    private String userId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_my_circle_drawer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    private void initViews(View convertView) {
        messageView = (MessageView) convertView.findViewById(R.id.MessageView);
        messageView.setOnRetryListener(this);
        listView = (ListView) convertView.findViewById(R.id.ListView);
        // As the empty view, the MessageView is visible whenever the list has no adapter or the
        // adapter is empty.
        listView.setEmptyView(messageView);
        listView.setOnItemClickListener(this);
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume requests circles; returning to the fragment keeps the rows already
        // shown.
        if (circleRequest == null) {
            circleRequest = new CircleRequestCallback();
            circleRequest.requestCircles();
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        if (circleRequest == null) {
            circleRequest = new CircleRequestCallback();
        }
        // Every retry sends a new request, and because showCircles appends once an adapter exists,
        // a retry after a successful load adds the returned rows after the current ones.
        circleRequest.requestCircles();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        org.common.android.util.LogUtils.debug("将视频添加到:" + position);
        // Rows exist only after showCircles has created the adapter, so adapter is non-null when a
        // row is tapped.
        CircleBean bean = (CircleBean) adapter.getItem(position);

        // The last argument tells addVideo whether the tapped circle was created by the current
        // user; the result goes to callback below.
        CircleApi.getInstance().addVideo(bean.cid, userId, callback, bean.isMyCreated());
    }

    /**
     * A status of 200 gives a short success toast, any other status shows the server's error
     * message in a long toast, and a network failure is only logged.
     */
    private ResponseCallback<StatusBean<String>> callback = new ResponseCallback<StatusBean<String>>() {

        @Override
        public void onSuccess(StatusBean<String> result, Object object) {
            if (result.is200()) {
                Toast.makeText(activity, "状态更新成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, result.getError_msg(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(NetworkException error) {
            org.common.android.util.LogUtils.debug(error.getCode() + "\n" + error.getErrorMessage());
        }

    };

    /**
     * The first call wraps list in a new adapter and attaches it to the ListView; later calls add
     * to that same adapter.
     */
    private void showCircles(List<CircleBean> list, int total, int page) {
        if (adapter == null) {
            adapter = new CircleAdapter(activity, 0, list);
            listView.setAdapter(adapter);
        } else {
            adapter.addAll(list);
        }
    }

    private class CircleRequestCallback extends ResponseCallback {

        @Override
        public void onStart() {

            messageView.setVisibility(View.VISIBLE);
            messageView.showLoading();
        }

        @Override
        public void onSuccess(Object result, Object responseTag) {
            // The callback is a raw ResponseCallback, so the result is cast here to the paged
            // status type handleResult expects.
            handleResult((StatusBean<PageModel<CircleBean>>) result, responseTag);
        }

        @Override
        public void onFailure(NetworkException error) {
            messageView.showNetworkError();
            org.common.android.util.LogUtils.debug(error.getCode() + "\n" + error.getErrorMessage());
        }

        private void requestCircles() {

            // Passes this as the callback, so onStart, onSuccess and onFailure above receive the
            // outcome.
            CircleApi.getInstance().requestMyCircles(null, 1, 1, 200, this, null);
        }

        public void handleResult(StatusBean<PageModel<CircleBean>> result, Object responseTag) {
            if (result.is200()) {
                List<CircleBean> list = result.getData().getList();
                // The empty state wins whenever any one check holds; for example, total 5 with an
                // empty list still shows empty.
                if (result.getData().total == 0 || list == null || list.isEmpty()) {
                    messageView.showEmpty();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // list.size() is passed as the total rather than the server's total.
                    showCircles(list, list.size(), result.getData().page);
                }
            } else {
                org.common.android.util.LogUtils.debug(result.getError_msg());
                messageView.showError(result.getError_msg());
            }
        }

        private void showError(String msg) {
            messageView.showMessageState();
            messageView.setMessage(msg);
        }

    }

    private class CircleAdapter extends ArrayAdapter {

        public CircleAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its ViewHolder as its tag, so findViewById runs only when a
            // row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated with a null parent, so the layout params of the item's root element are
                // not applied.
                convertView = inflater.inflate(R.layout.fragment_my_circle_drawer_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bind((CircleBean) getItem(position));
            return convertView;
        }

        private class ViewHolder {
            private TextView nameView, subscribeView;
            private NetworkImageView coverView;

            ViewHolder(View convertView) {
                nameView = (TextView) convertView.findViewById(R.id.name);
                nameView.setGravity(Gravity.CENTER_HORIZONTAL);
                subscribeView = (TextView) convertView.findViewById(R.id.subscribe);
                coverView = (NetworkImageView) convertView.findViewById(R.id.cover);
                coverView.setDefaultImageResId(R.drawable.ic_default_videolist);
            }

            private void bind(CircleBean bean) {
                nameView.setText(bean.name);

                String forwordCount = PageUtils.formatCount(bean.subscribe);
                String playCount = "";
                // The play count is appended only when totalview is present and not "0"; with
                // totalview "0" the text holds only the subscribe part.
                if (bean.totalview != null && !"0".equals(bean.totalview)) {
                    playCount = ", 播放 " + PageUtils.formatCount(bean.totalview);
                }
                subscribeView.setText("订阅 " + forwordCount + playCount);

                // Loads the cover through the shared Volley ImageLoader and shows the default
                // drawable until it arrives.
                coverView.setImageUrl(bean.cover, VolleyManager.getInstance().getImageLoader());
            }
        }

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
