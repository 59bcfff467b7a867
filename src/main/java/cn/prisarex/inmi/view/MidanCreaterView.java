/*
 * A compound view that shows a user's profile card: nickname, a sex badge behind the age view, an
 * optional signature and an avatar. The avatar loads over the network through the shared Volley
 * image loader, fetched once in init. setUser fills the views from a User and attaches a
 * CreaterClickListener, built with this view, to the photo. A PhotoClickListener can be stored
 * alongside it through setUserPhotoClickListener.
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
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.widget.RoundedNetworkImageView;

import com.android.volley.toolbox.ImageLoader;

import org.common.android.util.DebugConfig;

public class MidanCreaterView extends FrameLayout {

	private TextView nicknameView;
	private TextView ageView;
	private TextView signatureView;
	private RoundedNetworkImageView photoView;

	private ImageLoader imageLoader;
	public MidanCreaterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MidanCreaterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MidanCreaterView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.midan_creater, this, true);
		imageLoader = VolleyManager.getInstance().getImageLoader();
		nicknameView = (TextView) findViewById(R.id.user_nickname);
		ageView = (TextView) findViewById(R.id.user_age);
		signatureView = (TextView) findViewById(R.id.user_signature);
		photoView = (RoundedNetworkImageView) findViewById(R.id.user_photo);
	}

	public void setUser(User user) {
		// A null user changes nothing. An empty nickname also leaves the existing text in place.
		if (user != null) {
			if (!TextUtils.isEmpty(user.nickname)) {
				nicknameView.setText(user.nickname);
			}
			DebugConfig.debug("用户的性别："+user.sex);
			// Only the exact string "1" picks the male badge; any other value, null included, gets
			// the female one.
			if ("1".equals(user.sex)) {//1 男
				ageView.setBackgroundResource(R.drawable.ic_user_sex_male);
			} else {
				ageView.setBackgroundResource(R.drawable.ic_user_sex_female);
			}
			// An empty signature hides the row completely instead of showing blank text.
			if (!TextUtils.isEmpty(user.sign)) {
				signatureView.setText(user.sign);
				signatureView.setVisibility(View.VISIBLE);
			} else {
				signatureView.setVisibility(View.GONE);
			}

			// The default resource is set before the URL. With no avatar, the same placeholder is
			// set directly and nothing is loaded.
			if (!TextUtils.isEmpty(user.avatar)) {
				photoView.setDefaultImageResId(R.drawable.ic_default_head_large);
				photoView.setImageUrl(user.avatar, imageLoader);
			} else {
				photoView.setImageResource(R.drawable.ic_default_head_large);
			}
			
			// A new listener is attached on every setUser call, replacing the previous one.
			photoView.setOnClickListener(new CreaterClickListener(this));
		}
	}

	/**
	 * Null until setUserPhotoClickListener is called. It is package-private, so classes in this
	 * package can reach it.
	 */
	PhotoClickListener photoClickListener;
	public void setUserPhotoClickListener(PhotoClickListener photoClickListener) {
		this.photoClickListener = photoClickListener;
	}

	public interface PhotoClickListener {
		void onPhotoClick();
	}
}
