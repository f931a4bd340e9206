// Stand-in for the ad SDK's native ad, which is not served here: the block and image size it was
// loaded for.
package com.yandex.mobile.ads.nativeads;

public final class NativeAd {
    public final String blockId;
    public final String imageSize;

    NativeAd(String blockId, String imageSize) {
        this.blockId = blockId;
        this.imageSize = imageSize;
    }
}
