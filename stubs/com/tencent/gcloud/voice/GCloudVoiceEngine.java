/*
 * One shared instance, made at class load; init returns 0.
 */
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for the voice SDK's engine: init only logs. */
public class GCloudVoiceEngine {

    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public int init(Context context, Activity activity) {
        Log.d("GCloudVoiceEngine", "init");
        return 0;
    }
}
