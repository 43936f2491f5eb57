package com.sqsdk.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the channel SDK's splash: shows the subclass's background colour, then calls
 * onSqSplashStop after a short delay.
 */
public abstract class SqSplashActivity extends Activity {

    public abstract int getSqBackgroundColor();

    public abstract void onSqSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getSqBackgroundColor());
        setContentView(view);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSqSplashStop();
            }
        }, 1500);
    }
}
