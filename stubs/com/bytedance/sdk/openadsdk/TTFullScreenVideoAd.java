// Stand-in for the ad SDK (not rebuilt): only the members the project calls.
// Showing plays the ad through at once: shown, completed, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener mListener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The activity and scene are ignored here; the SDK opens its player from the given activity.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        TTAdSdk.MAIN.post(() -> {
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onAdClose();
        });
    }
}
