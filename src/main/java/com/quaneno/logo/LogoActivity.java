/*
 * Shows a channel logo full screen for two seconds, then starts the activity whose class name is
 * in the qudao_class_name string resource and finishes itself. onDestroy removes the pending
 * callback, so leaving early does not launch the next activity from a destroyed screen.
 */
package com.quaneno.logo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.agent.tap.R;

public class LogoActivity extends Activity {
    private Handler mHandler = new Handler();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.qudao_logo);
        setContentView(imageView);
        // The delay is 2000 ms; the Handler is bound to the main thread's looper because it was
        // created on the UI thread during construction.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClassName(LogoActivity.this, getString(R.string.qudao_class_name));
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed launch.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
