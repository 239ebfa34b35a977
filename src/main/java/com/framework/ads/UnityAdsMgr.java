/*
 * Starts the Unity ads SDK for the game activity and passes a finished rewarded view to native
 * code through nativeUnityComplete.
 */
package com.framework.ads;

import android.app.Activity;

import com.pridelio.UnitySDK;

import org.cocos2dx.cpp.AppActivity;

public class UnityAdsMgr {

	private static final String _app_id = "YOUR_UNITY_GAME_ID";
	
	/**
	 * Read once when the class loads, so AppActivity must already have an activity when this class
	 * is first touched.
	 */
	private static Activity _mActivity = AppActivity.getActivity();
	
	public static void initUnity() {

		UnitySDK.setDebugMode(false);
		UnitySDK.setTestMode(false);
		UnitySDK.initUnityAds(_mActivity, _app_id, new UnitySDK.onCompletedUnityCallback() {
			@Override
			public void onHide(boolean _isReward, boolean isCompleted) {
				// Native code hears only of views that are both rewarded and completed, and other
				// hides are dropped.
				if (_isReward) {
					if (isCompleted) {
						 nativeUnityComplete();
		            }
				}
			}
		});

	}

	private static boolean isCanShowUnity() {
		return UnitySDK.isCanShowUnity();
	}

	public static void showUnity(boolean isReward) {
		UnitySDK.showAds(isReward);
	}

	/**
	 * 观看unity视频完毕
	 */
	public static native void nativeUnityComplete();
}
