// Stand-in for the Pangle ad SDK: no real ads, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** The one ad behind every ad type: a plain coloured View; callbacks are posted to the main looper. */
final class PlaceholderAd implements TTRewardVideoAd, TTNativeExpressAd, TTFullScreenVideoAd, TTSplashAd {
    static final long SPLASH_COUNTDOWN_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private final float width;
    private final float height;
    private RewardAdInteractionListener rewardListener;
    private ExpressAdInteractionListener expressListener;
    private ExpressVideoAdListener videoListener;

    PlaceholderAd(Context context, AdSlot slot) {
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setContentDescription("placeholder ad");
        width = slot.expressWidth;
        height = slot.expressHeight;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = rewardListener;
        if (l == null) {
            return;
        }
        handler.post(l::onAdShow);
        handler.post(l::onVideoComplete);
        // The reward is granted right away, with fixed values (verified, amount 1, name "reward"),
        // and no user action is needed; the SDK grants it only after its video has been watched.
        handler.post(() -> l.onRewardVerify(true, 1, "reward", 0, null));
        handler.post(() -> l.onRewardArrived(true, 1, new Bundle()));
        handler.post(l::onAdClose);
    }

    @Override
    public void render() {
        handler.post(() -> {
            if (expressListener != null) {
                expressListener.onRenderSuccess(view, width, height);
            }
            if (videoListener != null) {
                videoListener.onVideoLoad();
            }
        });
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void setSlideIntervalTime(int intervalMs) {
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        if (showInDialog(activity)) {
            handler.post(() -> {
                if (expressListener != null) {
                    expressListener.onAdShow(view, 0);
                }
            });
        }
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        // Only the dialog appears: no show, completion or close callback ever fires for a
        // full-screen ad here, unlike the SDK's interaction listener.
        showInDialog(activity);
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(() -> listener.onAdShow(view, 0));
        // Show and time-over fire from setting the listener alone, whether or not the splash view
        // is ever attached, unlike the SDK, which reports them from the displayed ad.
        handler.postDelayed(listener::onAdTimeOver, SPLASH_COUNTDOWN_MS);
    }

    private boolean showInDialog(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.show();
        return true;
    }
}
