// Stand-in for the ad SDK (not rebuilt): only the members the project calls.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
