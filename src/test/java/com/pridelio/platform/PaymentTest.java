/*
 * Drives AppPlatform.makePayment with a six-yuan item and runs the main looper so the pay dialog
 * can appear. It then clicks one of the dialog's buttons and waits until the native purchase
 * callback with the expected flag and message is recorded and the latest toast shows that same
 * message. The cases cover Alipay answering unpaid and then paid, the back button, the WeChat
 * button, malformed item JSON, and the checks for minors. Those checks read the stored monthly
 * total and the yyyyMM month of its last reset through AppActivity's static accessors.
 * GameTestBase puts back the age limit, paid flag and kit error after each test.
 */
package com.pridelio.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.alipay.sdk.app.PayTask;
import com.pridelio.sdk.R;
import com.pridelio.sdk.view.PayDialog;
import com.tapsdk.antiaddiction.AntiAddictionKit;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;

import java.io.IOException;
import java.util.Calendar;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameTestBase;
import org.cocos2dx.natives.NativeCalls;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends GameTestBase {
    /**
     * The price is a string, and it counts as 600 toward the stored monthly total, as the 1000 to
     * 1600 check in minorAllowedPaymentRaisesStoredTotal shows.
     */
    private static final String SIX_YUAN = "{\"name\":\"钻石\",\"price\":\"6.00\"}";

    /** Pays six yuan and, where the dialog opens, clicks one of its buttons. */
    private void pay(int buttonId) {
        AppPlatform.getAppPlatform().makePayment(SIX_YUAN);
        // Idling lets the work that makePayment posted to the main thread run, so any dialog it
        // opens exists before it is looked up.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When a payment is refused before any dialog opens, as with bad JSON or a blocked minor,
        // the latest dialog is not a showing PayDialog and nothing is clicked.
        if (dialog instanceof PayDialog && dialog.isShowing()) {
            dialog.findViewById(buttonId).performClick();
        }
    }

    /** The month as makePayment stores its last reset: yyyyMM. */
    private static int month(Calendar calendar) {
        // Calendar.MONTH counts from zero, hence the +1: the twelfth month, MONTH 11, gives year *
        // 100 + 12.
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
    }

    private void expectResult(boolean success, String description) throws InterruptedException {
        // Polls because the callback arrives from work on other threads; the recorded text must
        // match exactly, including the comma and space after the flag.
        waitFor(() -> nativeCalled("nativePurchaseCallback(" + success + ", " + description + ")"));
        assertEquals(description, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adultPaysByAlipayUnpaidThenPaid() throws Exception {
        pay(R.id.payAliBtn);
        expectResult(false, "支付失败");
        PayTask.setPaid(true);
        pay(R.id.payAliBtn);
        expectResult(true, "支付成功");
    }

    @Test
    public void backButtonCancels() throws Exception {
        pay(R.id.backBtn);
        expectResult(false, "支付取消");
    }

    @Test
    public void weChatButtonFailsWithoutServer() throws Exception {
        pay(R.id.payWxBtn);
        expectResult(false, "支付失败");
    }

    @Test
    public void badJsonOrMissingKeyFails() throws Exception {
        AppPlatform.getAppPlatform().makePayment("{\"name\":\"钻石\"}");
        expectResult(false, "支付失败");
        // Both cases expect the same call text, so the first record is cleared; otherwise the
        // second wait would pass on the first call's record.
        NativeCalls.calls.clear();
        AppPlatform.getAppPlatform().makePayment("not json");
        expectResult(false, "支付失败");
    }

    @Test
    public void minorBlockedByMonthlyTotalByKitOrWhenKitFails() throws Exception {
        AntiAddictionKit.setCurrentUserAgeLimit(8);
        AppActivity.setUserPayAllMoney(true, 19500);
        AppActivity.setReSetDay(month(Calendar.getInstance())); // this month's reset is done
        pay(R.id.payAliBtn);
        // With age limit 8 and 19500 already counted this month, the payment never reaches the
        // dialog: an alert titled 不能支付 appears and the callback reports the minor failure.
        assertEquals("不能支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        expectResult(false, "未成年支付失败");

        AntiAddictionKit.setCurrentUserAgeLimit(0);
        pay(R.id.payAliBtn);
        // The stored total from above is still in place; the refusal now carries the kit's own
        // message and is checked only through the callback, not the toast.
        waitFor(() -> nativeCalled("nativePurchaseCallback(false, 未满8周岁不能付费)"));

        // When the kit's pay check fails with an error, the result is the plain failure message
        // rather than a minor refusal.
        AntiAddictionUIKit.setCheckPayError(new IOException("no network"));
        pay(R.id.payAliBtn);
        expectResult(false, "支付失败");
    }

    @Test
    public void minorAllowedPaymentRaisesStoredTotal() throws Exception {
        AntiAddictionKit.setCurrentUserAgeLimit(16);
        AppActivity.setUserPayAllMoney(true, 1000);
        AppActivity.setReSetDay(month(Calendar.getInstance()));
        PayTask.setPaid(true);
        pay(R.id.payAliBtn);
        expectResult(true, "支付成功");
        // The 1000 already counted plus this 600 is stored as 1600.
        assertEquals(1600, AppActivity.getUserPayAllMoney());
    }

    @Test
    public void monthlyTotalIsResetByTheMonthsFirstPurchase() {
        Calendar lastMonth = Calendar.getInstance();
        // Calendar.add rolls the year back too, so in January this gives the previous December.
        lastMonth.add(Calendar.MONTH, -1);
        AntiAddictionKit.setCurrentUserAgeLimit(8);
        AppActivity.setUserPayAllMoney(true, 19500);
        // A reset month earlier than the current one is what triggers the reset; with the current
        // month, 19500 blocked this same minor in the test above.
        AppActivity.setReSetDay(month(lastMonth));
        pay(R.id.backBtn);
        // Last month's total is cleared, on whatever day, and the payment goes on.
        assertEquals(month(Calendar.getInstance()), AppActivity.getReSetDay());
        assertEquals(0, AppActivity.getUserPayAllMoney());
        // No waiting is needed: the back click runs on the test thread after pay has idled, so the
        // cancel toast is already there.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }
}
