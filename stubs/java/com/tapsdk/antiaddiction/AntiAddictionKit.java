// Stand-in for the TapTap anti-addiction SDK, a sign-in service that is not rebuilt here.
// The signed-in player is an adult (age limit 18) unless a test's own call signs in another.
package com.tapsdk.antiaddiction;

public class AntiAddictionKit {
    private static int sAgeLimit = 18;

    /**
     * 0 (under 8), 8 (8 to 16), 16 (16 to 18) or 18 (adult).
     */
    public static int currentUserAgeLimit() {
        return sAgeLimit;
    }

    /**
     * For a test's own call only: signs in a player with this age limit.
     */
    public static void setCurrentUserAgeLimit(int ageLimit) {
        sAgeLimit = ageLimit;
    }
}
