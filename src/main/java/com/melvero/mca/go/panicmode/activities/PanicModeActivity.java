package com.melvero.mca.go.panicmode.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.home.activities.HomeActivity;

import sv.movistar.go.R;

/**
 * The reduced screen shown while the service works in panic mode: it tells so, and a tap tries
 * the home screen again. BaseActivity loads no guide channels here.
 */
public class PanicModeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.panic_mode_message);
        message.setOnClickListener(view -> {
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
        ((ViewGroup) findViewById(R.id.content_fragment)).addView(message);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }
}
