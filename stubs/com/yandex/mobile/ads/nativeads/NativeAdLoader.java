// Stand-in for the ad SDK's native ad loader, which is not served here. No network: the ad is
// handed to the listener on the main thread once the caller's work is done.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class NativeAdLoader {

    public NativeAdLoader(Context context) {
    }

    public void loadAd(final String blockId, final String imageSize, final NativeAdLoadListener listener) {
        // Always delivers an ad and never reports a failure, unlike the SDK loader, which can tell
        // its listener that a load failed.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new NativeAd(blockId, imageSize)));
    }

    public interface NativeAdLoadListener {
        void onAdLoaded(NativeAd ad);
    }
}
