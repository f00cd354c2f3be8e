/*
 * Robolectric tests of MainActivity's start, lifecycle and offline path, judged by the logs, views
 * and dialogs it leaves. The ad SDK classes here answer with an error when ConnectivityManager has
 * no active network. Clearing that network through the shadow therefore drives both the network
 * alert and the ad-load failures. messages is shared with JSBridgeTest.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornenor.klbxj.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the text the engine's view shows, which is the gameUrl option that MainActivity
     * passed in.
     */
    static final String GAME_URL = "http://stand.alone.version/index.js";

    /**
     * Returns the message texts logged under a tag, oldest first, from everything ShadowLog
     * captured during the test.
     */
    static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static ConnectivityManager network() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void startShowsSplashOverEngineAndLoadsAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(MainActivity.mSplashDialog.isShowing());
        // With the network up, the engine's view is the first child of game_container.
        ViewGroup game = activity.findViewById(R.id.game_container);
        assertEquals(GAME_URL, ((TextView) game.getChildAt(0)).getText().toString());
        assertTrue(messages(activity.TAG).containsAll(List.of("激励广告请求成功", "BannerAd请求成功", "新模板渲染插屏请求成功")));
    }

    @Test
    public void lifecycleReachesLoadedEngine() {
        // setup() already resumes once, so the engine logs resume, pause, resume and destroy, in
        // that order.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().destroy();

        assertEquals(List.of("game_plugin_onResume", "game_plugin_onPause", "game_plugin_onResume", "game_plugin_onDestory"),
                messages("GameEngine"));
    }

    @Test
    public void offlineStartOpensSettingsAndStartsEngineOnReturn() {
        // Saved so the network can be restored before the activity returns from the settings
        // screen.
        NetworkInfo up = network().getActiveNetworkInfo();
        shadowOf(network()).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(alert).getTitle().toString());
        assertEquals("是否对网络进行设置?", shadowOf(alert).getMessage().toString());
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount()); // the reward and banner loads failed

        // The positive button must open the wireless settings for a result under AR_CHECK_UPDATE,
        // so that the activity receives the return.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        // The network is restored before the result arrives; after that, the engine's view is the
        // first child of the content view, not of game_container.
        shadowOf(network()).setActiveNetworkInfo(up);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(GAME_URL, ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void offlineStartDeclinedFinishes() {
        shadowOf(network()).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Declining the alert finishes the activity once the main looper has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
