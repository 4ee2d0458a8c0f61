/*
 * Stand-in for Umeng feedback's screen (com.umeng.fb.ConversationActivity), which no registry
 * serves: the feedback sent so far, a field and a send button; a text sent is kept by
 * FeedbackAgent. Its views carry framework ids (the stand-in has no resources of its own).
 */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConversationActivity extends Activity implements View.OnClickListener {

    private TextView sentView;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        sentView = new TextView(this);
        sentView.setId(android.R.id.text1);
        input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("请输入反馈内容");
        Button send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(this);
        layout.addView(sentView);
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
        sentView.setText(TextUtils.join("\n", FeedbackAgent.sent));
    }

    @Override
    public void onClick(View view) {
        String text = input.getText().toString().trim();
        if (text.length() > 0) {
            FeedbackAgent.sent.add(text);
            input.setText("");
            sentView.setText(TextUtils.join("\n", FeedbackAgent.sent));
        }
    }
}
