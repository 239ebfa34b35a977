/*
 * Achievement and leaderboard entry points that only print their arguments to standard output,
 * while init, onStart and onStop do nothing. No method here calls the declared native callback.
 */
package com.framework.common;

import android.app.Activity;

public class GooglePlayFunction {
    public static void init(final Activity activity) {

    }

    public static void onStart() {

    }

    public static void onStop() {

    }

    /**
     * The percent argument is accepted but not printed.
     */
    public static void unlockAchievement(String achievementsId,float percent) {
        System.out.println("----------------------achievementsId:" + achievementsId);
    }

    public static void showAchievement() {
        System.out.println("------------------------showAchievementsss:" );
    }

    public static void getAchievements() {
        System.out.println("------------------------getAchievements:" );

    }

    /**
     * Prints the leaderboard id and the score on separate lines.
     */
    public static void refreshLeaderboardScore(String leaderboardId,long score) {
        System.out.println("------------------------leaderboardId:"+ leaderboardId);
        System.out.println("------------------------score:"+ score);
    }

    public static void showLeaderboard(String leaderboardId) {
        System.out.println("------------------------显示排行榜:"+leaderboardId);

    }

    public static native void nativegetAchievementsCallback(String res);
}
