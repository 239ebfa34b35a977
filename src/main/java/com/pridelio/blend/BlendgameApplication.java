/*
 * Runs the wrapper's startup first, then loads native library megjb.
 */
package com.pridelio.blend;

import com.unicom.shield.UnicomApplicationWrapper;

public class BlendgameApplication extends UnicomApplicationWrapper {
	
	@Override
	public void onCreate() {
		super.onCreate();
		System.loadLibrary("megjb");
	}
}
