// Stand-in for the game's native side: the native DownloadManger calls, as a Robolectric shadow.
package org.cocos2dx.natives;

import com.pridelio.download.DownloadManger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DownloadManger.class)
public class ShadowDownloadManger {
    @Implementation
    protected static void nativeUpdateProgress(int progress, int totalSize, String packageName) {
        NativeCalls.record("nativeUpdateProgress(" + progress + ", " + totalSize + ", " + packageName + ")");
    }
}
