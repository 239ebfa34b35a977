// Stand-in for the TapTap anti-addiction UI SDK, a sign-in service that is not rebuilt here.
// It answers from the limits the game's own tips state and the total submitted in this session;
// answers are posted to the main looper as the service's would be.
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.antiaddiction.AntiAddictionKit;
import com.tapsdk.antiaddiction.entities.response.CheckPayResult;
import com.tapsdk.antiaddiction.entities.response.SubmitPayResult;

public class AntiAddictionUIKit {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    // Amounts are in cents.
    private static long sMonthTotal = 0;
    private static Throwable sCheckPayError = null;

    /**
     * For a test's own call only: checkPayLimit answers with this error (null: with the limits).
     */
    public static void setCheckPayError(Throwable error) {
        sCheckPayError = error;
    }

    /**
     * Starts a session for the signed-in player; its payment total starts at 0.
     */
    public static void init(Activity activity, String clientId, final Callback<Boolean> callback) {
        sMonthTotal = 0;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(true);
            }
        });
    }

    public static void checkPayLimit(Activity activity, long amount, final Callback<CheckPayResult> callback) {
        if (sCheckPayError != null) {
            final Throwable error = sCheckPayError;
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
            return;
        }
        int ageLimit = AntiAddictionKit.currentUserAgeLimit();
        final CheckPayResult result = new CheckPayResult();
        result.status = true;
        if (ageLimit < 8) {
            result.status = false;
            result.title = "未满8周岁不能付费";
        } else if (ageLimit < 18) {
            long single = ageLimit < 16 ? 5000 : 10000;
            long month = ageLimit < 16 ? 20000 : 40000;
            if (amount > single) {
                result.status = false;
                result.title = "超出单笔付费限额";
            } else if (sMonthTotal + amount > month) {
                result.status = false;
                result.title = "超出每月付费限额";
            }
        }
        if (!result.status) {
            result.description = "根据国家相关规定，未成年人的付费受到限制。";
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public static void submitPayResult(long amount, final com.tapsdk.antiaddiction.Callback<SubmitPayResult> callback) {
        sMonthTotal += amount;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new SubmitPayResult());
            }
        });
    }
}
