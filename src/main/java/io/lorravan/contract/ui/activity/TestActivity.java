/*
 * Test screen that shows the option-title string with its placeholder filled by the fixed value
 * "10"; start opens it from any context.
 */
package io.lorravan.contract.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.lorravan.contract.R;

public class TestActivity extends AppCompatActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, TestActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        TextView textView = findViewById(R.id.tv);
        // String.format fills the resource's format placeholder with the literal text "10".
        textView.setText(String.format(getString(R.string.hyp_tiny_saas_option_title), "10"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
