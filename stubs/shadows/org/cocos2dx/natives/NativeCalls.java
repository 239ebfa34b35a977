// Stand-in for the game's native side (C++, not part of this project): what it was called with.
package org.cocos2dx.natives;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeCalls {
    /** Each native call as "name(arguments)", in the order the calls arrived. */
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    static void record(String call) {
        System.out.println("[native] " + call);
        calls.add(call);
    }
}
