// Stand-in for the ad SDK (not rebuilt): only the members the project calls.
// A load answers onError with no active network, else hands a new ad to its listener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public static final int ERROR_NO_NETWORK = -1;
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        // Only onRewardVideoAdLoad is answered here; the SDK also calls onRewardVideoCached once
        // the video is downloaded.
        answer(listener, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(listener, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(listener, () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(mContext, slot))));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    /**
     * Only the network is checked here; the SDK requests the slot's ad and can also fail for other
     * reasons.
     */
    private void answer(ErrorListener listener, Runnable load) {
        TTAdSdk.MAIN.post(() -> {
            NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                listener.onError(ERROR_NO_NETWORK, "no network");
            } else {
                load.run();
            }
        });
    }
}
