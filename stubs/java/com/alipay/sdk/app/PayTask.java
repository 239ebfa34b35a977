// Stand-in for Alipay's PayTask (billing is not rebuilt here). No payment is made: payV2 answers
// unpaid, unless a test's own call sets it to answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean sPaid = false;

    public PayTask(Activity activity) {
    }

    /**
     * For a test's own call only.
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", sPaid ? "9000" : "4000");
        result.put("result", sPaid ? orderInfo : "");
        result.put("memo", sPaid ? "" : "订单支付失败");
        return result;
    }
}
