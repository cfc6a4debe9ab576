/*
 * Pairs a loaded feed ad with the size that NativeAdView lays it out by.
 */
package com.caltanix.caltanix.ad

import com.bytedance.sdk.openadsdk.TTFeedAd

data class NativeAd (val width: Int, val height: Int, val nativeAd: TTFeedAd)
