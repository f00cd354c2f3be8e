// Stand-in for the LayaAir engine's config: reads config.ini's key=value lines.
package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config extends Properties {
    private static final config sInstance = new config();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream is) {
        try {
            load(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        m_bCheckNetwork = !"0".equals(getProperty("CheckNetwork", "1"));
    }
}
