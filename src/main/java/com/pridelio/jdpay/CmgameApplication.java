/*
 * Application class whose startup loads native library megjb.
 */
package com.pridelio.jdpay;

import android.app.Application;

public class CmgameApplication extends Application {
	
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
