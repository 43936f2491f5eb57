/*
 * Mirrors the Activity methods of the same names and arguments: lifecycle, new intents, focus,
 * saved state, configuration changes and permission results. Every method is abstract, and
 * BaseChannelSdk gives each an empty body so a channel overrides only what it needs.
 */
package com.cynevel.sdk.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives the game activity's callbacks, handed on by SGProxy.
 */
public interface IActivityListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onAttachedToWindow();

    void onNewIntent(Intent intent);

    void onStop();

    void onBackPressed();

    void onDestroy();

    void onRestart();

    void onWindowFocusChanged(boolean hasFocus);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
