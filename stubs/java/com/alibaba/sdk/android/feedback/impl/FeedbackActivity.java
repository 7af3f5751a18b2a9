package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the feedback page of Alibaba's feedback service (com.alibaba.sdk.android.feedback): a text box
 * and a send button; the text is posted as a form field "content" to FeedbackAPI.feedbackUrl.
 */
public class FeedbackActivity extends Activity {

    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        contentEdit = new EditText(this);
        contentEdit.setId(getResources().getIdentifier("feedback_content", "id", getPackageName()));
        contentEdit.setHint("请输入您的意见或建议");
        contentEdit.setMinLines(4);
        Button send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(contentEdit.getText().toString().trim());
            }
        });
        root.addView(contentEdit);
        root.addView(send);
        setContentView(root);
    }

    private void send(final String content) {
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean sent = post(content);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FeedbackActivity.this, sent ? "提交成功，感谢您的反馈" : "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        if (sent) {
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean post(String content) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(FeedbackAPI.feedbackUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("content=" + URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8"));
            }
            boolean ok = conn.getResponseCode() == 200;
            conn.disconnect();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }
}
