/*
 * Handles one page of the user-list response for FocusFansFragment and works directly on that
 * fragment's loading view, pull mode and adapter. onStart shows loading, onResult appends the page
 * or empties the list, and onError shows the failure text with retry enabled.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import org.apache.http.Header;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

class FocusFansCallback extends JsonResponseHandler<StatusBean<PageModel<UserAdapter.Temp>>> {
    final FocusFansFragment fragment;
    FocusFansCallback(FocusFansFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void onStart() {
        fragment.messageView.startLoading();
        // Retry stays disabled while the request runs.
        fragment.messageView.setRetryEnable(false);
    }


    @Override
    public void onResult(int statusCode, Header[] headers, String rawResponse,
            StatusBean<PageModel<UserAdapter.Temp>> obj) {
        fragment.messageView.stopLoading();
        fragment.pullListView.onRefreshComplete();
        // Success needs a 200 status, data and a positive total. A total of zero falls to the else
        // branch, which clears the list.
        if(obj.is200()&&obj.getData() != null && obj.getData().total>0){
              User user = AccountSession.getCurrentUser();
            String uid = user == null ? "" : user.uid;
            // Only when the list belongs to the signed-in user is their follow counter synced to
            // the server total. For example, a total of 12 with follow() at 10 adds 2.
            if (uid.equals(fragment.fid)) {
                int deltaFollowNum = obj.getData().total - AccountSession.getCurrentUser().follow();
                if (deltaFollowNum != 0) {
                    AccountSession.getInstance().getUserCounter()
                            .addFollow(deltaFollowNum);
                }
            }
            List<UserAdapter.Temp> list = obj.getData().getList();
            int total = obj.getData().getTotal();
            if (list != null && list.size() > 0) {
                DebugConfig.debug("返回数据：" + list);
                fragment.adapter.appendItems(list);
                    // Paging stops once all rows are loaded. With a total of 120 and pages of 50,
                    // counts go 50, 100, 120, and the third page disables pulling.
                    if (fragment.adapter.getCount() >= total) {
                        LogUtils.show("已加载全部粉丝");
                        fragment.pullListView.setMode(Mode.DISABLED);
                    }
            } else {
                 //没有数据
                fragment.adapter.clearItems();
                fragment.pullListView.setMode(Mode.DISABLED);
            }

        }else{
            DebugConfig.error(obj.getError_msg());
            // Retry is left off here, unlike in onError.
            fragment.messageView.setRetryEnable(false);
            fragment.messageView.setMessage("暂无粉丝");
            /**
             * 清空数据！
             */
            fragment.adapter.clearItems();
        }
        
    }


    @Override
    public void onError(int statusCode, String msg) {
        fragment.messageView.loadFailed();
        fragment.pullListView.onRefreshComplete();
        // showError sets the message and turns retry back on.
        fragment.showError(msg);
    }

}
