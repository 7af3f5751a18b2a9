/*
 * An EditText that stores emoji by their bracketed names in the text and shows them as images via
 * RichTextUtil.parse. insertText puts an emoji at the cursor within a length limit, and deleteText
 * simulates one backspace.
 */
package com.box.games.richview;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.box.games.richview.utils.RichTextUtil;

/**
 * 可以插入表情的输入框：表情以名字（如 [微笑]）保存在文本中，显示为图片。
 */
public class RichEditor extends EditText {

    /**
     * The default is effectively no limit until setEditTextMaxLength is called.
     */
    private int maxLength = Integer.MAX_VALUE;

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditTextMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 在光标处插入表情，超过最大长度时不插入
     */
    public void insertText(String emojiName) {
        Editable editable = getText();
        // The check adds the whole current length to the name's length and ignores any selection
        // it would replace: 10 chars plus the 4-char "[微笑]" against a limit of 12 gives 14, so
        // nothing is inserted.
        if (editable.length() + emojiName.length() > maxLength) {
            return;
        }
        // Selection indices are -1 when there is no cursor, so they are clamped to 0; min/max then
        // order them, since a selection can run backwards.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), RichTextUtil.parse(getContext(), emojiName));
    }

    /**
     * 删除光标前的一个字符或一个表情
     */
    public void deleteText() {
        // A full down/up pair of DEL events goes through the editor's own key handling instead of
        // editing the Editable directly.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
