// Stand-in for the Pangle ad SDK: no real ads, no network.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
