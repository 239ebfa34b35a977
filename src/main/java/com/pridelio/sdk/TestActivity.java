/*
 * Demo Activity: its button builds a sample Good and opens the pay dialog with a listener that
 * shows a toast for success, failure or cancel. onResume forwards to PridelioPay.Resume so a
 * WeChat payment is checked when the user returns.
 */
package com.pridelio.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pridelio.sdk.pay.Good;
import com.pridelio.sdk.pay.PayListenner;

public class TestActivity extends Activity {
	Button payBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		payBtn = findViewById(R.id.payBtn);
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Good good = new Good();
				good.setUid("123455");
				good.setGoodName("测试商品");
				good.setGoodPrice(1);
				good.setPayid(0);
				PridelioPay.PayWithDialog(TestActivity.this,good, new PayListenner() {
					@Override
					public void success() {
						Toast.makeText(TestActivity.this, "支付成功",Toast.LENGTH_LONG).show();
					}

					@Override
					public void fail() {
						Toast.makeText(TestActivity.this, "支付失败",Toast.LENGTH_LONG).show();
					}

					@Override
					public void cancel() {
						Toast.makeText(TestActivity.this, "取消了支付",Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Needed for the WeChat order query after returning from WeChat; before any payment Resume
		// returns because no instance exists.
		PridelioPay.Resume();
	}
}
