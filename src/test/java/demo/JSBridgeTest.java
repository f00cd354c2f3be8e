/*
 * Robolectric tests that drive the splash and the three ad kinds through JSBridge's static calls
 * once MainActivity has started. The ad SDK classes here post every answer to the main looper, so
 * each test idles that looper before it asserts. Their videos play through at once, and a click on
 * a banner view counts as a dislike.
 */
package demo;

import static demo.MainActivityTest.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tornenor.klbxj.R;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Calls JSBridge as the game's script would, after the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so each test begins with the splash up and the
        // first ad loads requested.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void scriptDrivesSplash() throws InterruptedException {
        JSONArray tips = new JSONArray().put("a").put("b");
        // The calls come from another thread, as the engine's would; join ensures all five were
        // made before the main looper is idled.
        Thread engine = new Thread(() -> {
            // 42.7 is shown as "42%", so the fraction is dropped, as asserted below.
            JSBridge.loading(42.7);
            JSBridge.setTips(tips);
            JSBridge.setFontColor("#FF0000");
            JSBridge.bgColor("#000000");
            JSBridge.showTextInfo(false);
        });
        engine.start();
        engine.join();
        ShadowLooper.idleMainLooper();

        SplashDialog splash = MainActivity.mSplashDialog;
        assertEquals("42%", splash.mPercentView.getText().toString());
        assertEquals("a", splash.mTipView.getText().toString());
        assertEquals(Color.RED, splash.mTipView.getCurrentTextColor());
        assertEquals(Color.RED, splash.mPercentView.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
        assertEquals(View.INVISIBLE, splash.mTipView.getVisibility());
        assertEquals(View.INVISIBLE, splash.mPercentView.getVisibility());

        // Advancing the clock by one interval runs the reposted mNextTip once, which moves the tip
        // from a to b.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL_MS));
        assertEquals("b", splash.mTipView.getText().toString());

        JSBridge.hideSplash();
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isShowing());
        // Had the loop outlived hideSplash, this extra interval would have wrapped the tip back to
        // a.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL_MS));
        assertEquals("b", splash.mTipView.getText().toString()); // the tips stop with the splash
    }

    @Test
    public void rewardVideoRewardsAndLoadsNext() {
        JSBridge.showRewardVideoAd();
        JSBridge.showRewardVideoAd(); // the next ad is not loaded yet
        ShadowLooper.idleMainLooper();

        // The first call plays the ad loaded at start, which gives one RunJS callback, one log
        // saying an ad must be loaded first, and two load successes: the start load and one
        // reload.
        assertEquals(List.of("RunJS: RewardVideoAdCallback()"), messages("ConchJNI"));
        assertEquals(1, Collections.frequency(messages(activity.TAG), "请先加载激励广告"));
        assertEquals(2, Collections.frequency(messages(activity.TAG), "激励广告请求成功"));

        // After idling, a third call plays the reloaded ad and adds a second RunJS line.
        JSBridge.showRewardVideoAd();
        ShadowLooper.idleMainLooper();
        assertEquals(2, messages("ConchJNI").size());
    }

    @Test
    public void fullScreenVideoPlaysOnceAndLoadsNext() {
        // Kept so the test can check that, after the ad plays and closes, the field holds a newly
        // loaded ad rather than the one shown.
        TTFullScreenVideoAd first = activity.mTTFullScreenVideoAd;
        JSBridge.showInterstitialAd();
        ShadowLooper.idleMainLooper();

        List<String> log = messages(activity.TAG);
        assertEquals(1, Collections.frequency(log, "展示新模板渲染插屏"));
        assertEquals(1, Collections.frequency(log, "关闭新模板渲染插屏"));
        assertNotNull(activity.mTTFullScreenVideoAd);
        assertNotSame(first, activity.mTTFullScreenVideoAd);
    }

    @Test
    public void bannerShowsAndDislikeLoadsAnother() {
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        TTNativeExpressAd first = activity.mTTBannerAd;
        JSBridge.showBannerAd();
        ShadowLooper.idleMainLooper();
        assertEquals(1, banner.getChildCount());

        // A click on the rendered view counts as a dislike, which removes the banner at once;
        // idling then lets the replacement load arrive, and that banner can be shown again.
        banner.getChildAt(0).performClick();
        assertEquals(0, banner.getChildCount());
        ShadowLooper.idleMainLooper();
        assertNotSame(first, activity.mTTBannerAd);

        JSBridge.showBannerAd();
        ShadowLooper.idleMainLooper();
        assertEquals(1, banner.getChildCount());
    }
}
