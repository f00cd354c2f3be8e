/*
 * Builds a full-screen dialog that the back key cannot cancel, with a tip line over a percent line
 * in a centered vertical layout. setTips starts a loop in which mNextTip shows a tip and reposts
 * itself on a main-looper handler every TIP_INTERVAL_MS. dismissSplash and each new setTips remove
 * that pending post first, so only one loop is ever queued.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-screen splash over the game while it loads: a tip and the loading percent, which the game's
 * script sets through JSBridge.
 */
public class SplashDialog extends Dialog {
    /** How long each tip shows before the next one. */
    static final int TIP_INTERVAL_MS = 3000;

    final LinearLayout mLayout;
    final TextView mTipView;
    final TextView mPercentView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String[] mTips;
    private int mTipIndex;
    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            // The index wraps by modulo: with two tips it goes 0, 1, 0, so the text cycles a, b,
            // a.
            mTipView.setText(mTips[mTipIndex]);
            mTipIndex = (mTipIndex + 1) % mTips.length;
            mHandler.postDelayed(this, TIP_INTERVAL_MS);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(false);
        mTipView = new TextView(context);
        mPercentView = new TextView(context);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        mLayout.addView(mTipView);
        mLayout.addView(mPercentView);
        setContentView(mLayout);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        // Removing the pending post first stops the tip loop, which would otherwise keep reposting
        // after the dialog is gone.
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setFontColor(int color) {
        mTipView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setPercent(int percent) {
        mPercentView.setText(percent + "%");
    }

    public void setTips(String[] tips) {
        // Cancels the running loop before restarting at index 0, so two loops never interleave; an
        // empty array starts none and leaves the last tip showing.
        mHandler.removeCallbacks(mNextTip);
        mTips = tips;
        mTipIndex = 0;
        if (tips.length > 0) {
            mNextTip.run();
        }
    }

    public void showTextInfo(boolean canShow) {
        int visibility = canShow ? View.VISIBLE : View.INVISIBLE;
        mTipView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}
