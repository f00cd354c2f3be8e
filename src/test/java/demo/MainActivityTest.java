package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.tornenor.klbxj.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String GAME_URL = "http://stand.alone.version/index.js";

    static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startShowsSplashOverEngineAndLoadsAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(MainActivity.mSplashDialog.isShowing());
        ViewGroup game = activity.findViewById(R.id.game_container);
        assertEquals(GAME_URL, ((TextView) game.getChildAt(0)).getText().toString());
        assertTrue(messages(activity.TAG).containsAll(List.of("激励广告请求成功", "BannerAd请求成功", "新模板渲染插屏请求成功")));
    }

    @Test
    public void lifecycleReachesLoadedEngine() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().destroy();

        assertEquals(List.of("game_plugin_onResume", "game_plugin_onPause", "game_plugin_onResume", "game_plugin_onDestory"),
                messages("GameEngine"));
    }
}
