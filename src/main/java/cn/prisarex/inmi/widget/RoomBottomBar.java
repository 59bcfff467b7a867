package cn.prisarex.inmi.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.VideoSeriesListener;
import cn.prisarex.inmi.bean.FavouriteBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.bean.VideoStatusBean;
import cn.prisarex.inmi.util.UiHelper;

/**
 * Bottom bar of the local player: the chat input (emotion button, text field, send button) and a
 * favourite mark that follows the video's status. Sent text goes to the BottomBarListener (the
 * chat fragment); the bar itself sends nothing.
 */
public class RoomBottomBar extends FrameLayout implements VideoSeriesListener {

	/** Receives the text typed in the bar when it is sent. */
	public interface BottomBarListener {
		void onSendText(String text);
	}

	private EditText inputView;
	private ImageView favouriteView;
	private Activity activity;
	private BottomBarListener sendListener;
	private VideoBean video;
	private VideoSeriesBean currentSeries;

	public RoomBottomBar(Context context) {
		super(context);
		initView();
	}

	public RoomBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public RoomBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.room_bottom_bar_layout, this, true);
		inputView = (EditText) findViewById(R.id.send_message_edittext);
		favouriteView = (ImageView) findViewById(R.id.favourite_mark);
		findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendInput();
			}
		});
		inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendInput();
					return true;
				}
				return false;
			}
		});
		setFavourite(false);
	}

	/**
	 * Hands the typed text to the listener and clears the field. Empty text, or no listener,
	 * leaves the field as it is.
	 */
	private void sendInput() {
		String text = inputView.getText().toString();
		if (TextUtils.isEmpty(text.trim()) || sendListener == null) {
			return;
		}
		sendListener.onSendText(text);
		inputView.setText("");
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setSendMessageContentListener(BottomBarListener listener) {
		this.sendListener = listener;
	}

	public void bindVideo(VideoBean video) {
		this.video = video;
	}

	/**
	 * A video with a favourite id counts as favourited. Null leaves the mark as it is.
	 */
	public void updateStatus(VideoStatusBean status) {
		if (status != null) {
			FavouriteBean favourite = status.getFavorite();
			setFavourite(favourite != null && !TextUtils.isEmpty(favourite.getFavorite_id()));
		}
	}

	private void setFavourite(boolean favourite) {
		favouriteView.setImageResource(favourite ? R.drawable.room_favourite_sel
				: R.drawable.room_favourite_nor);
	}

	/** The chat input shows only while the player's chat page is open. */
	public void setActive(boolean active) {
		findViewById(R.id.send_message_layout).setVisibility(active ? View.VISIBLE : View.INVISIBLE);
	}

	/** Closes the soft keyboard if the text field has it. */
	public void hideInput() {
		Context context = activity != null ? activity : getContext();
		UiHelper.hideSoftInput(context, inputView);
		inputView.clearFocus();
	}

	@Override
	public void onSeriesSelected(VideoSeriesBean series) {
		currentSeries = series;
	}
}
