/*
 * A FrameLayout that inflates the videoinfo layout into itself and fills the name, English name,
 * director, screenwriter, starring and description fields from a VideoDetailBean. Every
 * constructor calls initViews, so the child views exist however the frame is built. Any field that
 * is empty also has its title hidden.
 */
package cn.prisarex.inmi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoDetailBean;

public class VideoInfoFrame extends FrameLayout {

	private TextView nameZh;
	private TextView nameEn;
	private TextView director;
	private TextView screenwriter;
	private TextView starring;
	private TextView desc;

	private TextView nameZhTitle;
	private TextView nameEnTitle;
	private TextView directorTitle;
	private TextView screenwriterTitle;
	private TextView starringTitle;
	private TextView descTitle;

	public VideoInfoFrame(Context context) {
		super(context);
		initViews();
	}

	public VideoInfoFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public VideoInfoFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// Because attachToRoot is true, the inflated views become children of this frame, which
		// lets the findViewById calls below reach them.
		LayoutInflater.from(getContext()).inflate(R.layout.videoinfo, this, true);

		nameZh = (TextView) findViewById(R.id.name_zh);
		nameEn = (TextView) findViewById(R.id.name_en);
		director = (TextView) findViewById(R.id.daoyan);
		screenwriter = (TextView) findViewById(R.id.bianju);
		starring = (TextView) findViewById(R.id.zhuyan);
		desc = (TextView) findViewById(R.id.desc);

		nameZhTitle = (TextView) findViewById(R.id.name_zh_title);
		nameEnTitle = (TextView) findViewById(R.id.name_en_title);
		directorTitle = (TextView) findViewById(R.id.name_daoyan_title);
		screenwriterTitle = (TextView) findViewById(R.id.name_bianju_title);
		starringTitle = (TextView) findViewById(R.id.name_zhuyan_title);
		descTitle = (TextView) findViewById(R.id.name_desc_title);
	}

	public void setOnMoreClickListener(View.OnClickListener listener) {
		// The videoinfo layout must contain a view with the id More, since the listener is set on
		// it directly.
		findViewById(R.id.More).setOnClickListener(listener);
	}

	/**
	 * Rows are only hidden here and never made visible again, so once a frame is bound with an
	 * empty field, that row stays gone on later binds.
	 */
	public void bindVideoDetail(VideoDetailBean data) {
		// TextUtils.isEmpty treats null and "" alike, so for example a null director hides both
		// the director text and its title.
		if (!TextUtils.isEmpty(data.name)) {
			nameZh.setText(data.name);
		} else {
			nameZhTitle.setVisibility(GONE);
			nameZh.setVisibility(GONE);
		}
		if (!TextUtils.isEmpty(data.enname)) {
			nameEn.setText(data.enname);
		} else {
			nameEnTitle.setVisibility(GONE);
			nameEn.setVisibility(GONE);
		}
		if (!TextUtils.isEmpty(data.director)) {
			director.setText(data.director);
		} else {
			directorTitle.setVisibility(GONE);
			director.setVisibility(GONE);
		}
		if (!TextUtils.isEmpty(data.screenwriter)) {
			screenwriter.setText(data.screenwriter);
		} else {
			screenwriterTitle.setVisibility(GONE);
			screenwriter.setVisibility(GONE);
		}
		if (!TextUtils.isEmpty(data.starring)) {
			starring.setText(data.starring);
		} else {
			starringTitle.setVisibility(GONE);
			starring.setVisibility(GONE);
		}
		if (!TextUtils.isEmpty(data.desc)) {
			desc.setText(data.desc);
		} else {
			descTitle.setVisibility(GONE);
			desc.setVisibility(GONE);
		}

	}
}
