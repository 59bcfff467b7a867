/*
 * Dialog that lists the current user's videos and passes clicks to a listener set through
 * setCallback. Building it sets the layout, wires the views, then starts a VideoApi request whose
 * VideoLoadCallback writes status text into messageView and, on success, puts a VideoAdapter from
 * createAdapter on listView. The Create button and list item clicks go only to the listener; Close
 * cancels the dialog itself.
 */
package cn.prisarex.inmi.videobrowser;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.VideoApi;
import cn.prisarex.inmi.widget.MessageView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * Dialog that loads a list of videos and reports clicks to its listener.
 */
public class VideoAddDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Package-visible so VideoLoadCallback can write the loading, failure and count messages into
     * it.
     */
    MessageView messageView;
    /**
     * Package-visible so VideoLoadCallback can set its adapter once the video list arrives.
     */
    ListView listView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a callback a Create click does nothing, while Close below cancels whether or not
        // a callback is set.
        if (id == R.id.Create && callback != null) {
            callback.onActionClick(this, v);
        } else if (id == R.id.Close) {
            cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            callback.onItemSelected(this, parent, view, position, id);
        }
    }

    public interface VideoAddDialogListener {
        void onActionClick(VideoAddDialog dialog, View view);

        void onItemSelected(VideoAddDialog dialog, AdapterView<?> parent, View view, int position, long id);
    }

    private VideoAddDialogListener callback;

    public VideoAddDialog(Context context) {
        this(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    }

    /**
     * Field initializers run inside the constructor that calls super, before its body, so this
     * handler exists by the time the load request below is sent.
     */
    private JsonResponseHandler loadCallback = new VideoLoadCallback(this);

    public VideoAddDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.browser_add_dialog);
        initViews();
        // Sent after initViews because the handler writes into messageView and listView, which are
        // null before then.
        new VideoApi().loadMyRoomList(null, 1, 1000, "1", loadCallback);
    }

    private void initViews() {
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.TRANSPARENT));
        messageView = (MessageView) findViewById(R.id.MessageView);
        messageView.setMessage("Loading...");
        TextView favoriteText = (TextView) findViewById(R.id.Favorite);
        // Appends the current user's favorite count in parentheses to the label's existing text,
        // e.g. "Favorites" with a count of 3 becomes "Favorites(3)".
        favoriteText.setText(favoriteText.getText() + "(" + AccountSession.getCurrentUser().getFavoritecount() +")");
        listView = (ListView) findViewById(R.id.ListView);
        listView.setHeaderDividersEnabled(true);
        listView.setOnItemClickListener(this);
        // While the list has no adapter or no items, messageView is shown in its place, so the
        // loading and error text stays visible.
        listView.setEmptyView(messageView);
        findViewById(R.id.Create).setOnClickListener(this);
        findViewById(R.id.Close).setOnClickListener(this);
    }

    /**
     * Called by VideoLoadCallback on a successful load; the adapter gets the dialog so rows are
     * inflated with its LayoutInflater.
     */
    ListAdapter createAdapter(List<VideoBean> videoBeans) {
        ImageLoader imageLoader = VolleyManager.getInstance().getImageLoader();
        return new VideoAdapter(this, getContext(), 0, videoBeans, imageLoader);
    }

    public void setCallback(VideoAddDialogListener callback) {
        this.callback = callback;
    }
}
