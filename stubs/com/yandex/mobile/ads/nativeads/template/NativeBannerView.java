// Stand-in for the ad SDK's native banner template, which is not served here: it shows a native
// ad as a plain placeholder that says "Ad", its block id and image size.
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.NativeAd;

public class NativeBannerView extends TextView {

    public NativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAd(NativeAd ad) {
        setBackgroundColor(Color.rgb(179, 229, 252));
        setTextColor(Color.BLACK);
        setPadding(16, 16, 16, 16);
        setText("Ad " + ad.blockId + " (" + ad.imageSize + ")");
    }
}
