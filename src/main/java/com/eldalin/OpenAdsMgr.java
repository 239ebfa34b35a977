/*
 * Wraps the ad SDK for a Cocos2d-x game as static helpers that share one Activity, one ad loader
 * and the caller's callbacks. init must run first because it builds the loader. preloadAllAds then
 * stores the slot ids, the container layout and the completion callback, and starts loading the
 * banner (when its id is non-empty) and the rewarded video. Rewarded-video state moves through
 * _isReady, the stored ad object and the _complete flag: the SDK listeners set them, showVideo
 * reads them, and the outcome goes back through OnCompletedCallBack. One RelativeLayout hosts both
 * the banner and the splash view, and each clears the container before adding its own view.
 */
package com.eldalin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.eldalin.config.TTAdManagerHolder;
import com.eldalin.config.UIUtils;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class OpenAdsMgr
{
	/**
	 * Type codes passed back through OnCompletedCallBack so one handler can tell which kind of ad
	 * ended or was clicked.
	 */
	public static int TYPE_VIDEO = 1;
	public static int TYPE_BANNER = 2;
	public static int TYPE_INTERACTION = 3;
	public static int TYPE_SPLASH = 4;
	
	/**
	 * Activity from init, used only to show full-screen interstitials; rewarded and feed ads use
	 * Cocos2dxHelper.getActivity() instead.
	 */
	private static Activity _activity = null;
    /**
     * Layout supplied by preloadAllAds that both the banner and the splash render into; banner and
     * splash methods skip their container work while it is null.
     */
    private static RelativeLayout mBannerContainer = null;
    /**
     * Last rewarded ad delivered by the SDK; showVideo sets it back to null after showing, so a
     * non-null value means an unshown ad is available.
     */
    private static TTRewardVideoAd mttRewardVideoAd = null;
    private static TTNativeExpressAd mttBannerAd = null;
    /**
     * Last draw-feed ad from loadExpressDrawNativeAd; when a response holds two ads, the loop
     * leaves the later one here.
     */
    private static TTNativeExpressAd mNativeVideoAd = null;
    private static TTNativeExpressAd mttInteractionAd = null;
    private static TTAdNative mTTAdNative = null;
    private static String _videoCodeId;
    /**
     * True once a rewarded video has cached; the draw-feed listeners also write it, so both ad
     * kinds share this flag.
     */
    private static boolean _isReady = false;
    private static String _splashCodeId;
    private static String _bannerCodeId;
    private static String _interactionCodeId;
    /**
     * Set by either reward callback during playback and reported when the ad closes; showVideo
     * resets it before each show.
     */
    private static boolean _complete = false;
    /**
     * Rendered banner view captured in onRenderSuccess; showBanner does nothing until it is set.
     */
    private static View mBannerView = null;
    
    private static final int AD_TIME_OUT = 3000;
    
    /**
     * onCompleted gets a TYPE_ code plus a flag: for video, whether a reward was granted; for
     * splash, whether the countdown ran out instead of being skipped.
     */
    public interface OnCompletedCallBack {
        public void onCompleted(int type, boolean complete);
        public void onADClick(int type);
    }
    
    private static OnCompletedCallBack _onCompletedCallBack = null;
    
    /**
     * Must run before any load or show method, since they all call mTTAdNative, which stays null
     * until here; the loader is built from the application context.
     */
    public static void init(Activity activity)
    {
    	_activity = activity;
    	mTTAdNative = TTAdManagerHolder.get().createAdNative(activity.getApplicationContext());
    }
    
    /**
     * Slot ids and the callback are stored before any load because the request builders and
     * listeners read them from these statics. bannerCodeId must not be null since equals is called
     * on it, and an empty string skips the banner preload. The splash and interstitial ids are
     * only stored here; loadSplashAd and showInteraction use them later.
     */
    public static void preloadAllAds(String videoCodeId, String bannerCodeId, String interactionCodeId, String splashCodeId, int videoIsVertical,  RelativeLayout bannerView, OnCompletedCallBack onCompletedCallBack)
    {
        _videoCodeId = videoCodeId;
        _bannerCodeId = bannerCodeId;
        _interactionCodeId = interactionCodeId;
        _splashCodeId = splashCodeId;
        _onCompletedCallBack = onCompletedCallBack;
        mBannerContainer = bannerView;
        if (!bannerCodeId.equals("")) {
            preloadBanner();
        }
        preloadVideo();
    }
    
    private static OnInteractionCallBack _onInteractionCallBack = null;
    public interface OnInteractionCallBack {
        /**
         * 是否显示插屏
         */
        public void onIsShow(boolean isShow);
        
    }
    public static void setInteractionCallBack(OnInteractionCallBack onInteractionCallBack) {
        _onInteractionCallBack = onInteractionCallBack;
    }
    
    private static OnSplashCallBack _onSplashCallBack = null;
    public interface OnSplashCallBack {
        /**
         * 是否显示开屏
         */
        public void onIsShow(boolean isShow);
    }
    /**
     * The stored splash callback may stay null; loadSplashAd checks for null and calls it with
     * false only when the splash request errors or times out.
     */
    public static void setSplashCallBack(OnSplashCallBack onSplashCallBack) {
        _onSplashCallBack = onSplashCallBack;
    }
    
    //预加载视频广告
    public static void preloadVideo()
    {
        // Each call sends a new request for two vertical ads; the listener below replaces
        // mttRewardVideoAd with whichever ad arrives and attaches the playback listener to it.
        Log.e("穿山甲", "preloadVideo");
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_videoCodeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500,500) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id
                .setOrientation(TTAdConstant.VERTICAL)//设置期望视频播放的方向
                .build();
        //使用TTAdNative对象的loadRewardVideoAd方法加载广告
        //当广告的视频素材下载完毕，会返回onRewardVideoCached回调
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            /**
             * 视频广告加载失败
             */
            @Override
            public void onError(int code, String message) {
                Log.e("Code:" + code,"穿山甲:----:视频广告加载失败onError" + message);
                // Clearing readiness makes the next isReady or showVideo call send a fresh
                // request.
                _isReady = false;
            }
            /**
             * 视频缓冲好了
             */
            @Override
            public void onRewardVideoCached() {
                // Readiness follows caching, not onRewardVideoAdLoad, so an ad can be stored
                // before it is reported ready.
                _isReady = true;
                Log.e("","穿山甲:----:视频广告缓冲好了onRewardVideoCached");
            }
            /**
             * 视频广告创建
             */
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    /**
                     * 视频广告显示成功
                     */
                    @Override
                    public void onAdShow() {
                        Log.e("","穿山甲:--------:视频广告显示成功onAdShow");
                    }
                    /**
                     * 视频广告点击
                     */
                    @Override
                    public void onAdVideoBarClick() {
                        // Clicks go to the callback with TYPE_VIDEO, so preloadAllAds must have
                        // set a callback before any video is shown.
                        _onCompletedCallBack.onADClick(TYPE_VIDEO);
                        Log.e("","穿山甲:-----:onAdVideoBarClick");
                    }
                    /**
                     * 视频广告关闭
                     */
                    @Override
                    public void onAdClose() {
                        // The outcome is reported on close: _complete is true only if a reward
                        // callback fired during this playback. For example, watching to the reward
                        // point gives (TYPE_VIDEO, true), while closing early leaves the false set
                        // by showVideo. Readiness is then cleared and a new ad requested so the
                        // next show has one.
                        _onCompletedCallBack.onCompleted(TYPE_VIDEO, _complete);
                        _isReady = false;
                        preloadVideo();
                        Log.e("","穿山甲:----------onAdClose" );
                    }
                    /**
                     * 视频广告播放完成
                     */
                    @Override
                    public void onVideoComplete() {
                        Log.e("","穿山甲:-----:onVideoComplete");
                    }
                    /**
                     * 视频广告播放错误
                     */
                    @Override
                    public void onVideoError() {
                        // A playback error clears readiness but reports nothing and starts no
                        // load; the next isReady call requests a new ad.
                        _isReady = false;
                        Log.e("","穿山甲:-----:onVideoError");
                    }
                    /**
                     * 验证
                     * @param rewardVerify 是否有效
                     * @param rewardAmount 奖励的数量
                     * @param rewardName 奖励的名称
                     * @param errorCode 错误码
                     * @param errorMsg 请求失败返回的信息
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e("穿山甲","Callback --> " + logString);
                        
                        // Only a true verification sets the flag; a false one leaves it unchanged.
                        if (rewardVerify) {
                            _complete = true;
                        }
                        
                    }
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Second reward path with the same rule: a valid reward sets the flag, and
                        // an invalid one never clears it.
                        if(isRewardValid) {
                            _complete = true;
                        }
                    }
                    @Override
                    public void onSkippedVideo() {
                        Log.e("","穿山甲:-----:onSkippedVideo");
                    }
                });
            }
            /**
             * 视频资源缓存到本地的回调
             */
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            
            }
        });
    }
    //是否缓冲好一份视频
    public static boolean isReady()
    {
        // Not a pure query. If the flag is false, or it is true but no ad object is stored (for
        // example because one was just shown), a new load starts and the current flag is returned.
        // Loading is asynchronous, so a later call may return true.
        if (!_isReady)
        {
            preloadVideo();
        }
        else
        {
            if (mttRewardVideoAd == null)
            {
                _isReady = false;
                preloadVideo();
            }
        }
        return _isReady;
    }
    //显示
    public static void showVideo()
    {
        // Reset before showing so a reward earned in an earlier playback is not reported for this
        // one.
        _complete = false;
        if (isReady())
        {
            if (mttRewardVideoAd != null)
            {
                // Shown on the Cocos2d-x activity, not on the one stored by init.
                mttRewardVideoAd.showRewardVideoAd(Cocos2dxHelper.getActivity());
                //广告对象仅限使用一次。
                mttRewardVideoAd = null;
                // Returning here skips the immediate failure report; the result arrives later
                // through onAdClose.
                return;
            }
        }
        // When no ad can be shown, the caller gets (TYPE_VIDEO, false) right away, and another
        // load is started for the next attempt.
        _onCompletedCallBack.onCompleted(TYPE_VIDEO, false);
        preloadVideo();
    }
    /**
     * Requests one banner; on load the ad is rendered at once, and showBanner works only after
     * rendering succeeds and sets mBannerView.
     */
    public static void preloadBanner()
    {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_bannerCodeId)//广告id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, 0)      //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //加载banner广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("","穿山甲====Banner广告" + "code: "  + code + "  message: " + message);
                // A load error empties the whole container, which also removes a splash view if
                // one is shown there.
                if(mBannerContainer != null) {
                    mBannerContainer.removeAllViews();
                }
            }
            //加载成功
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                // An empty or null list is ignored, so any banner loaded earlier stays in use.
                if(adList == null || adList.size() == 0) return;
                mttBannerAd = adList.get(0);                    //获取模板广告对象
                mttBannerAd.render();                          //开始渲染模板广告
                // The render result reaches the listener bound here, and mBannerView is set only
                // on a successful render.
                bindBannerAdListener(mttBannerAd);
            }
        });
    }
    //模板广告加载完成绑定监听
    private static void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }
            @Override
            public void onAdShow(View view, int type) {
                Log.e("穿山甲---Banner广告成功","");//广告显示
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("","穿山甲--Banner广告onRenderFail" + " code: "  + code + "  message: " + msg);//广告渲染失败
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("","穿山甲--Banner广告渲染成功");//广告渲染成功
                mBannerView = view;
            }
        });
    }
    public static void showBanner()
    {
		// Both the ad and its rendered view are needed; otherwise the call does nothing and starts
		// no reload.
		if(mttBannerAd == null || mBannerView == null) return;
        // 30 * 1000 = 30000 ms, so the banner rotates every 30 seconds.
        mttBannerAd.setSlideIntervalTime(30 * 1000);//设置轮播间隔 ms
        if(mBannerContainer != null) {
            //把Banner广告放到广告容器中
            mBannerContainer.removeAllViews();
            mBannerContainer.addView(mBannerView);
            // The params are read after addView because adding a child to a RelativeLayout gives
            // it RelativeLayout params, which this cast depends on; the two rules pin the banner
            // to the bottom centre.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mBannerView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
    }
    /**
     * Empties the whole container, splash included, but keeps mttBannerAd and mBannerView, so
     * showBanner can add the same banner back.
     */
    public static void hideBanner()
    {
        if(mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }
    }
    
    /**
     * Each call sends a new full-screen request and shows the ad as soon as its video is cached;
     * nothing is stored, so every call means a new load followed by a show.
     */
    public static void showInteraction()
    {
        Log.e("穿山甲","--showInteraction");
        
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_interactionCodeId) //广告位id
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            /**
             * 得到全屏广告回调->加载失败
             */
            @Override
            public void onError(int code, String message) {
                // A failure is only logged, and no callback tells the caller that nothing will
                // show.
                Log.e("穿山甲",code+"--onError：" + message);
            }
            /**
             * 得到全屏广告回调->加载完成
             */
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            
            }
            @Override
            public void onFullScreenVideoCached() {
            
            }
            /**
             * 得到全屏广告回调->视频缓存完成，直接展示
             */
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            
                // Shown on the Activity from init with the GAME_GIFT_BONUS scene; only this cached
                // overload acts, and the other two callbacks are empty.
                ad.showFullScreenVideoAd(_activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        });
    }
    /**
     * 加载开屏广告
     */
    public static void loadSplashAd() {
        Log.d("穿山甲----==", "loadSplashAd");
        // The splash needs the shared container, so without one from preloadAllAds the method
        // returns early and no callback fires.
        if (mBannerContainer == null) return;
        Log.d("穿山甲----==", "loadSplashAd2");
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_splashCodeId)               //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)       //符合广告场景的尺寸
                .setAdLoadType(TTAdLoadType.PRELOAD)    //标注此次的广告请求用途为预加载
                .build();
        
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d( code+"穿山甲----=="+ message, "");
                // Error and timeout both tell the splash callback false and empty the container so
                // the game can continue.
                if (_onSplashCallBack != null) _onSplashCallBack.onIsShow(false);
                mBannerContainer.removeAllViews();
            }
            
            @Override
            public void onTimeout() {
                Log.d("穿山甲----==", "onTimeout");
                if (_onSplashCallBack != null) _onSplashCallBack.onIsShow(false);
                mBannerContainer.removeAllViews();
            }
            
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("穿山甲----==", "onSplashAdLoad");
                //获取SplashView
                View view = ad.getSplashView();
                // A null splash view empties the container, and no callback fires on that path.
                if (view != null )
                {
                    //把SplashView 添加到ViewGroup中
                    mBannerContainer.removeAllViews();
                    mBannerContainer.addView(view);
                }else{
                    mBannerContainer.removeAllViews();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e("","穿山甲-----onAdClicked开屏广告点击");
                        
                    }
                    
                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e("穿山甲----onAdShow开屏广告展示","");
                    }
                    
                    @Override
                    public void onAdSkip() {
                        
                        Log.e("穿山甲---onAdSkip开屏广告跳过","");
                        // Skip and countdown end are reported through the completion callback, not
                        // the splash callback: a skip gives (TYPE_SPLASH, false) and a finished
                        // countdown gives true. Both empty the container.
                        _onCompletedCallBack.onCompleted(TYPE_SPLASH, false);
                        mBannerContainer.removeAllViews();
                        
                    }
                    
                    @Override
                    public void onAdTimeOver() {
                         Log.e("","穿山甲---onAdTimeOver开屏广告倒计时结束");
                        _onCompletedCallBack.onCompleted(TYPE_SPLASH, true);
                        mBannerContainer.removeAllViews();
                    }
                });
            }
        });
    }
    
    
    /**
     * 视频信息流广告
     * 加载feed流类型广告
     */
    private static void loadExpressDrawNativeAd() {
        // The ad size comes from the current screen, and the request reuses the rewarded-video
        // slot id.
        float width = UIUtils.getScreenWidthDp(Cocos2dxHelper.getActivity());
        float height = UIUtils.getHeight(Cocos2dxHelper.getActivity());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_videoCodeId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height) //期望个性化模板广告的大小,单位dp
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .setImageAcceptedSize(640, 320)
                .setAdCount(2)//获取广告条数
                .build();
        
        //请求广告
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            /**
             * 信息流广告加载失败
             */
            @Override
            public void onError(int code, String message) {
                Log.e("","穿山甲----loadExpressDrawFeedAd" + message);
                // Clears the shared readiness flag, which also makes isReady report the rewarded
                // video as not ready.
                _isReady = false;
            }
            /**
             * 信息流广告加载成功
             */
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                for (TTNativeExpressAd ad : ads) {
                    // Each ad overwrites the field, so the last ad in the list is the one kept,
                    // but every ad gets listeners and is rendered.
                    mNativeVideoAd = ad;
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {
                            // Feed readiness turns true when the video loads, through the same
                            // flag the rewarded video uses.
                            _isReady = true;
                        }
                        
                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            _isReady = false;
                        }
                        
                        @Override
                        public void onVideoAdStartPlay() {
                        
                        }
                        
                        @Override
                        public void onVideoAdPaused() {
                        
                        }
                        
                        @Override
                        public void onVideoAdContinuePlay() {
                        
                        }
                        
                        @Override
                        public void onProgressUpdate(long current, long duration) {
                        }
                        
                        @Override
                        public void onVideoAdComplete() {
                        }
    
                        @Override
                        public void onClickRetry() {
                            Log.d("drawss", "onClickRetry!");
                        }
                    });
                    ad.setCanInterruptVideoPlay(true);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }
                        
                        @Override
                        public void onAdShow(View view, int type) {
                        }
                        
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }
                        
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                        }
                    });
                    ad.render();
                }
            }
        });
    }
    
    public static boolean nativeExpressIsReady()
    {
        // Starts a new feed load and returns false when the flag is false or no feed ad is stored.
        // Because the flag is shared, a cached rewarded video can make this return true as long as
        // a feed ad object exists.
        if (!_isReady || mNativeVideoAd == null)
        {
            loadExpressDrawNativeAd();
            return false;
        }
        return true;
    }
    
    public static void showNativeVideoAd()
    {
        // Does nothing when no feed ad is stored; the field is not cleared after showing, so
        // repeated calls show the same ad object.
        if (mNativeVideoAd != null)
            mNativeVideoAd.showInteractionExpressAd(Cocos2dxHelper.getActivity());
    }
}
