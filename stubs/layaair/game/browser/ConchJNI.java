// Stand-in for the LayaAir engine's native bridge: there is no JS VM, so a script is only logged.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.d("ConchJNI", "RunJS: " + script);
    }
}
