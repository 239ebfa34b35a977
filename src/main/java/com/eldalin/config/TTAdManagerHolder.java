/*
 * Initializes the ad SDK from an app id and app name, and keeps the context that was passed in.
 * get() returns the SDK's ad manager only after the start callback has reported success, and
 * throws before that. The success and failure callbacks both initialize AdsMgr with the activity
 * and its layout, so the ads manager is set up whether or not the SDK starts.
 */
package com.eldalin.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.framework.common.AdsMgr;

import org.cocos2dx.cpp.AppActivity;

public class TTAdManagerHolder {

    private static Context _context ;
    /**
     * Set only in the start success callback, so a second init call made before that callback
     * arrives runs TTAdSdk.init and start again.
     */
    private static boolean sInit;
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
    public static void init(Context context,String ppid,String appName) {
        // Stored before doInit so getApplicationContext returns this context even if the SDK has
        // already started.
        _context = context ;
        doInit(context,ppid,appName);
    }

    //step1:接入网盟广告sdk的初始化操作
    private static void doInit(Context context,String ppid,String appName) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context,ppid,appName));
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    sInit = true;
                    // AdsMgr is initialized only after the SDK reports its result, which makes
                    // get() usable from inside AdsMgr setup on success.
                    AdsMgr.init(AppActivity.getActivity(), AppActivity._layout);
                }
                @Override
                public void fail(int code, String msg) {
                    // sInit stays false here, so any later get() call throws.
                    AdsMgr.init(AppActivity.getActivity(), AppActivity._layout);
                }
            });
        }
    }
    public static Context getApplicationContext() { return _context; }
    private static TTAdConfig buildConfig(Context context,String ppid,String appName) {
        return new TTAdConfig.Builder()
                .appId(ppid)
                .useTextureView(true) //默认使用SurfaceView播放视频广告,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
    }
}
