/*
 * A compound view that inflates R.layout.actor, sets a fixed title and shows actors in a grid. A
 * MessageView with retry turned off stands in while the grid has no items. Callers wire the "more"
 * button and item clicks, hand in an image loader, then pass the list to setActors. setActors
 * builds a new ActorListAdapter each time it is called.
 */
package cn.prisarex.inmi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.widget.MessageView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class ActorUI extends FrameLayout {

	private GridView gridView;
	private MessageView messageView;
	/**
	 * Package-private and set only through setImageLoader. ActorListAdapter is built with this
	 * view as its first argument.
	 */
	ImageLoader imageLoader;
	public ActorUI(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ActorUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ActorUI(Context context) {
		super(context);
		init();
	}

	/**
	 * Every constructor runs this, so the grid and message view exist before any setter is called.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.actor, this, true);
		((TextView) findViewById(R.id.Title)).setText("演员/配音");
		gridView = (GridView) findViewById(R.id.GridView);	
		
		messageView = (MessageView) findViewById(R.id.MessageView_Actor);
		messageView.setRetryEnable(false);
		// While the adapter is missing or empty, including before the first setActors, the grid is
		// hidden and the message view is shown.
		gridView.setEmptyView(messageView);

	}

	public MessageView getMessageView() {
		return messageView;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	
	public void setOnMoreClickListener(View.OnClickListener listener) {
		findViewById(R.id.More).setOnClickListener(listener);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	/**
	 * Replaces any earlier adapter with one over the given list.
	 */
	public void setActors(List<ActorBean> actors) {
		ActorListAdapter adapter = new ActorListAdapter(this, getContext(), R.layout.fragment_series_item, R.id.name, actors);
		gridView.setAdapter(adapter);
	}
}
