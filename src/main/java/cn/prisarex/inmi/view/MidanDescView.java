/*
 * A compound view that inflates R.layout.midan_desc and shows one description string in its single
 * text view. The text is set through setDesc.
 */
package cn.prisarex.inmi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prisarex.inmi.R;

public class MidanDescView extends FrameLayout {

	private TextView descView;

	public MidanDescView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MidanDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MidanDescView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.midan_desc, this, true);
		descView = (TextView) findViewById(R.id.midan_desc);
	}

	public void setDesc(String desc) {
		// Null or empty input is ignored, so the previous text, or the layout's own, stays on
		// screen.
		if (!TextUtils.isEmpty(desc)) {
			descView.setText(desc);
		}
	}
}
