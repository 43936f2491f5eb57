/*
 * Shows the SqSdk splash screen on a white background, then starts this app's activity for the
 * soulgame.MAIN action and finishes itself.
 */
package com.ixnora.bridge;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.sqsdk.sdk.SqSplashActivity;

public class SplashActivity extends SqSplashActivity {

    @Override
    public int getSqBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.DONUT)
    public void onSqSplashStop() {
        Intent intent = new Intent();
        intent.setAction("soulgame.MAIN");
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }
}
