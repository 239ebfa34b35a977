package com.framework.common;

import com.pridelio.sdk.R;

import org.cocos2dx.cpp.AppActivity;

/**
 * The name comes from com.pridelio.sdk.R, the icon from another package's R.
 */
public class ResUtil {
    public static String appName() {
        return AppActivity.getActivity().getResources().getString(R.string.app_name);
    }

    public static int icon() {
        return com.pridelio.thesameworld.R.mipmap.ic_launcher;
    }
}
