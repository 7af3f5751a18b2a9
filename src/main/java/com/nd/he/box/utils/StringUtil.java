/*
 * String helpers shared across the app. They cover null-safe emptiness and trimming, regex input
 * validation, MD5 hashing for passwords and request signatures, an input filter that drops
 * surrogate characters, and comment text coloured with spans. md5 is the core of both
 * encodePassword and getSign, so changing its encoding or output format changes every password
 * hash and signature produced.
 */
package com.nd.he.box.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.he.box.base.AppConfig;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 字符串工具：判空、校验、签名和密码变换
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // Unlike isBlank, a string of spaces counts as non-empty here.
        return str == null || str.length() == 0;
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 去掉首尾空白，null 返回空串
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * 32位小写十六进制 MD5（UTF-8）
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Null hashes the same as the empty string. Text is encoded as UTF-8, so non-ASCII
            // input hashes the same on every device.
            byte[] bytes = digest.digest((str == null ? "" : str).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns negative bytes into 0..255, and %02x pads each to two
                // digits, so 16 digest bytes give 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 密码发送前的变换（登录、注册、重置都用它）：密码的 MD5，服务端保存和比对的也是这个值
     */
    public static String encodePassword(String password) {
        return md5(password);
    }

    /**
     * 游戏数据接口的签名：md5(uid#SIGN_KEY)
     */
    public static String getSign(String uid) {
        // The uid and AppConfig.SIGN_KEY are joined with "#" before hashing. A null uid becomes
        // the text "null".
        return md5(uid + "#" + AppConfig.SIGN_KEY);
    }

    public static String getUniqueId() {
        // Produces a random UUID without hyphens, which is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 不是以1开头的11位数字即为无效手机号
     */
    public static boolean isInvalidPhone(String phone) {
        // Example: "13800138000" is valid, while "23800138000", a 10-digit number or null is
        // invalid.
        return phone == null || !phone.matches("^1\\d{10}$");
    }

    /**
     * 8-20位，字母和数字都要有
     */
    public static boolean isValidPassword(String password) {
        // The lookaheads require at least one letter and one digit. Every character must be
        // printable ASCII from '!' to '~', so spaces and Chinese characters are rejected. Example:
        // "abc12345" passes, but "abcdefgh" fails.
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{8,20}$");
    }

    /**
     * 昵称：2-12位汉字、字母、数字或下划线
     */
    public static boolean isValidName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,12}$");
    }

    public static boolean isChineseText(String str) {
        // An empty string fails because + needs at least one character.
        return str != null && str.matches("^[\\u4e00-\\u9fa5]+$");
    }

    public static boolean isPinyinText(String str) {
        return str != null && str.matches("^[A-Za-z]+$");
    }

    /**
     * 输入框不接收表情等四字节字符
     */
    public static void applyInputFilter(EditText editText) {
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Every surrogate half is dropped. Characters outside the BMP, such as most
                    // emoji, are stored as surrogate pairs, so both halves go.
                    if (Character.isSurrogate(c)) {
                        changed = true;
                    } else {
                        sb.append(c);
                    }
                }
                // Returning null tells the framework to keep the source as typed. Only input that
                // lost characters is replaced.
                return changed ? sb.toString() : null;
            }
        };
        InputFilter[] old = editText.getFilters();
        // Existing filters, such as a length limit, are kept, and the emoji filter is added after
        // them.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = emojiFilter;
        editText.setFilters(filters);
    }

    /**
     * 评论文字：“名字：内容//@被回复人：被回复内容”，三段各用一种颜色（颜色资源id）
     */
    public static void setCommentSpan(Context c, TextView textView, String name, String content,
                                      String replyName, String replyContent,
                                      int nameColor, int contentColor, int replyColor) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!isEmpty(name)) {
            append(sb, name + "：", ContextCompat.getColor(c, nameColor));
        }
        append(sb, content == null ? "" : content, ContextCompat.getColor(c, contentColor));
        // Example: name "A", content "hi", replyName "B" and replyContent "ok" give "A：hi//@B：ok".
        if (!isEmpty(replyName) || !isEmpty(replyContent)) {
            append(sb, "//", ContextCompat.getColor(c, contentColor));
            if (!isEmpty(replyName)) {
                append(sb, "@" + replyName + "：", ContextCompat.getColor(c, nameColor));
            }
            append(sb, replyContent == null ? "" : replyContent, ContextCompat.getColor(c, replyColor));
        }
        textView.setText(sb);
    }

    private static void append(SpannableStringBuilder sb, String text, int color) {
        int start = sb.length();
        sb.append(text);
        // EXCLUSIVE_EXCLUSIVE stops each colour from spreading into text appended after it.
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
