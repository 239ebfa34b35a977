package com.framework.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import org.cocos2dx.cpp.AppActivity;

public class AdUtil {
	// Layout
	public static final int BANNER_TYPE_BOTTOM = 1; // banner adview shown at the bottom
	public static final int BANNER_TYPE_TOP = 0; // banner adview shown at the top
	
	
	// Wraps the ad view in a full-width layout added on top of the activity content.
	@SuppressWarnings("unused")
	public static void setAdView(Activity activity, View adView){
		// Each call adds a new full-width container to the activity content, so calling it twice
		// stacks two layouts.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout admobLayout = new RelativeLayout(activity);
		activity.addContentView(admobLayout, params);
		admobLayout.addView(adView);
	}
	
	private static RelativeLayout mLayout= null;
	
	private static void initLayout () {
		// The null check keeps one shared container; without it, every call would add another
		// layer over the content.
		if (mLayout == null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mLayout = new RelativeLayout(AppActivity.getActivity());
			AppActivity.getActivity().addContentView(mLayout, params);
		}
		
	}
	
	public static RelativeLayout getAdsLayout() {
		if (mLayout == null) {
			initLayout();
		}
		
		return mLayout;
	}
	
}
