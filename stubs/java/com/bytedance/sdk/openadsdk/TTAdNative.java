// Stand-in for the Pangle ad SDK: no real ads, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Every answer is posted to the main looper; a slot without a code id answers onError. */
public final class TTAdNative {
    static final int ERROR_CODE = 40000;

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (refused(slot, listener)) {
            return;
        }
        // Any slot with a code id loads at once, with no fill check; the SDK can still answer
        // onError for a valid slot, for example when it has no ad to serve.
        PlaceholderAd ad = new PlaceholderAd(context, slot);
        handler.post(() -> listener.onRewardVideoAdLoad(ad));
        handler.post(listener::onRewardVideoCached);
        handler.post(() -> listener.onRewardVideoCached(ad));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (refused(slot, listener)) {
            return;
        }
        PlaceholderAd ad = new PlaceholderAd(context, slot);
        handler.post(() -> listener.onFullScreenVideoAdLoad(ad));
        handler.post(listener::onFullScreenVideoCached);
        handler.post(() -> listener.onFullScreenVideoCached(ad));
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        if (refused(slot, listener)) {
            return;
        }
        PlaceholderAd ad = new PlaceholderAd(context, slot);
        // onTimeout is never called here, since loading cannot run late.
        handler.post(() -> listener.onSplashAdLoad(ad));
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener) {
        if (refused(slot, listener)) {
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
            ads.add(new PlaceholderAd(context, slot));
        }
        handler.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    /** True (with onError posted) when the slot has no code id; also true for a null listener. */
    private boolean refused(AdSlot slot, ErrorListener listener) {
        if (listener == null) {
            return true;
        }
        if (slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            handler.post(() -> listener.onError(ERROR_CODE, "AdSlot has no code id"));
            return true;
        }
        return false;
    }
}
