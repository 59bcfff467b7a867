/*
 * Routes clicks from the chat input area of RemoteControlChatMessageFragment: the send button
 * sends the message, and the emotion button switches between the soft keyboard and the mood items.
 * sendPending records which side is active: it is true after the keyboard is hidden and mood items
 * are loaded, and false after the keyboard is shown again.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

import cn.prisarex.inmi.R;

class ChatInputClickListener implements View.OnClickListener {
    final RemoteControlChatMessageFragment fragment;

    ChatInputClickListener(RemoteControlChatMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_button:
                fragment.sendMessage();
                break;
            // Each press flips sendPending, so a second press brings back the soft keyboard on
            // messageEditText.
            case R.id.emotion_button:
                if (fragment.sendPending) {
                    fragment.sendPending = false;
                    fragment.setKeyboardVisible(false);
                    fragment.inputMethodManager.showSoftInput(fragment.messageEditText, 0);
                } else {
                    fragment.sendPending = true;
                    fragment.setKeyboardVisible(true);
                    fragment.inputMethodManager.hideSoftInputFromWindow(
                            fragment.messageEditText.getWindowToken(), 0);
                    fragment.moodLayout.loadMoodItems();
                }
                break;
            // Tapping the text field calls setKeyboardVisible(false) and clears sendPending.
            case R.id.send_message_edittext:
                fragment.sendPending = false;
                fragment.setKeyboardVisible(false);
                break;
        }
    }
}
