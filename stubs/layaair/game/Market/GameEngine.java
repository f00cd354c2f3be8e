// Stand-in for the LayaAir engine: no renderer and no JS VM. Its view is a placeholder that shows
// the gameUrl option; the lifecycle calls are logged.
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int version) {
        // The version is ignored and nothing is loaded or run, unlike the LayaAir engine, which
        // starts the game from the gameUrl option.
        TextView view = new TextView(mContext);
        view.setText(mOptions.get("gameUrl"));
        mView = view;
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.d(TAG, "game_plugin_onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.d(TAG, "game_plugin_onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.d(TAG, "game_plugin_onDestory");
    }
}
