/*
 * Static entry points that script code calls to drive the native splash screen and show ads.
 * Splash methods post their work to a main-looper Handler and ad methods use the activity's
 * runOnUiThread, so each UI change runs on the main thread whatever thread calls in.
 */
package demo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConstant;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;

public class JSBridge {
    /**
     * Bound to the main looper when the class loads, so posted runnables run on the UI thread.
     */
    static public Handler m_Handler = new Handler(Looper.getMainLooper());//线程间消息

    /**
     * Must be assigned before any show...Ad method is called, since each dereferences it on the
     * calling thread.
     */
    public static MainActivity mMainActivity = null;

    static public void hideSplash()
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    static public void setFontColor(final String str)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor throws on an unrecognized string; here that happens inside the
                // posted runnable on the main thread, not in the caller.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(str));
            }
        });
    }

    static public void setTips(final JSONArray tips)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    String[] dataList = new String[tips.length()];
                    for(int i = 0; i < tips.length(); i++){
                        // If any getString fails, the exception is only printed and the splash
                        // tips stay unchanged.
                        dataList[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(dataList);
                }
                catch(JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }


    static public void bgColor(final String str)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(str));
            }
        });
    }

    static public void loading(final double percent)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 42.9 becomes 42.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }
    
    static public void showTextInfo(final boolean canShow) 
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(canShow);
            }
        });
    }

    static public void sendReward()
    {
        // Calls RewardVideoAdCallback() on the script side directly on the caller's thread,
        // without posting to the handler.
        ConchJNI.RunJS("RewardVideoAdCallback()");
    }

    static public void showRewardVideoAd() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainActivity.mTTRewardVideoAd != null) {
                    mMainActivity.mTTRewardVideoAd.showRewardVideoAd(mMainActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    // Clearing the field lets each loaded ad show at most once; a later call
                    // before a new load only logs an error.
                    mMainActivity.mTTRewardVideoAd = null;
                } else {
                    Log.e("MainActivity", "请先加载激励广告");
                }
            }
        });
    }

    static public void showInterstitialAd() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainActivity.mTTFullScreenVideoAd != null) {
                    mMainActivity.mTTFullScreenVideoAd.showFullScreenVideoAd(mMainActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // Cleared after showing, like the reward ad, so the next call needs a freshly
                    // loaded ad.
                    mMainActivity.mTTFullScreenVideoAd = null;
                } else {
                    Log.e("MainActivity", "请先加载广告");
                }
            }
        });
    }

    static public void showBannerAd(){
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainActivity.mTTBannerAd != null) {
                    // Unlike the video ads, the banner reference is kept, so repeated calls render
                    // the same banner again.
                    mMainActivity.mTTBannerAd.render();
                } else {
                    Log.e("MainActivity", "请先加载Banner广告");
                }
            }
        });
    }

}
