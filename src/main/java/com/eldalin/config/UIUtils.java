package com.eldalin.config;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    /** The screen width in dp. */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    /** The screen height in dp. */
    public static float getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
