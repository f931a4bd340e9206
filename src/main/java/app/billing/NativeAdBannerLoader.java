/*
 * The constructor starts the request with this object as listener, so building an instance is all
 * a caller does; no reference to the loader is kept, and the loaded ad goes straight into the
 * template view in onAdLoaded.
 */
package app.billing;

import android.content.Context;

import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

/**
 * Starts loading a native ad for the block on creation and shows it in the view once loaded.
 */
public final class NativeAdBannerLoader implements NativeAdLoader.NativeAdLoadListener {
    private final NativeBannerView bannerView;

    public NativeAdBannerLoader(Context context, NativeBannerView bannerView, String blockId, String imageSize) {
        this.bannerView = bannerView;
        new NativeAdLoader(context).loadAd(blockId, imageSize, this);
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        bannerView.setAd(ad);
    }
}
