/*
 * Shows a non-cancellable payment dialog for one Good, with two payment buttons and a back button.
 * onCreate must run before showProgressBar or onClick, because both use the views it looks up. A
 * payment button passes its platform code to startPay. startPay hands the good to PridelioPay.Pay
 * and relays the returned code to the PayListenner as success, cancel or fail on the UI thread.
 * The back button dismisses the dialog and reports cancel.
 */
package com.pridelio.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pridelio.sdk.R;
import com.pridelio.sdk.PridelioPay;
import com.pridelio.sdk.pay.Good;
import com.pridelio.sdk.pay.PayListenner;
import com.pridelio.sdk.pay.SdkPay;

public class PayDialog extends Dialog implements View.OnClickListener{
    Button payAliBtn,payWxBtn;
    View backBtn;
    ViewGroup payBtnLayout,progressLayout;
    Good good;
    Context context;
    PayListenner payListenner;
    /**
     * The context must be an Activity, because startPay casts it to post results to the UI thread.
     */
    public PayDialog(Context context,Good good,PayListenner payListenner) {
        super(context, R.style.payDialog);
        this.context = context;
        this.good = good;
        this.payListenner = payListenner;
        // The back key and outside taps do not close the dialog, so the user closes it through
        // backBtn, which also reports cancel.
        setCancelable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        backBtn = findViewById(R.id.backBtn);
        payBtnLayout = findViewById(R.id.payBtnLayout);
        progressLayout = findViewById(R.id.progressLayout);
        payWxBtn = findViewById(R.id.payWxBtn);
        payAliBtn= findViewById(R.id.payAliBtn);
        backBtn.setOnClickListener(this);
        payWxBtn.setOnClickListener(this);
        payAliBtn.setOnClickListener(this);
    }
    /**
     * Hiding both payment buttons keeps a second click from starting another payment, while the
     * back button stays visible.
     */
    public void showProgressBar(){
        progressLayout.setVisibility(View.VISIBLE);
        payWxBtn.setVisibility(View.GONE);
        payAliBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.backBtn){
            dismiss();
            payListenner.cancel();

        }else if(v.getId()==R.id.payWxBtn){
            // 1: WeChat Pay
            startPay(1);
        }else if(v.getId()==R.id.payAliBtn){
            // 4: Alipay
            startPay(4);
        }

        showProgressBar();

    }
    public void startPay(int platform){
            PridelioPay.Pay(platform, good, new SdkPay() {
                @Override
                public void payResult(final int code, int platform) {

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // -1: cancelled, 0: success, anything else: failed
                            switch (code) {
                                case -1:
                                    payListenner.cancel();
                                    break;
                                case 0:
                                    payListenner.success();
                                    break;
                                case 1:
                                    payListenner.fail();
                                    break;
                                default:
                                    payListenner.fail();
                                    break;

                            }
                        }
                    });


                }
            });

    }
}
