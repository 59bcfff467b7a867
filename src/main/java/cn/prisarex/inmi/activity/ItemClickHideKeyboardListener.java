/*
 * Hides the soft keyboard of the chat message input when any item in the attached list is clicked,
 * using the input's window token; position and id are not used.
 */
package cn.prisarex.inmi.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHideKeyboardListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ChatUserMessageActivity activity;

	ItemClickHideKeyboardListener(ChatUserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.messageEditText.getWindowToken(), 0);

	}
}
