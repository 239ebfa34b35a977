// Stand-in for the game's native side: the natives AppPlatform declares, as a Robolectric shadow.
package org.cocos2dx.natives;

import com.pridelio.platform.AppConfig;
import com.pridelio.platform.AppPlatform;

import java.io.File;
import java.util.HashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppPlatform.class)
public class ShadowAppPlatform {
    private static final String[] CONFIG_KEYS = {"ADGDT_APP_ID", "ADGDT_BANNER_ID", "ADGDT_INTERSTITIAL_ID",
            "ADMOB_BANNER_ID", "ADMOB_INTERSTITIAL_ID", "CHARTBOOST_ID", "CHARTBOOST_SIGNATURE", "KTPLAY_KEY",
            "KTPLAY_SECRET", "WEIXIN_APP_ID", "WEIXIN_CP_ID", "WEIXIN_API_KEY", "MOBILE_MM_APP_ID",
            "MOBILE_MM_APP_KEY", "BAIDU_APP_ID", "BAIDU_BANNER_ID", "BAIDU_INTERSTITIAL_ID", "QIHU_BANNNER_ID",
            "QIHU_INTERSTITIAL_ID", "GOOGLE_PUBLIC_KEY"};

    /** The game's config, with placeholder values. */
    @Implementation
    protected static void nativeLoadConfig() {
        HashMap<String, Object> config = new HashMap<String, Object>();
        for (String key : CONFIG_KEYS) {
            config.put(key, "YOUR_" + key);
        }
        AppConfig.initConfig(config);
    }

    @Implementation
    protected static String nativeGetWritablePath() {
        return RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/";
    }

    /** A packaged resource is found under assets/, as the engine names it; a full path stays. */
    @Implementation
    protected static String nativeGetfullPathForFilename(String fileName) {
        return new File(fileName).isAbsolute() ? fileName : "assets/" + fileName;
    }

    /**
     * These calls only log and append to NativeCalls.calls, in place of the game's native code, so
     * tests can read what was sent.
     */
    @Implementation
    protected static void nativePurchaseCallback(boolean success, String info) {
        NativeCalls.record("nativePurchaseCallback(" + success + ", " + info + ")");
    }

    @Implementation
    protected static void nativeShareSuccessNotification() {
        NativeCalls.record("nativeShareSuccessNotification()");
    }
}
