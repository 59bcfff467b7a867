/*
 * Lists playback sources inside the shared player dialog frame and reports a tapped source to a
 * listener. setSources must run first, because it builds the adapter and stores the list that
 * selectSource searches.
 */
package cn.prisarex.inmi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.toast.PlayLog;

import cn.prisarex.inmi.adapter.PlayerSourceAdapter;

import java.util.List;

public class PlayerSourceDialog extends PlayerBaseDialog implements AdapterView.OnItemClickListener {
    private List<PlayerSourceBean> sources;
    private PlayerSourceAdapter sourceAdapter;
    private PlayerSourceListener listener;

    public void setSourceListener(PlayerSourceListener listener) {
        this.listener = listener;
    }

    public PlayerSourceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    public void setSources(List<PlayerSourceBean> sources) {
        // A null or empty list returns early and leaves any earlier list and adapter in place.
        if (sources != null && sources.size() > 0) {
            this.sources = sources;
            PlayLog.error("####UI:获取到的源的列表不为空。。。");
            // setupViews creates the adapter, so it must run before setItems. Each call gives the
            // list a fresh adapter.
            setupViews();
            sourceAdapter.setItems(sources);
        }
    }

    public void selectSource(PlayerSourceBean source) {
        if (source != null && sources != null && sources.size() > 0) {
            PlayLog.error("###UI:接入源列表为空。。。");
            // The position is found through the bean's equals. A result of -1 leaves the checked
            // row unchanged.
            int index = sources.indexOf(source);
            PlayLog.error("####UI:接入源选中的状态setSelectIndex========="+source+"\t\tindex:"+index);
            if (index != -1) {
                listView.setItemChecked(index, true);
            }
        }
    }

    private void setupViews() {
        nameText.setText("播放源");
        sourceAdapter = new PlayerSourceAdapter(getContext());
        listView.setAdapter(sourceAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayerSourceBean source = sourceAdapter.getItem(position);
        // Selecting a source does not dismiss the dialog; the listener decides what happens next.
        if (listener != null && source != null) {
            listener.onSourceSelected(source);
        }
    }

    public interface PlayerSourceListener {
        public void onSourceSelected(PlayerSourceBean source);
    }
}
