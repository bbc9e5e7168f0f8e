/*
 * Shows the activity_agreement layout and finishes the screen when the back_iv view is tapped;
 * back_iv comes from another module's R class.
 */
package io.lorravan.contract.ui.activity.register;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.lorravan.contract.R;

public class AgreementActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        findViewById(com.example.kyx_calvovik.R.id.back_iv).setOnClickListener(v -> finish());
    }
}
