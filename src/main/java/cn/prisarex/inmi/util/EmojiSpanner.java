/*
 * Replaces bracketed tokens such as [x] in text with image spans drawn from the mood manager's
 * drawables. Tokens with no drawable stay as plain text. buildEmojiText compiles the non-greedy
 * pattern and starts replaceEmojis at offset 0, and each replacement recurses with a later start
 * offset.
 */
package cn.prisarex.inmi.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.bean.MoodBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanner {

    public final static String emojiRegex = "\\[.*?\\]";

    public static SpannableString buildEmojiText(Context context, String raw) {
        SpannableString text = new SpannableString(raw);
        Pattern pattern = Pattern.compile(emojiRegex, Pattern.CASE_INSENSITIVE);
        try {
            // Any exception is logged, and the text is returned with whatever spans were set
            // before it.
            replaceEmojis(context, text, pattern, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static void replaceEmojis(Context context, SpannableString text, Pattern pattern, int start) {
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String group = matcher.group();
            // Each recursive call rescans from the beginning, so matches before start, which were
            // already handled, are skipped.
            if (matcher.start() < start) {
                continue;
            }

            MoodBean bean = InMiApplication.getMoodManager().getMood(group);
            if (bean != null && bean.getDrawableId() != 0) {
                Drawable d = context.getResources().getDrawable(bean.getDrawableId());
                // Icons are shown at two-thirds of their intrinsic size; for example, 48×48
                // becomes 32×32.
                int newWidth = (int) (d.getIntrinsicWidth() / 1.5d);
                int newHeight = (int) (d.getIntrinsicHeight() / 1.5d);
                d.setBounds(0, 0, newWidth, newHeight);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                int begin = matcher.start();
                int end = begin + group.length();
                // Spans do not change the characters, so the offsets found by the matcher stay
                // valid across the recursion.
                text.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (end < text.length()) {
                    replaceEmojis(context, text, pattern, end);
                }
                // The recursive call has handled everything after end, so this scan stops here.
                break;
            }
        }
    }

}
