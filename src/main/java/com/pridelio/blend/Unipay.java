/*
 * Static bridge to the Utils payment SDK: init stores the Activity and result callback that pay,
 * onPause, onResume and moreGame then use, so init must run first.
 */
package com.pridelio.blend;

import android.app.Activity;

import com.unicom.dcLoader.Utils;

public class Unipay {
	static Activity _activity = null;

	static PurchaseCallBack _callback = null;
	
	public interface PurchaseCallBack{
		public void onPurchaseCompleted(boolean success, String msg);
	}
	
	public static void init(Activity activity, PurchaseCallBack callback)
	{
		_callback = callback;
		_activity = activity;
		// This listener is left empty; purchase results are reported only through the listener
		// passed on each pay call.
		Utils.getInstances().initPayContext(_activity, new Utils.UnipayPayResultListener(){
			@Override
			public void PayResult(String arg0, int arg1, int arg2, String arg3) {
			}
		});
	}

	public static void pay(Activity activity, String productid)
	{
		Utils.getInstances().pay(_activity, productid, new Utils.UnipayPayResultListener(){
			@Override
			public void PayResult(String arg0, int arg1, int arg2, String arg3) {
				// arg1 is the result code: 1 reports success, 3 a cancel, and 2 or any other code
				// a failure, each with a matching Chinese message.
				switch(arg1)
				{
				case 1:
					_callback.onPurchaseCompleted(true, "购买成功");
					break;
				case 2:
					_callback.onPurchaseCompleted(false, "购买失败");
					break;
				case 3:
					_callback.onPurchaseCompleted(false, "购买取消");
					break;
				default:
					_callback.onPurchaseCompleted(false, "购买失败");
					break;
				}
				
			}
			
		});
	}
	
	public static void onPause()
	{
		Utils.getInstances().onPause(_activity);
	}
	
	public static void onResume()
	{
		Utils.getInstances().onResume(_activity);
	}

	public static void moreGame()
	{
		Utils.getInstances().moreGame(_activity);
	}
}
