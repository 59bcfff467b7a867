/*
 * A compound view with a fixed title that shows still images in a grid; a MessageView with retry
 * off replaces the grid while it has no items. Item clicks go to a StillsItemClickListener built
 * with this view in init. setStills keeps the image array in a package-private field and installs
 * a new adapter over it. Callers supply the image loader and may swap the empty view.
 */
package cn.prisarex.inmi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.widget.MessageView;

import com.android.volley.toolbox.ImageLoader;

public class StillsFrame extends FrameLayout {

	private GridView gridView;
	private MessageView messageView;
	ImageLoader imageLoader;
	public StillsFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public StillsFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StillsFrame(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.stills, this, true);
		gridView = (GridView) findViewById(R.id.GridView);	
		messageView = (MessageView) findViewById(R.id.MessageView_Stills);
		messageView.setRetryEnable(false);
		gridView.setEmptyView(messageView);
		((TextView) findViewById(R.id.Title)).setText("剧照");
		// The listener is attached once here, not in setStills, so it survives later adapter
		// swaps.
		gridView.setOnItemClickListener(new StillsItemClickListener(this));
	}

	public MessageView getMessageView() {
		return messageView;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setOnMoreClickListener(OnClickListener listener) {
		findViewById(R.id.More).setOnClickListener(listener);
	}
	
	/**
	 * Replaces the MessageView installed in init, because a grid holds only one empty view. After
	 * this, getMessageView returns a view the grid no longer toggles.
	 */
	public void setEmptyView(View emptyView) {
		gridView.setEmptyView(emptyView);
	}

	/**
	 * The last array passed to setStills, null before the first call.
	 */
	String[] stills;
	public void setStills(String[] stills) {
		this.stills = stills;
		// A fresh adapter on each call replaces the previous one wholesale.
		StillsListAdapter adapter = new StillsListAdapter(this, getContext(), R.layout.fragment_series_item, R.id.name, stills);
		gridView.setAdapter(adapter);
	}
}
