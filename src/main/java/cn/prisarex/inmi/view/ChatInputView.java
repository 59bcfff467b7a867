package cn.prisarex.inmi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.event.SendMessageEvent;
import cn.prisarex.inmi.util.UiHelper;

import de.greenrobot.event.EventBus;

/**
 * The text input of a group chat: Send posts a SendMessageEvent with the text typed and clears
 * the field; the screen that hosts it sends the message.
 */
public class ChatInputView implements View.OnClickListener {
	private final Context context;
	private View view;
	private EditText editText;

	public ChatInputView(Context context) {
		this.context = context;
	}

	public void init() {
		view = LayoutInflater.from(context).inflate(R.layout.chat_input_view, null);
		editText = (EditText) view.findViewById(R.id.chat_input_text);
		view.findViewById(R.id.chat_input_send).setOnClickListener(this);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		String text = editText.getText().toString();
		editText.setText("");
		EventBus.getDefault().post(new SendMessageEvent(text));
	}

	public void onResume() {
	}

	/** The keyboard goes when the screen does. */
	public void onPause() {
		UiHelper.hideSoftInput(context, editText);
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
