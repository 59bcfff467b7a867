package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.prisarex.inmi.R;

/**
 * The sex icon beside a sender's name in a chat row: a UserSexImageView with the chat's icons.
 */
public class UserMsgSexImageView extends UserSexImageView {

    public UserMsgSexImageView(Context context) {
        super(context);
    }

    public UserMsgSexImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserMsgSexImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int iconFor(String sex) {
        return "1".equals(sex) ? R.drawable.chat_message_male : R.drawable.chat_message_female;
    }
}
