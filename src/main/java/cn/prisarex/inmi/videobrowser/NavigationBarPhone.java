/*
 * Provides the URL bar shown in the action bar. It has an auto-complete input with clear, Go and
 * playable indicators plus a title. Views are found in onFinishInflate, so the layout must hold
 * those ids and no method may run before inflation. Editor actions and focus changes of the input
 * are forwarded to listeners supplied by the host, and focus also switches which buttons show: Go
 * and clear while editing, the playable mark otherwise.
 */
package cn.prisarex.inmi.videobrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prisarex.inmi.R;

public class NavigationBarPhone extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
	/** 搜索词输入框 */
	private AutoCompleteTextView urlInput;
	private ImageView clearButton;
	private TextView goButton;
	/** 是否立即播放 */
	private TextView playableView;
	private View inputLayout;
	private TextView titleView;
	private View moreView;
	/**
	 * Stays null until setEditorAction is called.
	 */
	private TextView.OnEditorActionListener editorActionListener;

	public NavigationBarPhone(Context context) {
		super(context);
	}

	public NavigationBarPhone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NavigationBarPhone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		moreView = findViewById(R.id.More);
		inputLayout = findViewById(R.id.InputLayout);
		clearButton = (ImageView) findViewById(R.id.clear);
		clearButton.setOnClickListener(this);
		goButton = (TextView) findViewById(R.id.Go);
		goButton.setOnClickListener(this);
		urlInput = (AutoCompleteTextView) findViewById(R.id.url);
		titleView = (TextView) findViewById(R.id.Title);
		playableView = (TextView) findViewById(R.id.Playable);
		urlInput.setOnEditorActionListener(this);
		urlInput.addTextChangedListener(this);
		urlInput.setOnFocusChangeListener(this);
	}

	public void setFaviconImage(Bitmap icon) {
	}

	public void setPlayable(boolean playable) {
		if (playable) {
			// The tag records the playable state, so onFocusChange can restore the indicator after
			// editing ends.
			playableView.setTag(playable);
			playableView.setVisibility(View.VISIBLE);
		} else {
			playableView.setTag(null);
			playableView.setVisibility(View.GONE);
		}
	}

	@Override
	public void clearFocus() {
		// Clears the input's own focus explicitly, which fires onFocusChange on it.
		urlInput.clearFocus();
		super.clearFocus();
	}

	public void setTitleVisiable(boolean titleShow) {
		// true hides the whole input layout, leaving only the title.
		if (titleShow) {
			inputLayout.setVisibility(View.GONE);
		} else {
			inputLayout.setVisibility(View.VISIBLE);
		}
	}

	public View getMoreView() {
		return moreView;
	}

	public View getInputLayout() {
		return inputLayout;
	}

	public EditText getInputEditText() {
		return urlInput;
	}

	public String getInputText() {
		// Trimmed, so input made only of spaces reads as "".
		return urlInput.getText().toString().trim();
	}

	public void setText(String text) {
		urlInput.setText(text);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void hideClearButton() {
		clearButton.setVisibility(View.GONE);
	}

	public void onPageFinished() {

	}

	@Override
	public void onClick(View v) {
		// A Go click does nothing here. The host's later setOnClickListener on Go replaces this
		// listener, because a View holds only one.
		if (v.getId() == R.id.Go) {
		} else if (v.getId() == R.id.clear) {
			urlInput.setText(null);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Without a listener it returns false, letting the default editor action run.
		if (editorActionListener != null) {
			return editorActionListener.onEditorAction(v, actionId, event);
		} else {
			return false;
		}
	}

	public void setEditorAction(TextView.OnEditorActionListener listener) {
		this.editorActionListener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The clear button shows only while there is text.
		if (s.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The host listener runs before the buttons are adjusted.
		if (focusChangeListener != null) {
			focusChangeListener.onFocusChange(v, hasFocus);
		}
		if (hasFocus) {
			if (urlInput.getText().length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			}
			playableView.setVisibility(View.GONE);
			// Go is visible only while editing, which the host's back-key handling relies on.
			goButton.setVisibility(View.VISIBLE);
		} else {
			goButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
			if (playableView.getTag() != null) {
				playableView.setVisibility(View.VISIBLE);
			}
		}
	}

	private OnFocusChangeListener focusChangeListener;

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		org.common.android.util.LogUtils.trace();
		this.focusChangeListener = l;
	}

}
