/*
 * Runs a game activity that shows a splash, checks the network and an optional APK update, then
 * starts a game engine plugin as its view, and around it preloads rewarded, banner and full-screen
 * video ads from the ad SDK. onCreate starts the update check, whose callback either calls
 * initEngine or finishes the activity; if there is no network, a dialog sends the user to system
 * settings, and onActivityResult reruns the check. The isLoad flag is shared state: lifecycle
 * methods forward to the engine only once initEngine has built it. Each ad keeps its loaded object
 * in a field and reloads the same slot ID when the ad is closed or dismissed.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tornenor.klbxj.R;

import java.util.List;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import utils.TToast;

/**
 * Ad listeners run after onCreate has returned and reach back into this activity through _this and
 * the ad fields.
 */
public class MainActivity extends Activity {
    /**
     * Both stay null until initEngine runs, so every use outside initEngine must be guarded by
     * isLoad.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set only at the end of initEngine; onPause, onResume, onDestroy and createBannerAdView check
     * it before touching mPlugin.
     */
    boolean isLoad = false;
    boolean isExit = false;

    public final String TAG = "MainActivity";
    private TTAdNative mTTAdNative;
    public TTFullScreenVideoAd mTTFullScreenVideoAd;
    public TTRewardVideoAd mTTRewardVideoAd;
    public TTNativeExpressAd mTTInterstitialAd;
    public TTNativeExpressAd mTTBannerAd;
    /**
     * Assigned in initTTAdNative and used inside anonymous listeners, where a bare this would be
     * the listener, not the activity.
     */
    public MainActivity  _this;
    /**
     * Request code passed to startActivityForResult by settingNetwork; onActivityResult matches on
     * it to restart the update check after the settings screen returns.
     */
    public static final int AR_CHECK_UPDATE=1;

    private FrameLayout mBannerAdContainer;
    /**
     * Static, so it is shared by every instance of this activity and reachable without an
     * instance.
     */
    public static SplashDialog mSplashDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this comes before
        // checkApkUpdate and createBannerAdView, which may call setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //JSBridge要回调安卓的，注意需要强引用
        JSBridge.mMainActivity=this;
        // The splash is shown before the update check, so it covers the time until the engine view
        // or the banner layout is set.
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        // 检测更新，下载后自动安装apk; 并初始化游戏
        checkApkUpdate(this);

        // Must run before the three load calls, because they all use mTTAdNative created here.
        // createBannerAdView follows checkApkUpdate, so if the engine was already started
        // synchronously, its view is moved into the banner layout's game container.
        initTTAdNative();
        loadRewardVideoAd("948721583");  // 激励视频
        createBannerAdView("948721577");
        loadFullScreenVideoAd("948721565");
    }


    /**
     * Builds the engine in a fixed order: the runtime proxy and options must be set before
     * game_plugin_init, and the view only exists after init.
     */
    public void initEngine()
    {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);

        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        mPlugin.game_plugin_set_option("localize", "true"); //设置路径为本地
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");  // 路径
        // Options set above, such as localize and gameUrl, only take effect if they are in place
        // before this call.
        mPlugin.game_plugin_init(3);

        // Replaces whatever content is showing, including the banner layout if createBannerAdView
        // has already run.
        setContentView(mPlugin.game_plugin_get_view());

        // Set last so lifecycle callbacks never reach a half-built engine.
        isLoad = true;
    }

    /**
     * Returns true without querying the system when the config turns network checking off.
     * Otherwise a missing, unavailable or unconnected active network each give false.
     */
    public boolean isOpenNetwork(Context t) {
        // The config must already be loaded; checkApkUpdate(Context) does that before reaching
        // here.
        if (!config.GetInstance().m_bCheckNetwork)
            return true;

        ConnectivityManager connManager = (ConnectivityManager) t.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all; checking it first keeps the two later
        // calls from dereferencing null.
        if (null == connManager.getActiveNetworkInfo())
            return false;
        if (!connManager.getActiveNetworkInfo().isAvailable())
            return false;
        if (!connManager.getActiveNetworkInfo().isConnected())
            return false;

        return true;
    }

    /**
     * 显示无网络提示，供选择操作
     */
    public void settingNetwork(final Context context, final int nType) {
        // Offers two choices: open the system network settings with nType as the request code, or
        // quit the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    Intent intent;
                    // Build.VERSION.SDK is a string, so it is parsed first; API levels above
                    // GINGERBREAD_MR1 (10) use the standard wireless settings action, while older
                    // ones target the settings component by name.
                    if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, nType); //调到系统自带的网络设置界面

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Declining the dialog ends the activity, because without a network the update check
        // cannot go on.
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                ((Activity) context).finish();//退出应用
            }
        });

        AlertDialog alert = builder.create();
        // A touch outside the dialog does not dismiss it, so the user has to press one of the two
        // buttons.
        alert.setCanceledOnTouchOutside(false);
        alert.show();

    }

    /**
     * Calls callback with 1 when the engine may start, or with the updater's result when the
     * update is handled here. With no network, callback is never called; settingNetwork takes over
     * and the check restarts from onActivityResult.
     */
    public void checkApkUpdate(final Context t, final ValueCallback<Integer> callback){
        if(isOpenNetwork(t))//如果有网络
        {
            // The update is managed only when IsHandleUpdateAPK is present and not "0"; a missing
            // key defaults to "0", which skips straight to callback(1).
            if(!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK","0")))
            {
                Log.e("0", "==============Java流程 checkApkUpdate");
                // The updater's integer is passed to callback unchanged, so its value decides
                // between initEngine and finish in the overload below.
                new AutoUpdateAPK(t, new ValueCallback<Integer>(){
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            }
            else
            {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        }
        else
        {
            // The dialog's request code is AR_CHECK_UPDATE, which is how onActivityResult knows to
            // retry this check.
            settingNetwork(t, AR_CHECK_UPDATE);
        }
    }
    public void checkApkUpdate(final Context t)
    {
        // Reloads config.ini from the assets on the classpath on every call, including retries, so
        // isOpenNetwork and the IsHandleUpdateAPK lookup always read current values.
        config.GetInstance().init(getClass().getResourceAsStream("/assets/config.ini"));
        checkApkUpdate(t, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                // The Integer is unboxed for this comparison; 1 starts the engine, and any other
                // value closes the activity.
                if(integer==1)
                {
                    initEngine();
                }
                else
                {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only AR_CHECK_UPDATE is handled: coming back from network settings reruns the whole
        // check, which may show the dialog again if there is still no network.
        switch (requestCode) {
            case AR_CHECK_UPDATE:
                checkApkUpdate(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume reach the engine only after initEngine, because mPlugin is null before
        // then.
        if(isLoad)
            mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad)
            mPlugin.game_plugin_onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine is told to destroy itself only if it was ever created.
        if(isLoad)
            mPlugin.game_plugin_onDestory();


        //在 Activity 销毁时，销毁加载 Ad 的引用
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd = null;
        }

        // Interstitial and banner ads are destroyed through the SDK, while the reward and
        // full-screen ad fields are only cleared.
        if (mTTInterstitialAd != null) {
            mTTInterstitialAd.destroy();
        }

        if (mTTBannerAd != null) {
            mTTBannerAd.destroy();
        }

        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 初始化 ad 配置
     */
    private void initTTAdNative() {
        _this = this;
        // The ad native object is created from the activity context; every load method below
        // depends on it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    /**
     * 加载 激励视频 广告
     */
// 1. 请求激励视频广告并缓存
    private void loadRewardVideoAd(final String codeId) {
// 创建用于请求广告的AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)                           // 设置广告代码位ID
                .setAdLoadType(TTAdLoadType.PRELOAD)         // 设置广告加载类型为预加载
                .setExpressViewAcceptedSize(500, 500)        // 设置广告缓存场景下的期望填充宽高
                .setOrientation(1)                           // 设置广告视频播放时的方向为竖屏
                .build();

        // Loads one rewarded video ad with the slot settings above. On success the ad is stored in
        // mTTRewardVideoAd with its listener attached; a failure is shown as a toast and logged,
        // and nothing retries it.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                TToast.show(_this, "激励广告请求失败，errorCode: " + errorCode + "; errorMsg: " + errorMsg);
                Log.e(TAG, "激励广告请求失败，errorCode: " + errorCode + "; errorMsg: " + errorMsg);
            }
            @Override
            public void onRewardVideoCached() {
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // 获取到 ad 对象
                // 注：返回的 ad 缓存了素材文件，最好缓存起来，在合适的时机调用 showRewardVideoAd 接口展示广告
                Log.v(TAG, "激励广告请求成功");
                // Public field, so code outside this class can read the cached ad; each successful
                // load replaces the previous one.
                mTTRewardVideoAd = ttRewardVideoAd;
                setRewardAdInteractionListener(mTTRewardVideoAd, codeId);
            }
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    /**
     * 将激励广告的监听设置到传入的 ad 对象上
     * @param ttRewardVideoAd
     */
    private void setRewardAdInteractionListener(final TTRewardVideoAd ttRewardVideoAd, final String codeId) {
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.v(TAG, "激励广告展示回调");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.v(TAG, "激励广告点击回调");
            }

            @Override
            public void onAdClose() {
                Log.v(TAG, "激励广告关闭回调");
                // Reloading the same slot on close means a fresh ad is cached for the next
                // showing.
                loadRewardVideoAd(codeId);   // 重新请求激励广告
            }

            @Override
            public void onVideoComplete() {
                Log.v(TAG, "激励广告播放完毕回调");
            }

            @Override
            public void onSkippedVideo() {
                Log.v(TAG, "跳过激励广告回调");
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "激励广告播放错误回调");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.v(TAG, "激励广告奖励验证回调，奖励是否有效rewardVerify: " + rewardVerify);
                Log.e(TAG, "激励广告奖励验证回调，错误码code: " + errorCode + "; 错误信息msg" + errorMsg);

                // The reward reaches the game only when the SDK reports a verified reward; the
                // amount and name are not passed on.
                if (rewardVerify == true) {
                    JSBridge.sendReward();
                }
            }
        });
    }

    /**
     * 加载 插屏 广告
     */
    private void loadInterstitialAd(final String codeId) {
// 创建用于请求广告的AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.PRELOAD)         // 设置广告加载类型为预加载
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300) // 期望模板广告view的size,单位dp
                .build();
        /*
         * 请求广告，调用插屏广告异步请求接口
         */
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(_this, "插屏广告请求失败 code: " + code + "; msg: " + message);
                Log.e(TAG, "插屏广告请求失败 code: " + code + "; msg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list keeps the previous mTTInterstitialAd, if any.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.v(TAG, "插屏广告请求成功");
                // Only the first ad is used, which matches setAdCount(1) in the slot.
                mTTInterstitialAd = ads.get(0);
                setInterstitialAdListener(mTTInterstitialAd, codeId);
            }
        });
    }

    /**
     * 设置插屏广告的监听
     */
    private void setInterstitialAdListener(final TTNativeExpressAd ads, final String codeId) {
        ads.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Log.v(TAG, "插屏广告被关闭，将会重新请求一个新的插屏广告");
                // The dismissed ad is destroyed before a new one is requested with the same code
                // ID, so each dismissal leads to exactly one new request.
                ads.destroy();
                //重新加载
                loadInterstitialAd(codeId);
            }

            @Override
            public void onAdClicked(View view, int type) {
                Log.v(TAG, "插屏广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.v(TAG, "展示插屏广告");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, "插屏广告渲染失败");
                Log.e(TAG, "插屏广告渲染失败 code: " + code + "; msg: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.v(TAG, "插屏广告渲染成功");
                // The interstitial is shown as soon as rendering succeeds, with _this as the host
                // activity.
                ads.showInteractionExpressAd(_this);
            }
        });
    }

    /**
     * 创建 banner 广告
     */
    private void createBannerAdView(String codeId) {
        // Swaps in the banner layout; the banner view and, once loaded, the game view live in
        // separate containers within it.
        setContentView(R.layout.activity_native_express_banner);
        mBannerAdContainer = findViewById(R.id.banner_container);
        // Until the engine is loaded there is no game view yet; initEngine sets it as the content.
        if (isLoad) {
            FrameLayout game_container = findViewById(R.id.game_container);
            game_container.addView(mPlugin.game_plugin_get_view());
        }
        loadBannerExpressAd(codeId);
    }

    /**
     * 加载 banner  广告
     */
    private void loadBannerExpressAd(final String codeId) {
// 创建用于请求广告的AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setExpressViewAcceptedSize(600,150) // 期望个性化模板广告view的size,单位dp
                .build();
/*
        请求广告，对请求回来的广告做渲染处理。
 */
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clearing on error ensures no stale banner view is left in the container.
                mBannerAdContainer.removeAllViews();
                TToast.show(_this, "BannerAd请求失败，code: " + code + "; msg:" + message);
                Log.e(TAG, "BannerAd请求失败，code: " + code + "; msg:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Cleared before the empty-list check, so an empty result leaves the banner area
                // blank.
                mBannerAdContainer.removeAllViews();
                Log.v(TAG, "BannerAd请求成功");
                if (ads == null || ads.size() == 0)
                    return;
                mTTBannerAd = ads.get(0);
                // 30 * 1000 gives 30000 milliseconds between banner rotations.
                mTTBannerAd.setSlideIntervalTime(30 * 1000);
                setBannerAdInteractionListener(mTTBannerAd);
                // Both the display listener and the dislike callback are attached to the same ad,
                // which is also stored in mTTBannerAd for onDestroy.
                setBannerAdDislike(mTTBannerAd, codeId);
            }
        });
    }

    /**
     * 广告展示监听
     * @param ad
     */
    private void setBannerAdInteractionListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.v(TAG, "BannerAd被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.v(TAG, "BannerAd展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.v(TAG, "BannerAd渲染失败");
                Log.e(TAG, "BannerAd渲染失败 code: " + code + "; msg: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.v(TAG, "BannerAd渲染成功");
                // The banner appears only after rendering succeeds; the container was emptied when
                // the ad loaded, so it holds only this view.
                mBannerAdContainer.addView(view);
            }
        });
    }

    private void setBannerAdDislike(TTNativeExpressAd ad, final String codeId) {
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.v(TAG, "dislike弹窗展示");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.v(TAG, "dislike选项选择，可以在这里关闭BannerAd");
                // Selecting a dislike option removes the view, destroys the current banner and
                // requests a new one for the same code ID, whether or not the SDK forced the
                // close.
                mBannerAdContainer.removeAllViews();
                if (mTTBannerAd != null) {
                    Log.v(TAG, "BannerAd已销毁，马上开始重新加载");
                    mTTBannerAd.destroy();
                }
                loadBannerExpressAd(codeId);
                if(enforce){
                    Log.e(TAG,"模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
                Log.v(TAG, "点击dislike取消");
            }
        });
    }

    /**
     * 加载 全屏视频 广告
     */
    private void loadFullScreenVideoAd(final String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.PRELOAD)        //推荐使用
                .setOrientation(1)                          //期望视频的播放方向：竖屏
                .build();
        // Loads one full-screen video ad in portrait; a failure is only logged, with no toast and
        // no retry.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG,"新模板渲染插屏请求失败 code: " + code + "; msg" + message);
            }
            @Override
            public void onFullScreenVideoCached() {
            }
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.v(TAG,"新模板渲染插屏请求成功");
                // Public field holding the most recent full-screen ad; onDestroy clears it.
                mTTFullScreenVideoAd = ad;
                setFullScreenVideoAdInteractionListener(mTTFullScreenVideoAd, codeId);   // 设置事件监听
            }
        });
    }

    /**
     * 设置 全屏视频 监听器
     * @param ad
     * @param codeId
     */
    private void setFullScreenVideoAdInteractionListener(TTFullScreenVideoAd ad, final String codeId) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.v(TAG,"展示新模板渲染插屏");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.v(TAG,"点击新模板渲染插屏");
            }

            @Override
            public void onAdClose() {
                Log.v(TAG,"关闭新模板渲染插屏");
                // Closing the ad triggers a new load for the same code ID, so another ad is ready
                // for the next showing.
                loadFullScreenVideoAd(codeId);
            }

            @Override
            public void onVideoComplete() {
                Log.v(TAG,"新模板渲染插屏播放完毕");
            }

            @Override
            public void onSkippedVideo() {
                Log.e(TAG,"跳过新模板渲染插屏");
            }
        });
    }
}
