// Stand-in for the ad SDK (not rebuilt): only the members the project calls.
// Rendering makes a placeholder view of the slot's size; a click on it is the user's dislike.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context mContext;
    private final AdSlot mSlot;
    private ExpressAdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislike;
    private View mView;
    private int mSlideIntervalTime;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /**
     * The interval is kept but never used, so the banner does not rotate as the SDK's does.
     */
    public void setSlideIntervalTime(int intervalTime) {
        mSlideIntervalTime = intervalTime;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislike = callback;
    }

    public void render() {
        answer(() -> {
            float density = mContext.getResources().getDisplayMetrics().density;
            TextView view = new TextView(mContext);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(Color.rgb(255, 200, 0));
            view.setLayoutParams(new ViewGroup.LayoutParams((int) (mSlot.mWidth * density), (int) (mSlot.mHeight * density)));
            view.setOnClickListener(v -> {
                mDislike.onShow();
                mDislike.onSelected(0, "不感兴趣", false);
            });
            mView = view;
            mListener.onRenderSuccess(view, mSlot.mWidth, mSlot.mHeight);
        });
    }

    /**
     * Only onAdShow is called here; the SDK shows the ad in its own dialog over the activity.
     */
    public void showInteractionExpressAd(Activity activity) {
        answer(() -> mListener.onAdShow(mView, 0));
    }

    public void destroy() {
        mListener = null;
    }

    /** Posts an answer to the main looper; a destroyed ad answers nothing. */
    private void answer(Runnable answer) {
        TTAdSdk.MAIN.post(() -> {
            if (mListener != null) {
                answer.run();
            }
        });
    }
}
