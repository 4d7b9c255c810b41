/*
 * Shows the privacy-policy string resource as the whole screen, in a TextView built in code with
 * 16 pixels of padding on each side.
 */
package com.calrino.verlaunch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 *  PolicyActivity アクティビティ
 *
 *      プライバシーポリシーの表示
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textPolicy = new TextView(this);
        textPolicy.setPadding(16, 16, 16, 16);
        textPolicy.setText(R.string.txt_policy);
        setContentView(textPolicy);
    }
}
