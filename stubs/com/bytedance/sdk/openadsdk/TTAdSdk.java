// Stand-in for the ad SDK (not rebuilt): only the members the project calls.
// Every answer of the stand-in is posted to the main looper, never given inside the call.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TTAdManager sManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
