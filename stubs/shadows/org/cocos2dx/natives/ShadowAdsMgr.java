// Stand-in for the game's native side: the native AdsMgr calls, as a Robolectric shadow.
package org.cocos2dx.natives;

import com.framework.common.AdsMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdsMgr.class)
public class ShadowAdsMgr {
    @Implementation
    protected static void nativeVideoCompleted(boolean isSuc) {
        NativeCalls.record("nativeVideoCompleted(" + isSuc + ")");
    }
}
