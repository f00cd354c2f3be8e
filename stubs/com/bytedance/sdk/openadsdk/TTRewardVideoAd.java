// Stand-in for the ad SDK (not rebuilt): only the members the project calls.
// Showing plays the ad through at once: shown, completed, reward verified, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        TTAdSdk.MAIN.post(() -> {
            mListener.onAdShow();
            mListener.onVideoComplete();
            // The reward is always verified with amount 0 and an empty name here; the SDK reports
            // the configured reward.
            mListener.onRewardVerify(true, 0, "", 0, "");
            mListener.onAdClose();
        });
    }
}
