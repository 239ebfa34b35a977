// Stand-in for the Pangle ad SDK: no real ads, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Of these, PlaceholderAd only ever calls onVideoLoad, from render(); playback events never
     * arrive.
     */
    interface ExpressVideoAdListener {
        void onVideoLoad();
        void onVideoError(int errorCode, int extraCode);
        void onVideoAdStartPlay();
        void onVideoAdPaused();
        void onVideoAdContinuePlay();
        void onProgressUpdate(long current, long duration);
        void onVideoAdComplete();
        void onClickRetry();
    }

    void render();
    void setExpressInteractionListener(ExpressAdInteractionListener listener);
    void setVideoAdListener(ExpressVideoAdListener listener);
    void setCanInterruptVideoPlay(boolean canInterrupt);
    void setSlideIntervalTime(int intervalMs);
    void showInteractionExpressAd(Activity activity);
}
