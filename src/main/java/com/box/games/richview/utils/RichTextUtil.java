/*
 * Builds styled text from plain strings. parse swaps bracketed emoji names for image spans.
 * setRichText also cuts the content at each URL, replaces the URL with an optional icon plus fixed
 * link text and a click span, and runs the text between URLs through parse. Emoji names inside a
 * URL are therefore never turned into images.
 */
package com.box.games.richview.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.box.games.richview.callback.RichTextCallback;
import com.box.games.richview.util.DisplayUtil2;
import com.box.games.richview.util.EmojiData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本：把文本中的表情名（如 [微笑]）换成表情图片，把网址换成可点击的链接。
 */
public class RichTextUtil {

    /**
     * Matches a bracket pair enclosing 1 to 8 non-bracket characters, so "[[微笑]" yields "[微笑]"; a
     * match not in EmojiData stays plain text.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    /**
     * The accepted character set includes brackets, so an emoji name right after a URL is
     * swallowed into it.
     */
    private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    private static final String LINK_TEXT = "网页链接";

    /**
     * 表情名换成表情图片
     */
    public static CharSequence parse(Context context, String content) {
        // Null becomes empty text, so callers can pass missing content.
        if (content == null) {
            return "";
        }
        SpannableString text = new SpannableString(content);
        addEmojiSpans(context, text, content);
        return text;
    }

    /**
     * The cast to Spannable holds because parse passes a SpannableString.
     */
    private static void addEmojiSpans(Context context, Spanned spanned, String content) {
        int size = DisplayUtil2.dpToPx(context, 20);
        Matcher matcher = EMOJI.matcher(content);
        while (matcher.find()) {
            int resId = EmojiData.getResId(matcher.group());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            // ImageSpan draws the drawable at its bounds, so the size must be set first; here a
            // 20dp square.
            drawable.setBounds(0, 0, size, size);
            ((android.text.Spannable) spanned).setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 显示富文本：表情换成图片；网址换成“图标 + 网页链接”，点击时把网址交给 callback
     */
    public static void setRichText(Context context, String content, TextView textView, int linkIcon, final RichTextCallback callback) {
        if (content == null) {
            content = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = URL.matcher(content);
        // last is the index in content just after the previous URL, starting at 0.
        int last = 0;
        int size = DisplayUtil2.dpToPx(context, 16);
        while (matcher.find()) {
            // Text before the URL still goes through parse, so its emojis become images.
            builder.append(parse(context, content.substring(last, matcher.start())));
            final String url = matcher.group();
            // start is an index in builder, not in content, since earlier URLs were replaced by
            // text of a different length.
            int start = builder.length();
            // A linkIcon of 0, or a drawable that fails to load, means the link has no icon.
            Drawable icon = linkIcon != 0 ? ContextCompat.getDrawable(context, linkIcon) : null;
            if (icon != null) {
                icon.setBounds(0, 0, size, size);
                // A single space holds the icon's ImageSpan.
                builder.append(" ");
                builder.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(LINK_TEXT);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.url(url);
                    }
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        builder.append(parse(context, content.substring(last)));
        textView.setText(builder);
        // ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
